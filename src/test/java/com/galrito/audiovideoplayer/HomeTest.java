/*
 * Robolectric tests for HomeVideoActivity, its two list fragments and
 * FolderInsideVideoListActivity, run against a media store registered by TestMedia and its scanner
 * shadow. Videos are written as real files by TestMedia.addVideo. Each screen is built and the
 * main looper idled 1.5 s so that loading finishes, and setUp makes AsyncTasks run inline on the
 * calling thread. Rows are read after a forced measure and layout of the RecyclerView, and dialogs
 * through ShadowDialog. Sort order and grid mode are stored in the MyListView shared preferences,
 * which is how a choice made on one screen reaches the other.
 */
package com.galrito.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.trimvid.TrimVideoActivity;
import com.googlecode.mp4parser.authoring.Edit;
import com.googlecode.mp4parser.authoring.WrappingTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.listeners.SearchAndPinTextWatcher;

/** The home screen: videos and folders tabs, folder contents, search, sort, grid/list, the video menu, the drawer and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class HomeTest {
    private Application app;
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the fake media store that the lists query.
        TestMedia.registerMediaStore();
        // Read access is granted so the lists load their videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // AsyncTasks run on the calling thread, so their results are in place once the looper has
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void threeVideos() throws Exception {
        a = TestMedia.addVideo("Movies", "a.mp4", false);
        b = TestMedia.addVideo("Movies", "b.mp4", true);
        // Two videos in Movies and one in Camera, giving two folders.
        c = TestMedia.addVideo("Camera", "c.mp4", false);
    }

    private static void idle() {
        // 1.5 s of main-looper time is long enough for loading, and it also steps past the
        // tap-debounce windows that some tests rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static HomeVideoActivity home() {
        // The activity is built and idled so both fragments have finished their first load.
        HomeVideoActivity home = Robolectric.buildActivity(HomeVideoActivity.class).setup().get();
        idle();
        return home;
    }

    private static VideoListFragment videos(HomeVideoActivity home) {
        return home.videoListFragment;
    }

    private static List<String> names(List<VideoListModal> list) {
        List<String> names = new ArrayList<>();
        for (VideoListModal v : list) names.add(v.getDISPLAY_NAME());
        return names;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Measures and lays the list out at 480×1600 px, because view holders exist only after a
        // layout pass. Without it findViewHolderForAdapterPosition returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens a home row's menu and taps one of its entries; returns the dialog that opens, if any. */
    private static Dialog menu(HomeVideoActivity home, int position, int entry) {
        videos(home).adapter.lastClickTime = 0; // a tap after the 1.2 s debounce
        // The row's more button opens the menu dialog, and the entry is tapped inside that latest
        // dialog.
        row(videos(home).recyclerView, position).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
        // Returns whatever dialog is latest after the tap, which may still be the menu when an
        // entry opens nothing new.
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the drawer is open once it has slid; computeScroll stands for the frames that run the slide. */
    private static boolean drawerOpen(HomeVideoActivity home) {
        idle();
        home.drawerLayout.computeScroll();
        idle();
        return home.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private FolderInsideVideoListActivity openFolder(HomeVideoActivity home, int index) {
        click(home, R.id.folderList);
        row(home.folderListFragment.recyclerView, index).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails early if the tapped row started anything other than the folder screen.
        assertEquals(FolderInsideVideoListActivity.class.getName(), intent.getComponent().getClassName());
        // The folder screen is built from the exact intent the home screen started, so it gets the
        // same extras.
        FolderInsideVideoListActivity folder = Robolectric.buildActivity(FolderInsideVideoListActivity.class, intent).setup().get();
        idle();
        return folder;
    }

    @Test
    public void videosTabListsEveryVideo() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        VideoListFragment list = videos(home);
        // All three files from both folders are listed, in a, b, c order.
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(list.displayedItems));
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        View second = row(list.recyclerView, 1);
        assertEquals("b.mp4", text(second, R.id.nameFile));
        // b.mp4 lasts 45 s, shown as mm:ss.
        assertEquals("00:45", text(second, R.id.durationTV));
        assertEquals("Movies", text(second, R.id.folderName));
        // The size is given in KB, followed by the separator and the text Unknown.
        assertTrue(text(second, R.id.fileSize).endsWith("KB  ◆  Unknown"));
        assertEquals(View.GONE, list.noDataView.getVisibility());
        assertEquals(View.VISIBLE, home.headerOptions.getVisibility());
        // With data loaded, the header options show and the progress layout hides.
        assertEquals(View.GONE, home.progressLayout.getVisibility());
    }

    @Test
    public void noVideosShowsTheEmptyViews() {
        HomeVideoActivity home = home();
        assertEquals(View.VISIBLE, videos(home).noDataView.getVisibility());
        assertEquals(View.GONE, videos(home).recyclerView.getVisibility());
        assertEquals(View.GONE, home.headerOptions.getVisibility());
        // With no files, both tabs show their empty views and the header options are hidden.
        assertEquals(View.VISIBLE, home.folderListFragment.noDataView.getVisibility());
    }

    @Test
    public void foldersTabCountsAndOpensAFolderWithResumeProgress() throws Exception {
        threeVideos();
        // A recent row for a.mp4 with 1500 of 3000 ms played; its progress bar below should read
        // 50.
        new DatabaseRecentHelper(app).insertData(a.getPath(), "1", "a.mp4", "3000", "100", "1500", "true");
        HomeVideoActivity home = home();
        click(home, R.id.folderList);
        // Tab index 1 is the folders tab.
        assertEquals(1, home.viewPager.getCurrentItem());
        RecyclerView folders = home.folderListFragment.recyclerView;
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Camera", text(row(folders, 0), R.id.nameFile));
        // Two folders, Camera first; Movies counts its two videos.
        assertTrue(text(row(folders, 1), R.id.fileSize).startsWith("2 videos / "));

        // Index 1 is Movies, because Camera comes first.
        FolderInsideVideoListActivity folder = openFolder(home, 1);
        assertEquals("Movies", ((TextView) folder.findViewById(R.id.folderName)).getText().toString());
        assertEquals(List.of("a.mp4", "b.mp4"), names(folder.selectedVideos));
        ProgressBar progress = row(folder.recyclerView, 0).findViewById(R.id.Progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // 1500 / 3000 × 100 = 50.
        assertEquals(50, progress.getProgress());
        // b.mp4 has no recent row, so its bar stays hidden.
        assertEquals(View.GONE, row(folder.recyclerView, 1).findViewById(R.id.Progressbar).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndClearingRestores() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        click(home, R.id.searchVideo);
        assertEquals(View.VISIBLE, home.searchEditText.getVisibility());
        home.searchEditText.setText("C");
        // Matching ignores case: C finds c.mp4 and neither other name.
        assertEquals(List.of("c.mp4"), names(videos(home).displayedItems));
        assertEquals(1, videos(home).recyclerView.getAdapter().getItemCount());
        // The folders tab narrows too, to a single entry.
        assertEquals(1, home.folderListFragment.recyclerView.getAdapter().getItemCount());
        home.searchEditText.setText("zzz");
        assertEquals(View.VISIBLE, videos(home).noDataView.getVisibility());
        // A search with no match shows the empty view on both tabs.
        assertEquals(View.VISIBLE, home.folderListFragment.noDataView.getVisibility());
        click(home, R.id.searchVideoClose);
        assertEquals(3, videos(home).displayedItems.size());
        // Closing search restores all three videos and hides the empty view.
        assertEquals(View.GONE, videos(home).noDataView.getVisibility());

        FolderInsideVideoListActivity folder = openFolder(home, 1);
        click(folder, R.id.searchVideo);
        ((EditText) folder.findViewById(R.id.searchVideoTxt)).setText("a");
        // The folder screen's search result arrives asynchronously, so this waits up to 100 rounds
        // of a 10 ms sleep plus a looper idle for the single match.
        for (int i = 0; i < 100 && folder.selectedVideos.size() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        // Only a.mp4 contains an a.
        assertEquals(List.of("a.mp4"), names(folder.selectedVideos));
    }

    private static void sortBy(Activity activity, int option) {
        click(activity, R.id.sortVideo);
        // The sort dialog is the latest one shown, and the option is tapped inside it.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    @Test
    public void sortIsKeptAndAppliedToBothLists() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        sortBy(home, R.id.sort_dec);
        // The choice is stored as Z_A under sortlist in MyListView.
        assertEquals("Z_A", app.getSharedPreferences("MyListView", 0).getString("sortlist", ""));
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(videos(home).displayedItems));
        // The visible first row follows the sorted data, not only the list behind it.
        assertEquals("c.mp4", text(row(videos(home).recyclerView, 0), R.id.nameFile));

        FolderInsideVideoListActivity folder = openFolder(home, 0);
        // Under Z_A the folders list is reversed as well, so index 0 is now Movies, and its videos
        // open as b, a.
        assertEquals(List.of("b.mp4", "a.mp4"), names(folder.selectedVideos));
        sortBy(folder, R.id.sort_asc);
        // Ascending chosen on the folder screen re-sorts its list to a, b.
        assertEquals(List.of("a.mp4", "b.mp4"), names(folder.videoList));
    }

    /** The picture of sample.mp4 or long.mp4 played factor times slower, saved as Movies/name. */
    private static File slowedVideo(String name, boolean longVideo, int factor) throws Exception {
        // Remuxes the sample with every sample duration and the track duration multiplied by
        // factor, so the stored video plays factor times longer.
        return TestMedia.remux("Movies", name, longVideo, picture -> new WrappingTrack(picture) {
            @Override
            public long[] getSampleDurations() {
                return Arrays.stream(super.getSampleDurations()).map(d -> d * factor).toArray();
            }

            @Override
            public long getDuration() {
                return super.getDuration() * factor;
            }

            @Override
            public List<Edit> getEdits() {
                // The track has no edit list, so its stretched sample durations alone set its
                // length.
                return List.of();
            }
        });
    }

    @Test
    public void sortBySizeDateAndDurationComparesNumbers() throws Exception {
        File biggest = TestMedia.addVideo("Movies", "a.mp4", false);
        TestMedia.addVideo("Movies", "b.mp4", true).setLastModified(Instant.parse("2024-12-31T12:00:00Z").toEpochMilli());
        // The short sample stretched 30× gives 01:30, so the short sample lasts 90 / 30 = 3 s.
        slowedVideo("c.mp4", false, 30).setLastModified(Instant.parse("2026-01-05T12:00:00Z").toEpochMilli()); // 01:30
        // The long sample stretched 82× gives 01:01:30 = 3690 s, which is 45 s × 82, the same
        // 00:45 as b.mp4 in videosTabListsEveryVideo.
        slowedVideo("d.mp4", true, 82).setLastModified(Instant.parse("2023-03-01T12:00:00Z").toEpochMilli()); // 01:01:30
        try (OutputStream out = new FileOutputStream(biggest, true)) { // a free box: 111282 bytes against 91477, 16332 and 45815
            byte[] box = new byte[80000];
            // The box size is written as a 4-byte big-endian int, ByteBuffer's default order,
            // followed by the type free; the rest is zeros.
            ByteBuffer.wrap(box).putInt(box.length).put("free".getBytes());
            // Appending the box makes a.mp4 the largest file while it still parses as MP4.
            out.write(box);
        }
        // The last-modified time is set after the write, because writing the file updates it.
        biggest.setLastModified(Instant.parse("2025-06-20T12:00:00Z").toEpochMilli());
        HomeVideoActivity home = home();
        sortBy(home, R.id.sort_size);
        // Size sorts smallest first: c 16332, d 45815, b 91477, a 111282 bytes.
        assertEquals(List.of("c.mp4", "d.mp4", "b.mp4", "a.mp4"), names(videos(home).displayedItems));
        sortBy(home, R.id.sort_date);
        // Date sorts newest first by the last-modified times set above.
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4", "d.mp4"), names(videos(home).displayedItems));
        sortBy(home, R.id.sort_duration);
        // Duration sorts longest first: d at 01:01:30, c at 01:30, b at 00:45, then a.
        assertEquals(List.of("d.mp4", "c.mp4", "b.mp4", "a.mp4"), names(videos(home).displayedItems));

        FolderInsideVideoListActivity folder = openFolder(home, 0);
        // The folder screen opens with the stored duration order. Index 0 is Movies, the only
        // folder here.
        assertEquals(List.of("d.mp4", "c.mp4", "b.mp4", "a.mp4"), names(folder.videoList));
        sortBy(folder, R.id.sort_size);
        // A size sort chosen on the folder screen gives the same smallest-first order.
        assertEquals(List.of("c.mp4", "d.mp4", "b.mp4", "a.mp4"), names(folder.videoList));
    }

    @Test
    public void withAdsOnANoFillHidesTheListAdRowAndTheFolderBanner() throws Exception {
        TestMedia.withRemoteConfig("{\"adstatus\": \"1\", \"admobnative\": \"native-unit\", "
                + "\"admobbanner\": \"banner-unit\", \"counter\": \"3\"}", () -> {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Runs the splash screen with this remote config in force and idles 4850 ms so it can
            // finish.
            TestMedia.idle(4500 + 250 + 100);
            return null;
        });
        threeVideos();
        HomeVideoActivity home = home();
        View adRow = row(videos(home).recyclerView, 2); // the ad slot between the second and third videos
        // No ad fills in the test, so the ad row's bar is not shown.
        assertFalse(adRow.findViewById(R.id.layoutLittleBar).isShown());

        FolderInsideVideoListActivity folder = openFolder(home, 0);
        // The folder screen's banner frame is hidden for the same reason.
        assertFalse(folder.findViewById(R.id.frameviewSmallDp).isShown());
    }

    @Test
    public void gridOrListIsKeptAcrossScreens() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        click(home, R.id.layoutGridLiner);
        // The grid switch is stored as IsGridView in MyListView.
        assertTrue(app.getSharedPreferences("MyListView", 0).getBoolean("IsGridView", false));
        assertEquals(2, ((GridLayoutManager) videos(home).recyclerView.getLayoutManager()).getSpanCount());
        // Both tabs switch to two columns.
        assertEquals(2, ((GridLayoutManager) home.folderListFragment.recyclerView.getLayoutManager()).getSpanCount());

        FolderInsideVideoListActivity folder = openFolder(home, 1);
        // The folder screen opens in the stored grid mode.
        assertEquals(2, ((GridLayoutManager) folder.recyclerView.getLayoutManager()).getSpanCount());
        click(folder, R.id.layoutGridLiner);
        assertFalse(app.getSharedPreferences("MyListView", 0).getBoolean("IsGridView", true));
        // Switching back on the folder screen writes false, and the home list, still alive, drops
        // to one column.
        assertEquals(1, ((GridLayoutManager) videos(home).recyclerView.getLayoutManager()).getSpanCount());
        // The folder screen leaves GridLayoutManager altogether rather than using one column.
        assertFalse(folder.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void menuSharesAndShowsDetails() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        menu(home, 0, R.id.shareMenu);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share goes through a chooser wrapping ACTION_SEND, with a content URI under the app's
        // provider authority.
        assertEquals("com.galrito.audiovideoplayer.provider", stream.getAuthority());

        Dialog details = menu(home, 1, R.id.detailsMenu);
        assertEquals("b.mp4", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals(b.getAbsolutePath(), ((TextView) details.findViewById(R.id.location)).getText().toString());
        // The details dialog shows the resolution with a multiplication sign.
        assertEquals("64×48", ((TextView) details.findViewById(R.id.fResolution)).getText().toString());
    }

    @Test
    public void renameRenamesTheFileAndRefreshes() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        Dialog rename = menu(home, 0, R.id.renameMenu);
        EditText field = rename.findViewById(R.id.etRename);
        // The field is prefilled with the name without its extension.
        assertEquals("a", field.getText().toString());
        field.setText("  ");
        rename.findViewById(R.id.okBtn).performClick();
        // A name made only of spaces is refused with an error.
        assertEquals("Enter Text!", field.getError().toString());
        field.setText("b");
        rename.findViewById(R.id.okBtn).performClick();
        assertEquals("Already Exist!", field.getError().toString());
        // An existing name is refused too, and the dialog stays open.
        assertTrue(rename.isShowing());

        field.setText("trip");
        rename.findViewById(R.id.okBtn).performClick();
        idle();
        assertFalse(a.exists());
        // The rename keeps the .mp4 extension.
        assertTrue(new File(a.getParentFile(), "trip.mp4").exists());
        // The refreshed list, still sorted by name, ends with trip.mp4.
        assertEquals(List.of("b.mp4", "c.mp4", "trip.mp4"), names(videos(home).displayedItems));
    }

    @Test
    public void renameThatFailsOnDiskGoesThroughAWriteRequest() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        Dialog rename = menu(home, 0, R.id.renameMenu);
        ((EditText) rename.findViewById(R.id.etRename)).setText("x/y");
        rename.findViewById(R.id.okBtn).performClick();
        // A name with a slash is not renamed directly; the file stays in place until the write
        // request is answered.
        assertTrue(a.exists());
        TestMedia.answerRequest(home, true);
        idle();
        assertFalse(a.exists());
        // After the grant the slash is replaced by an underscore.
        assertTrue(new File(a.getParentFile(), "x_y.mp4").exists());
        assertEquals(List.of("b.mp4", "c.mp4", "x_y.mp4"), names(videos(home).displayedItems));

        // A name with a dot of its own keeps the video's extension too.
        rename = menu(home, 0, R.id.renameMenu);
        ((EditText) rename.findViewById(R.id.etRename)).setText("Vol. 1/2");
        rename.findViewById(R.id.okBtn).performClick();
        TestMedia.answerRequest(home, true);
        idle();
        // Index 0 is now b.mp4. The dot inside Vol. 1 does not stand in for the extension, so .mp4
        // is still added.
        assertTrue(new File(b.getParentFile(), "Vol. 1_2.mp4").exists());
    }

    @Test
    public void deleteRemovesTheFileItsRecentRowsAndTheRow() throws Exception {
        threeVideos();
        DatabaseRecentHelper recent = new DatabaseRecentHelper(app);
        recent.insertData(a.getPath(), "1", "a.mp4", "3000", "100", "1500", "true");
        HomeVideoActivity home = home();
        menu(home, 0, R.id.deleteMenu).findViewById(R.id.okBtn).performClick();
        TestMedia.answerRequest(home, false);
        idle();
        assertTrue(a.exists());
        // Refusing the delete request keeps the file and all three rows.
        assertEquals(3, videos(home).displayedItems.size());

        menu(home, 0, R.id.deleteMenu).findViewById(R.id.okBtn).performClick();
        TestMedia.answerRequest(home, true);
        idle();
        assertFalse(a.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Granting removes the file, the recent row inserted for it and its list row.
        assertEquals(0, recent.getDataCount());
        assertEquals(List.of("b.mp4", "c.mp4"), names(videos(home).displayedItems));
    }

    @Test
    public void deleteInAFolderListGoesThroughTheRequestToo() throws Exception {
        threeVideos();
        FolderInsideVideoListActivity folder = openFolder(home(), 1);
        row(folder.recyclerView, 1).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        TestMedia.answerRequest(folder, true);
        idle();
        assertFalse(b.exists());
        // The folder list drops b.mp4 after the grant, leaving a.mp4.
        assertEquals(List.of("a.mp4"), names(folder.selectedVideos));
    }

    private static int searchWatchers(HomeVideoActivity home) {
        int count = 0;
        // Counts only the app's search watchers among all watchers on the search field.
        for (Object watcher : shadowOf(home.searchEditText).getWatchers()) if (watcher instanceof SearchAndPinTextWatcher) count++;
        return count;
    }

    @Test
    public void listsWhoseViewsAreMadeAgainKeepOneReceiverAndSearchWatcherEach() throws Exception {
        threeVideos();
        ActivityController<HomeVideoActivity> controller = Robolectric.buildActivity(HomeVideoActivity.class).setup();
        HomeVideoActivity home = controller.get();
        idle();
        for (Fragment list : new Fragment[] {home.videoListFragment, home.folderListFragment}) {
            home.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
            // Detach and attach destroy and recreate each fragment's view, so its view setup runs
            // a second time.
            home.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        }
        idle();
        // Still one refreshaction receiver per list, two in all.
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent("refreshaction")).size());
        // Likewise one search watcher per list.
        assertEquals(2, searchWatchers(home));
        controller.pause().stop().destroy();
        // Destroying the activity unregisters both receivers.
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("refreshaction")).size());
    }

    @Test
    public void tappingAVideoStartsThePlayerAtItsPosition() throws Exception {
        threeVideos();
        HomeVideoActivity home = home();
        row(videos(home).recyclerView, 2).performClick();
        idle();
        Intent play = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Row 2 is c.mp4; the player is started for a result with POSITION 2.
        assertEquals(2, play.getIntExtra("POSITION", -1));
        // The static playlist now holds the home list.
        assertEquals("c.mp4", PlayVideoActivity.playlist.get(2).getDISPLAY_NAME());

        FolderInsideVideoListActivity folder = openFolder(home, 1);
        row(folder.recyclerView, 1).performClick();
        idle();
        // The folder screen starts the player with request code 909.
        assertEquals(909, shadowOf(folder).getNextStartedActivityForResult().requestCode);
        // The playlist becomes that folder's two videos.
        assertEquals(List.of("a.mp4", "b.mp4"), names(PlayVideoActivity.playlist));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndLinks() throws Exception {
        HomeVideoActivity home = home();
        click(home, R.id.menu);
        assertTrue(drawerOpen(home));
        home.startTime = 0; // share and rate ignore taps within 1.3 s of the last one
        click(home, R.id.shareMenu);
        // Tapping an entry also closes the drawer.
        assertFalse(drawerOpen(home));
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        home.startTime = 0;
        click(home, R.id.rateusMenu);
        assertEquals("https://play.google.com/store/apps/details?id=com.galrito.audiovideoplayer",
                shadowOf(home).getNextStartedActivity().getDataString());
        click(home, R.id.mustReadMenu);
        // The must-read entry opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(home, R.id.policyMenu);
        // The policy entry answers with the Unable to open toast here.
        assertEquals("Unable to open", ShadowToast.getTextOfLatestToast());
        Object[][] screens = {{R.id.trimVideoMenu, TrimVideoActivity.class}, {R.id.shortVideoMenu, ShortVideoListActivity.class},
                {R.id.themesMenu, NewThemeActivity.class}, {R.id.vaultMenu, CreatePinActivity.class}};
        for (Object[] screen : screens) {
            click(home, (Integer) screen[0]);
            // Each remaining entry starts its own screen; only the started intent is checked.
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesDrawerThenSearchThenNeedsASecondPress() throws Exception {
        HomeVideoActivity home = home();
        click(home, R.id.menu);
        assertTrue(drawerOpen(home));
        home.onBackPressed();
        // The first Back closes the drawer.
        assertFalse(drawerOpen(home));
        click(home, R.id.searchVideo);
        home.onBackPressed();
        // With search open, Back hides the search field and shows the search button again.
        assertEquals(View.GONE, home.searchEditText.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchVideo).getVisibility());

        home.onBackPressed();
        // The next Back only warns.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        idle();
        idle();
        home.onBackPressed();
        // The two idles (3 s) let the double-press window lapse, so this press warns again instead
        // of exiting.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second press within the window finishes the activity.
        assertTrue(home.isFinishing());
    }
}
