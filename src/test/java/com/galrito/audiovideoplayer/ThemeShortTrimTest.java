/*
 * Exercises the theme picker, the short-video pagers, the trim screens and the rate prompt, all
 * reached from the home screen. Videos are copied onto Robolectric's external storage, and the
 * media store is registered before each test. Setup runs AsyncTask work inline and resets static
 * state that outlives a single test: the rate-prompt flag, the current theme and FileProvider's
 * cached roots. Screens open by tapping a view and then building the next activity from the intent
 * the previous one started. later() separates taps that the app debounces, row() lays a list out
 * so its holders exist, and trim output is measured from the movie header of files in
 * Downloads/TrimVideo.
 */
package com.galrito.audiovideoplayer;

import static com.galrito.audiovideoplayer.TestMedia.click;
import static com.galrito.audiovideoplayer.TestMedia.idle;
import static com.galrito.audiovideoplayer.TestMedia.next;
import static com.galrito.audiovideoplayer.TestMedia.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.trimvid.TrimActivity;
import com.galrito.audiovideoplayer.trimvid.TrimFolderVideoActivity;
import com.galrito.audiovideoplayer.trimvid.TrimVideoActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Themes, the short-video pagers, trimming and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class ThemeShortTrimTest {
    /**
     * The Robolectric application, used for colours, shared preferences and permission grants.
     */
    private Application app;
    /**
     * Downloads/TrimVideo on this test's external storage, where the asserts expect trimmed files
     * to appear.
     */
    private File trimDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestMedia.registerMediaStore();
        // Every test starts with video read access already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Runs each AsyncTask's work on the calling thread as soon as it is executed, so an idle()
        // afterwards delivers its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This static flag would otherwise carry over from an earlier test, so each test starts
        // with the prompt not yet shown.
        HomeVideoActivity.ratePromptShown = false;
        // What the home screen (a BaseThemeActivity) loads before the trim screens open.
        BaseThemeActivity.currentTheme = ThemePrefManager.Companion.getThemeList().get(0);
        // FileProvider keeps its roots from the first use; each test has its own external storage.
        TestMedia.clearFileProviderRoots();
        trimDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/TrimVideo");
    }

    /** Lets debounce windows (800 to 1200 ms) pass. */
    private static void later() {
        // 1300 ms is longer than the longest window of 1200 ms, so the next tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView outside a window has no children until it is measured and laid out; a 480
        // by 1600 px frame binds the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // For a position outside the laid-out frame there is no holder, and this line throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(int res) {
        // Resolves a colour resource to the ARGB value that a ColorDrawable reports, so
        // backgrounds can be compared directly.
        return app.getColor(res);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void themePreviewApplyRecoloursOpenScreensAndLaterOnes() {
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.themesMenu);
        NewThemeActivity theme = next(home, NewThemeActivity.class);
        ViewPager2 pager = theme.findViewById(R.id.viewPager);
        // Nine themes are in the pager, and ViewPager2's inner RecyclerView carries one item
        // decoration.
        assertEquals(9, pager.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) pager.getChildAt(0)).getItemDecorationCount());
        // The pager opens on the theme in use, index 0 from setUp, so its button reads Applied.
        assertEquals("Applied", text(theme, R.id.applyTheme));

        pager.setCurrentItem(3, false);
        idle();
        assertEquals("Apply", text(theme, R.id.applyTheme));
        assertTrue(theme.findViewById(R.id.applyTheme).isEnabled());
        // The preview alone repaints the picker's header before anything is applied; position 3
        // shows theme_main_color_5.
        assertEquals(color(R.color.theme_main_color_5),
                ((ColorDrawable) theme.findViewById(R.id.header_bg).getBackground()).getColor());

        click(theme, R.id.applyTheme);
        // Apply stores the pager position under themePosition in ThemePreferences, shows a toast
        // and finishes the picker.
        assertEquals(3, app.getSharedPreferences("ThemePreferences", 0).getInt("themePosition", 0));
        assertEquals("Theme Applied!", ShadowToast.getTextOfLatestToast());
        assertTrue(theme.isFinishing());
        // The home screen that is still open underneath is recoloured as well.
        assertEquals(color(R.color.theme_main_color_5), ((ColorDrawable) home.headerBg.getBackground()).getColor());

        NewThemeActivity again = start(NewThemeActivity.class, null);
        // A new picker opens at the saved position and marks it Applied, and the static current
        // theme now holds that theme's colour.
        assertEquals(3, ((ViewPager2) again.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Applied", text(again, R.id.applyTheme));
        assertEquals(R.color.theme_main_color_5, BaseThemeActivity.currentTheme.getMainThemeColor());
    }

    @Test
    public void shortVideosPlayPauseShareAndSwitchLists() throws Exception {
        TestMedia.addVideo("DCIM", "a.mp4", false);
        TestMedia.addVideo("DCIM", "b.mp4", false);
        // Two 3 s videos and one 45 s video: per the asserts, the short list holds two and the
        // 1Min list holds all three.
        TestMedia.addVideo("DCIM", "long.mp4", true);
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.shortVideoMenu);
        ShortVideoListActivity shorts = next(home, ShortVideoListActivity.class);
        assertEquals(2, shorts.itemList.size());
        // After layout and an idle pass, page 0 is bound and its VideoView is playing.
        row(shorts.recyclerView, 0);
        idle();
        VideoView video = shorts.videoView;
        assertTrue(video.isPlaying());

        View page = shorts.recyclerView.getChildAt(0);
        // The pause and play buttons act on the bound page's VideoView and swap which button
        // shows.
        page.findViewById(R.id.btnpause).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnplay).getVisibility());
        page.findViewById(R.id.btnplay).performClick();
        assertTrue(video.isPlaying());

        shorts.recyclerView.smoothScrollToPosition(1);
        // Two seconds of looper time let the smooth scroll settle on page 1; the old VideoView
        // stops and shorts.videoView now refers to a different one that plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shorts.position);
        assertFalse(video.isPlaying());
        assertTrue(shorts.videoView.isPlaying());

        later();
        click(shorts, R.id.shareVideo);
        Intent share = shadowOf(shorts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream's last path segment is the current video's file name, and sharing also
        // pauses playback.
        assertEquals(new File(shorts.itemList.get(shorts.position).getPath()).getName(), stream.getLastPathSegment());
        assertFalse(video.isPlaying());

        click(shorts, R.id.timeBg);
        // timeBg switches between ShortVideoListActivity and ShortVideoList1MinActivity in both
        // directions.
        ShortVideoList1MinActivity minute = next(shorts, ShortVideoList1MinActivity.class);
        assertEquals(3, minute.itemList.size());
        later();
        click(minute, R.id.timeBg);
        next(minute, ShortVideoListActivity.class);
    }

    @Test
    public void noShortVideosShowsTheEmptyView() throws Exception {
        TestMedia.addVideo("DCIM", "long.mp4", true);
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.shortVideoMenu);
        ShortVideoListActivity shorts = next(home, ShortVideoListActivity.class);
        // With only the 45 s video present, the short list is empty and shows noData, and share
        // then starts nothing.
        assertTrue(shorts.itemList.isEmpty());
        assertEquals(View.VISIBLE, shorts.findViewById(R.id.noData).getVisibility());
        later();
        click(shorts, R.id.shareVideo);
        assertNull(shadowOf(shorts).getNextStartedActivity());
    }

    private TrimActivity trimScreen(String path) {
        // TrimActivity reads the file to cut from the path extra.
        return start(TrimActivity.class, new Intent(app, TrimActivity.class).putExtra("path", path));
    }

    /**
     * Types the start and end seconds and taps save.
     */
    private static void trim(TrimActivity trim, String start, String end) throws Exception {
        ((TextView) trim.findViewById(R.id.trimStart)).setText(start);
        ((TextView) trim.findViewById(R.id.trimEnd)).setText(end);
        trim.findViewById(R.id.trimSave).performClick();
        // Polls up to 500 times at 10 ms, about 5 s of real time, while save is disabled, running
        // the main looper each round so work finishing elsewhere can post back; if the input is
        // rejected and save stays enabled, the loop ends at once.
        for (int i = 0; i < 500 && !trim.findViewById(R.id.trimSave).isEnabled(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private static double seconds(File video) throws Exception {
        try (IsoFile iso = new IsoFile(video.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            // Duration in seconds is the mvhd duration over its timescale; for example, 6000 over
            // 1000 gives 6.0.
            return (double) header.getDuration() / header.getTimescale();
        }
    }

    /** 6 s of sample.mp4's picture twice over: 10 frames a second, key frames at 0 and 3 s. */
    private static File twoKeyFrameVideo() throws Exception {
        return TestMedia.remux("DCIM", "concert.mp4", false, picture -> new AppendTrack(picture, picture));
    }

    @Test
    public void pickedVideoIsTrimmedIntoTheTrimFolderAndListed() throws Exception {
        File video = TestMedia.addVideo("DCIM", "sample.mp4", false);
        TestMedia.addVideo("DCIM", "other.mp4", false);
        // Z_A under sortlist in MyListView makes the home list put sample.mp4 before other.mp4.
        app.getSharedPreferences("MyListView", 0).edit().putString("sortlist", "Z_A").commit();
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.trimVideoMenu);
        TrimVideoActivity trimmed = next(home, TrimVideoActivity.class);
        // Nothing has been trimmed yet, so the trim list shows noData.
        assertEquals(View.VISIBLE, trimmed.findViewById(R.id.noData).getVisibility());
        click(trimmed, R.id.trimBtn);

        TrimFolderVideoActivity pick = next(trimmed, TrimFolderVideoActivity.class);
        RecyclerView list = pick.findViewById(R.id.recycleViewList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("sample.mp4", home.videoListFragment.displayedItems.get(0).getDISPLAY_NAME()); // home keeps Z to A
        click(pick, R.id.searchVideo);
        ((TextView) pick.findViewById(R.id.searchVideoTxt)).setText("SAMP");
        // SAMP matches sample.mp4 despite the case difference, leaving one row.
        assertEquals(1, list.getAdapter().getItemCount());
        later();
        row(list, 0).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detailsMenu).performClick();
        // The details dialog opened from the row's more button shows the name of the picked file.
        assertEquals("sample.mp4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row(list, 0).performClick();
        idle();

        TrimActivity trim = next(pick, TrimActivity.class);
        // Cutting from 1 s to 2 s must leave one file in trimDir lasting between 0.5 and 2.5 s,
        // and the source must stay in place.
        trim(trim, "1", "2");
        assertTrue(trim.isFinishing());
        File[] out = trimDir.listFiles();
        assertEquals(1, out.length);
        double seconds = seconds(out[0]);
        assertTrue("trimmed to " + seconds + " s", seconds > 0.5 && seconds < 2.5);
        assertTrue(video.exists());

        TrimVideoActivity results = start(TrimVideoActivity.class, null);
        // A fresh trim list screen finds that single output.
        assertEquals(1, ((RecyclerView) results.findViewById(R.id.recycleViewList)).getAdapter().getItemCount());
    }

    @Test
    public void trimRefusesEndBeforeStartAndMissingFile() throws Exception {
        File video = TestMedia.addVideo("DCIM", "sample.mp4", false);
        TrimActivity trim = trimScreen(video.getPath());
        trim(trim, "2", "1");
        // End before start is refused with a toast, and the screen stays open.
        assertEquals("End must be after start!", ShadowToast.getTextOfLatestToast());
        assertFalse(trim.isFinishing());

        TrimActivity missing = trimScreen(new File(video.getParent(), "gone.mp4").getPath());
        trim(missing, "0", "1");
        // A path with no file gives the can't-trim toast, and trimDir stays absent or empty.
        assertEquals("Can't trim this video!", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isFinishing());
        File[] out = trimDir.listFiles();
        assertTrue(out == null || out.length == 0);
    }

    @Test
    public void trimStartsOnTheKeyFrameAtOrBeforeItAndTrimmedVideosPlayShareAndDelete() throws Exception {
        File video = twoKeyFrameVideo();
        trim(trimScreen(video.getPath()), "3", "4");
        // A start at 3 s lands on the second key frame, so cutting from 3 s to 4 s yields exactly
        // 1.0 s.
        assertEquals(1.0, seconds(trimDir.listFiles()[0]), 0.01);
        TrimActivity pastTheEnd = trimScreen(video.getPath());
        trim(pastTheEnd, "7", "8");
        // 7 s to 8 s lies past the 6 s video, so it is refused and no file is added.
        assertEquals("Can't trim this video!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, trimDir.listFiles().length);
        later(); // a new file name
        // The same screen, used again for 0 s to 1 s, writes the second trim.
        trim(pastTheEnd, "0", "1");
        TrimVideoActivity trimmed = start(TrimVideoActivity.class, null);
        RecyclerView list = trimmed.findViewById(R.id.recycleViewList);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        idle();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(trimmed).getNextStartedActivity().getComponent().getClassName());
        // Tapping a row opens the player with the trimmed list as the static playlist; its first
        // entry lies in trimDir.
        File first = new File(PlayVideoActivity.playlist.get(0).getPath()), second = new File(PlayVideoActivity.playlist.get(1).getPath());
        assertEquals(trimDir, first.getParentFile());

        later();
        row(list, 0).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareMenu).performClick();
        Intent chooser = shadowOf(trimmed).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        later();
        row(list, 0).findViewById(R.id.moreBtn).performClick();
        // Delete is confirmed in a dialog and then goes through a MediaStore delete request, which
        // answerRequest allows so the file is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        TestMedia.answerRequest(trimmed, true);
        idle();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        later();
        row(list, 0).performClick();
        idle();
        // After the delete, a new tap builds a playlist holding only the remaining trim.
        assertEquals(second.getPath(), PlayVideoActivity.playlist.get(0).getPath());
        assertEquals(1, PlayVideoActivity.playlist.size());
    }

    /** Plays the home list's first video and comes back from the player. */
    private void playAndReturn(HomeVideoActivity home) {
        row(home.videoListFragment.recyclerView, 0).performClick();
        idle();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // receiveResult hands the player's result back to home as if the player had closed, and
        // the following later() lets the prompt appear.
        shadowOf(home).receiveResult(play, Activity.RESULT_OK, null);
        later();
    }

    @Test
    public void ratePromptAfterThePlayerAsksOnce() throws Exception {
        TestMedia.addVideo("DCIM", "sample.mp4", false);
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        playAndReturn(home);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.okBtn).performClick();
        // OK with no stars filled keeps the dialog open and asks for stars.
        assertEquals("Please fill the stars to continue!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        later();
        rate.findViewById(R.id.img2Rate).performClick();
        // Two stars thank the user, save israteComplete in keysharedmain, and open no store page.
        rate.findViewById(R.id.okBtn).performClick();
        assertEquals("Thanks for rating!", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
        assertTrue(app.getSharedPreferences("keysharedmain", 0).getBoolean("israteComplete", false));
        assertNull(shadowOf(home).getNextStartedActivity());

        playAndReturn(home);
        // Once rating is complete, returning from the player shows no prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A new start that has not rated yet: four or five stars open the store page.
        app.getSharedPreferences("keysharedmain", 0).edit().clear().commit();
        // With preferences cleared and the flag reset, home treats the user as not yet rated.
        HomeVideoActivity.ratePromptShown = false;
        // What the home screen (a BaseThemeActivity) loads before the trim screens open.
        BaseThemeActivity.currentTheme = ThemePrefManager.Companion.getThemeList().get(0);
        playAndReturn(home);
        rate = ShadowDialog.getLatestDialog();
        // Five stars open the store details page for this package.
        rate.findViewById(R.id.img5Rate).performClick();
        rate.findViewById(R.id.okBtn).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }
}
