/*
 * Drives PlayVideoActivity under Robolectric through its static playlist, currentIndex, player and
 * locked fields, which carry over between tests. setUp clears the lock and the codec cache, and
 * tearDown releases the player. open and start fill the playlist and launch the activity. waitFor
 * then idles the looper until ExoPlayer reaches a state, and the touch, click and media-button
 * helpers stand in for the user. Each test checks a behaviour through the player state, the views,
 * the recent-videos database or the preferences.
 */
package com.galrito.audiovideoplayer;

import static com.galrito.audiovideoplayer.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The player screen: playback with resume, controls, gestures, playlist sheet, menus and media buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Context app;
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // locked is static, so a test that leaves the screen locked would otherwise block controls
        // in the next test.
        PlayVideoActivity.locked = false;
        // Clears the decoder lookups cached by an earlier test, so the AAC decoder registered in
        // the audio-track test is found.
        MediaCodecUtil.clearDecoderInfoCache();
        a = TestMedia.addVideo("Movies", "a.mp4", true);
        b = TestMedia.addVideo("Movies", "b.mp4", true);
        c = TestMedia.addVideo("Movies", "c.mp4", false);
    }

    @After
    public void tearDown() {
        // The player is static and may still be null if a test never got past creating the
        // activity.
        if (PlayVideoActivity.player != null) {
            PlayVideoActivity.player.release();
        }
    }

    /**
     * Each file becomes a playlist row with a duration of 45000 ms and a size taken from
     * File.length(), which is 0 for a missing file. POSITION picks the starting row, and setup()
     * takes the activity through create, start and resume.
     */
    private static ActivityController<PlayVideoActivity> open(int position, File... files) {
        PlayVideoActivity.playlist = new ArrayList<>();
        for (File f : files) {
            PlayVideoActivity.playlist.add(new VideoListModal("1", String.valueOf(f.length()), "01-01-2024", f.getPath(),
                    f.getName(), "00:45", "Movies", 45000, "64x48"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("POSITION", position);
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    private static PlayVideoActivity start(int position, File... files) {
        PlayVideoActivity activity = open(position, files).get();
        // Gives the player 100 ms of looper time to begin preparing.
        idle(100);
        return activity;
    }

    /**
     * Polls up to 1000 times, each time running 10 ms of looper time plus a 2 ms real sleep so
     * that ExoPlayer's playback thread can make progress. The closing assert fails with "timed
     * out" if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(2);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static ExoPlayer readyPlayer() throws InterruptedException {
        waitFor(() -> PlayVideoActivity.player.getPlaybackState() == Player.STATE_READY);
        return PlayVideoActivity.player;
    }

    private static String playing() {
        // The path of the item now loaded in the player, used to tell which playlist row is
        // playing.
        return PlayVideoActivity.player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    private static void click(PlayVideoActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        // Every event shares the down time of its gesture, and each is recycled after it is
        // dispatched.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drag from (x, y) by (dx, dy) per move, lifted after the given moves. */
    private static void drag(View view, float x, float y, float dx, float dy, int moves) {
        // Moves are 20 ms apart and the lift comes 20 ms after the last move. For example, with
        // moves 2 and dx 30 the finger passes x, x+30 and x+60 and lifts at x+60 at t+60.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= moves; i++) {
            touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
        }
        touch(view, t, t + 20 * moves + 20, MotionEvent.ACTION_UP, x + dx * moves, y + dy * moves);
    }

    private static void doubleTap(View view, float x, float y) {
        // The second tap lands 150 ms after the first, inside the window that makes two taps a
        // double tap.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
    }

    /** A media button as the media session hands it to the callback the activity registered. */
    private static void mediaButton(PlayVideoActivity activity, int keyCode) {
        // Calls the registered callback directly rather than routing through the media session, so
        // only the activity's handling is tested.
        activity.mediaSessionCallback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle(100);
    }

    @Test
    public void playsFromHistoryAndBackSavesPositionAndDuration() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        assertEquals(a.getPath(), playing());
        // The player is paused before seeking, so the saved position stays at 20000 instead of
        // moving on.
        player.pause();
        player.seekTo(20000);
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
        // Back writes a recent-videos row holding the duration and the last position.
        DatabaseModal row = new DatabaseRecentHelper(app).getAllData().get(0);
        assertEquals(a.getPath(), row.getPath());
        assertEquals(45000, Long.parseLong(row.getDuartion()), 1000);
        assertEquals(20000, Long.parseLong(row.getLastPlayedTime()), 500);

        // Starting the same file again reads that row and resumes near 20000.
        start(0, a);
        assertEquals(20000, readyPlayer().getCurrentPosition(), 500);
    }

    @Test
    public void controlsPlayPauseResizeRotateAndAutoHide() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        click(activity, R.id.exo_pause);
        assertFalse(player.getPlayWhenReady());
        click(activity, R.id.exo_play);
        assertTrue(player.getPlayWhenReady());

        // Each crop press moves the resize mode to the next value, going 3, 4 and then back to 0.
        click(activity, R.id.exo_crop);
        assertEquals(3, activity.playerView.getResizeMode());
        click(activity, R.id.exo_crop);
        assertEquals(4, activity.playerView.getResizeMode());
        click(activity, R.id.exo_crop);
        assertEquals(0, activity.playerView.getResizeMode());

        click(activity, R.id.rotateBtn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        View controls = activity.findViewById(R.id.videoControlLayout);
        activity.autoHideController.showControls();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The test waits for actual playback, because the 4100 ms of idle time that follows must
        // be enough for the controls to hide themselves.
        waitFor(player::isPlaying);
        idle(4100);
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void nextAndPreviousKeepEachVideosPosition() throws Exception {
        // Seeds a saved position of 7000 for b, so switching to b resumes there.
        new DatabaseRecentHelper(app).insertData(b.getPath(), "d", "b.mp4", "45000", "1", "7000", "true");
        PlayVideoActivity activity = start(0, a, b);
        readyPlayer().pause();
        PlayVideoActivity.player.seekTo(15000);
        // Leaving a saves its 15000 position, and the return at the end resumes there.
        click(activity, R.id.exo_next2);
        assertEquals(1, PlayVideoActivity.currentIndex);
        assertEquals(b.getPath(), playing());
        assertEquals(7000, readyPlayer().getCurrentPosition(), 500);
        // b is the last row, so the next button is dimmed to 0.5; likewise the previous button at
        // the first row.
        assertEquals(0.5f, activity.nextButton.getAlpha(), 0f);

        click(activity, R.id.exo_prev2);
        assertEquals(a.getPath(), playing());
        assertEquals(15000, readyPlayer().getCurrentPosition(), 500);
        assertEquals(0.5f, activity.prevButton.getAlpha(), 0f);
    }

    @Test
    public void doubleTapSeeksTenSecondsWithOverlay() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        player.seekTo(20000);
        View view = activity.playerView;
        // A double tap at 80% of the width skips forward 10 seconds and shows the forward overlay;
        // one at 20% skips back.
        doubleTap(view, view.getWidth() * 0.8f, view.getHeight() / 2f);
        assertEquals(30000, player.getCurrentPosition(), 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip_forward_layout).getVisibility());
        assertEquals("10  Sec", activity.skipForwardText.getText().toString());
        long before = player.getCurrentPosition();
        doubleTap(view, view.getWidth() * 0.2f, view.getHeight() / 2f);
        assertEquals(before - 10000, player.getCurrentPosition(), 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip_backward_layout).getVisibility());
    }

    @Test
    public void leavingWithoutBackStopsTheProgressLoop() {
        // open skips start's idle, so the progress updater is still queued.
        ActivityController<PlayVideoActivity> controller = open(0, a);
        PlayVideoActivity activity = controller.get();
        assertTrue(activity.uiHandler.hasCallbacks(activity.progressUpdater));
        activity.finish();
        // Finishing and then running the lifecycle to destroy, without the back button, must still
        // unpost the updater.
        controller.pause().stop().destroy();
        assertFalse(activity.uiHandler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void dragsScrubSetBrightnessAndVolume() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        View view = activity.playerView;
        float w = view.getWidth(), h = view.getHeight();

        long start = player.getCurrentPosition();
        // A 60 px rightward drag moves playback 11250 ms further on, and the seek text is hidden
        // again after the lift.
        drag(view, w / 3, h / 2, 30, 0, 2);
        assertEquals(start + 11250, player.getCurrentPosition(), 300);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text).getVisibility());

        // An upward drag on the left quarter sets the window brightness to 0.35 and saves it in
        // the preferences.
        drag(view, w / 4, h / 2, 0, -30, 2);
        float saved = PreferenceUtil.getInstance(activity).getLastBrightness();
        assertEquals(0.35f, saved, 0.001f);
        assertEquals(0.35f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The same drag on the right side raises the music stream by one step.
        drag(view, w * 3 / 4, h / 2, 0, -30, 2);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the saved brightness comes back on the next start
        PlayVideoActivity next = start(0, a);
        assertEquals(saved, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void playlistSheetReordersAndPlaysTappedVideo() throws Exception {
        PlayVideoActivity activity = start(0, a, b, c);
        readyPlayer();
        click(activity, R.id.playlist);
        assertTrue(activity.playlistDialog.isShowing());
        RecyclerView list = activity.playlistRecycler;
        assertEquals(3, list.getAdapter().getItemCount());

        // Dragging row 0 to row 2 leaves the order b, c, a. currentIndex follows a to 2, so the
        // playing video does not change.
        activity.playlistAdapter.onRowMoved(0, 2);
        assertEquals(c.getPath(), PlayVideoActivity.playlist.get(1).getPath());
        assertEquals(2, PlayVideoActivity.currentIndex);
        assertEquals(a.getPath(), PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath());
        // a longer drag onto the playing row moves that row one step, and the same video stays current
        activity.playlistAdapter.onRowMoved(0, 2);
        assertEquals(a.getPath(), PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath());
        activity.playlistAdapter.onRowMoved(2, 0);
        assertEquals(a.getPath(), PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath());

        // Measuring and laying out the list creates view holders, so a row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        // After the moves, row 1 holds c; clicking it plays c and closes the sheet.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertEquals(1, PlayVideoActivity.currentIndex);
        assertEquals(c.getPath(), playing());
        assertFalse(activity.playlistDialog.isShowing());
    }

    @Test
    public void speedDialogDarkOverlayShareAndDetails() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        click(activity, R.id.tv_speed);
        BubbleSeekBar bar = activity.speedDialog.findViewById(R.id.speedSeekbar);
        // Setting the bar sets the player speed and the label; reset goes back to 1.
        bar.setProgress(1.5f);
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", activity.tvSpeed.getText().toString());
        activity.speedDialog.findViewById(R.id.resetSpeed).performClick();
        assertEquals(1f, player.getPlaybackParameters().speed, 0f);

        click(activity, R.id.darkmodeSet);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.darkMode).getVisibility());
        click(activity, R.id.darkmodeSet);
        assertEquals(View.GONE, activity.findViewById(R.id.darkMode).getVisibility());

        click(activity, R.id.shareMenu);
        // The chooser wraps the share intent, and the stream is a content URI from the app's file
        // provider.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galrito.audiovideoplayer.provider", stream.getAuthority());

        // Clears the stored click time so the details click is not measured against the earlier
        // menu clicks.
        activity.lastClickTime = 0;
        click(activity, R.id.detailsMenu);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("a.mp4", ((TextView) details.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void audioTrackDialogSwitchesLanguage() throws Exception {
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
        lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        // Registers an AAC-LC decoder in the shadow codec list, backed by a codec that copies
        // input to output. This lets ExoPlayer build an audio renderer for c's tracks.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{lc}).build()).build());
        ShadowMediaCodec.addDecoder("test.aac.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));

        PlayVideoActivity activity = start(0, c);
        // Waits until the player reports c's track groups, which the dialog is built from.
        waitFor(() -> activity.tracks != null && !activity.tracks.getGroups().isEmpty());
        click(activity, R.id.ic_track_selection);
        RadioGroup group = activity.audioTrackDialog.findViewById(R.id.radioGroup);
        // The dialog lists two audio tracks, and the second is French.
        assertEquals(2, group.getChildCount());
        assertEquals("fr", activity.audioLanguages.get(1));
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        assertEquals("fr", activity.trackSelector.getParameters().preferredAudioLanguages.get(0));
    }

    @Test
    public void mediaButtonsPlayPauseNextAndPrevious() throws Exception {
        PlayVideoActivity activity = start(0, a, b);
        ExoPlayer player = readyPlayer();
        // The session must be active for media buttons to reach the callback.
        assertTrue(activity.mediaSession.isActive());
        // Play/pause on a playing player pauses it.
        mediaButton(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.getPlayWhenReady());
        mediaButton(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(b.getPath(), playing());
        mediaButton(activity, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(a.getPath(), playing());
    }

    @Test
    public void missingFileInPlaylistFailsAloneAndShowsSizeZero() throws Exception {
        // The missing file is listed first, so the player must fail on it before anything else
        // plays.
        File missing = new File(a.getParentFile(), "gone.mp4");
        PlayVideoActivity activity = start(0, missing, a);
        waitFor(() -> PlayVideoActivity.player.getPlayerError() != null);
        click(activity, R.id.playlist);
        RecyclerView list = activity.playlistRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        TextView size = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoSize);
        // A missing file has a length of 0, so its row shows 0 KB.
        assertEquals("0 KB", size.getText().toString());
        // Next moves past the failed item, and a then reaches the ready state, so one bad file
        // does not stop the playlist.
        click(activity, R.id.exo_next2);
        assertEquals(a.getPath(), playing());
        readyPlayer();
    }

    @Test
    public void nextAtLastAndPreviousAtFirstDoNothing() throws Exception {
        PlayVideoActivity activity = start(0, a);
        readyPlayer().pause();
        PlayVideoActivity.player.seekTo(5000);
        // With a single video, previous and next change neither the index nor the paused position.
        click(activity, R.id.exo_prev2);
        click(activity, R.id.exo_next2);
        assertEquals(0, PlayVideoActivity.currentIndex);
        assertEquals(5000, PlayVideoActivity.player.getCurrentPosition());
        // Nothing was switched or left, so no recent-videos row is written.
        assertEquals(0, new DatabaseRecentHelper(app).getDataCount());
    }

    @Test
    public void lockedScreenIgnoresControlsUntilUnlocked() throws Exception {
        PlayVideoActivity activity = start(0, a);
        ExoPlayer player = readyPlayer();
        player.pause();
        player.seekTo(20000);
        // Locking hides the controls and shows only the unlock button.
        click(activity, R.id.lock);
        assertTrue(PlayVideoActivity.locked);
        assertEquals(View.GONE, activity.findViewById(R.id.videoControlLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());

        View view = activity.playerView;
        // While locked, a double tap neither seeks nor brings the controls back, and back does not
        // finish the activity.
        doubleTap(view, view.getWidth() * 0.8f, view.getHeight() / 2f);
        idle(400);
        assertEquals(20000, player.getCurrentPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.videoControlLayout).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Unlocking clears the static flag and shows the controls again.
        click(activity, R.id.unlock);
        assertFalse(PlayVideoActivity.locked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoControlLayout).getVisibility());
    }
}
