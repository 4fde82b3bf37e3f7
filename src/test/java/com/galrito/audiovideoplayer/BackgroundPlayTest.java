/*
 * Robolectric tests that drive PlayVideoActivity into background playback and the floating player,
 * then check the services it starts. setUp writes two videos through TestMedia, publishes them as
 * the static playlist, sets the theme and clears MusicVideoManager.instance, because these statics
 * outlive a single test. Each test opens the player through openPlayer and taps a control. It then
 * builds the started service from the recorded start intent, sends broadcasts and runs them by
 * idling the main looper. Player state is read from the static ExoPlayer fields that the services
 * and the activity expose.
 */
package com.galrito.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.dataBase.BackgroundMusicService;
import com.galrito.audiovideoplayer.dataBase.MusicVideoManager;
import com.galrito.audiovideoplayer.floatwindow.FloatPlayerService;
import com.galrito.audiovideoplayer.modal.ThemeModel;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Background audio (BackgroundMusicService + its notification) and the floating player, started from the player. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ArrayList<VideoListModal> list = new ArrayList<>();
        // There are two entries so that NEXT has a following item and STOPSONG at the end of the
        // list has something to rewind to.
        for (String name : new String[]{"first.mp4", "second.mp4"}) {
            File f = TestMedia.addVideo("Movies", name, false);
            list.add(new VideoListModal("1", "100", "0", f.getPath(), name, "00:03", "Movies", 3000, "64x48"));
        }
        PlayVideoActivity.playlist = list;
        // The player reads this static theme, and no earlier screen runs in the test to set it.
        BaseThemeActivity.currentTheme = new ThemeModel(R.color.app_main_color, 0, 0, 0, 0);
        // Cleared so that a manager left behind by an earlier test in the same JVM is not reused.
        MusicVideoManager.instance = null;
    }

    private PlayVideoActivity openPlayer(int position) {
        // POSITION picks the playlist entry and current is the start time in ms. The later
        // position checks compare against this 1000.
        Intent i = new Intent(app, PlayVideoActivity.class).putExtra("POSITION", position).putExtra("current", 1000L);
        // setup() runs the create, start and resume lifecycle, so the player's views and dialogs
        // can be reached right away.
        return Robolectric.buildActivity(PlayVideoActivity.class, i).setup().get();
    }

    private Intent lastStartedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Robolectric records every startService call in order, so the last entry is the newest
        // start. The method returns null when nothing was started.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    private static String title(Notification n) {
        // The title is read from the extras that the notification builder fills in.
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void backgroundPlayGoesForegroundFollowsNextAndStopsOnClose() {
        // Granting the permission sends the background button straight to its dialog;
        // withoutNotificationPermissionItIsRequestedFirst covers the other branch.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the service the player binds to
        ServiceController<BackgroundMusicService> controller = Robolectric.buildService(BackgroundMusicService.class).create();
        BackgroundMusicService service = controller.get();
        ComponentName component = new ComponentName(app, BackgroundMusicService.class);
        // bindService from the activity then connects to this very service instance, so the test
        // and the player share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null));
        PlayVideoActivity activity = openPlayer(0);
        activity.findViewById(R.id.backMusicMode).performClick();
        assertTrue(activity.backgroundPlayDialog.isShowing());
        activity.backgroundPlayDialog.findViewById(R.id.txtYesPopup).performClick();
        // Confirming closes the player, which shows that playback has been handed to the service.
        assertTrue(activity.isFinishing());

        Intent start = lastStartedService();
        assertEquals(component, start.getComponent());
        // Delivers the recorded start intent with start id 1, as the system would after
        // startService.
        controller.withIntent(start).startCommand(0, 1);
        // 300 ms of main-looper time lets the service's posted setup run before the player is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        ExoPlayer player = BackgroundMusicService.player;
        assertEquals(2, player.getMediaItemCount());
        assertEquals(0, player.getCurrentMediaItemIndex());
        // The service resumes at or after the 1000 ms that the activity passed in current.
        assertTrue(player.getCurrentPosition() >= 1000);
        // The foreground notification's id. Later updates are looked up under this same id, so the
        // service updates one notification instead of adding a second.
        assertEquals(10110, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("first.mp4", title(shadowOf(service).getLastForegroundNotification()));

        // The broadcast is limited to this app's package, and idle() then runs its receiver on the
        // main looper.
        app.sendBroadcast(new Intent("NEXT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.getCurrentMediaItemIndex());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After NEXT the notification under 10110 carries the second title.
        assertEquals("second.mp4", title(shadowOf(nm).getNotification(10110)));

        // the end of the list rewinds to the first video, paused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        app.sendBroadcast(new Intent("STOPSONG").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertFalse(player.getPlayWhenReady());
        assertEquals("first.mp4", title(shadowOf(nm).getNotification(10110)));

        app.sendBroadcast(new Intent("CLOSE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // CLOSE both leaves the foreground and calls stopSelf, and destroy() then ends the service
        // that the controller built.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void restartedServiceClosesItselfAndKeepsPlayingOverTheStickyHeadsetState() {
        // a service that was bound and destroyed before this one
        ServiceController<BackgroundMusicService> first = Robolectric.buildService(BackgroundMusicService.class).create();
        first.get().onBind(null);
        first.destroy();
        // This time the playlist reaches the service through the list extra of its start intent,
        // not through the activity.
        Intent start = new Intent(app, BackgroundMusicService.class).putExtra("list", PlayVideoActivity.playlist);
        ServiceController<BackgroundMusicService> controller = Robolectric.buildService(BackgroundMusicService.class, start).create();
        controller.get().onBind(null);
        // The restarted service gets its start after it has been bound.
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // the system hands the receiver just registered the sticky "no headset" state
        Intent unplugged = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(unplugged)) {
            // The pending result is built as sticky, so isInitialStickyBroadcast() is true inside
            // onReceive, as it is when the system replays the last sticky state to a new receiver.
            receiver.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "createSticky",
                    ReflectionHelpers.ClassParameter.from(Intent.class, unplugged)));
            receiver.onReceive(app, unplugged);
        }
        // The replayed unplugged state must leave playback running.
        assertTrue(BackgroundMusicService.player.getPlayWhenReady());
        // unplugging while it plays pauses it
        app.sendBroadcast(unplugged);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BackgroundMusicService.player.getPlayWhenReady());

        app.sendBroadcast(new Intent("CLOSE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // CLOSE stops this second service by itself as well.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void withoutNotificationPermissionItIsRequestedFirst() {
        // Without the permission, the background button must ask for it before showing any dialog.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PlayVideoActivity activity = openPlayer(0);
        activity.findViewById(R.id.backMusicMode).performClick();
        // The activity uses 220 as its request code, and the result further down must carry the
        // same code to be accepted.
        assertEquals(220, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The dialog has not been built yet, so the field is still null.
        assertNull(activity.backgroundPlayDialog);

        // 0 is PERMISSION_GRANTED, so the answer carries on to the background-play dialog.
        activity.onRequestPermissionsResult(220, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        assertTrue(activity.backgroundPlayDialog.isShowing());
    }

    @Test
    public void floatingPlayerOpensAtCurrentPositionDragsPausesAndGoesBackFull() {
        // Overlay permission is reported as granted, so the mini player button goes straight to
        // FloatPlayerService.
        ShadowSettings.setCanDrawOverlays(true);
        // Position 1 opens second.mp4, so the index checks tell it apart from the default index 0.
        PlayVideoActivity activity = openPlayer(1);
        activity.findViewById(R.id.mini_player).performClick();
        assertTrue(activity.isFinishing());

        Intent start = lastStartedService();
        ServiceController<FloatPlayerService> controller = Robolectric.buildService(FloatPlayerService.class, start).create().startCommand(0, 1);
        FloatPlayerService service = controller.get();
        // The floating service's foreground notification id.
        assertEquals(1044, shadowOf(service).getLastForegroundNotificationId());
        View window = null;
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The floating window is the view added to the window manager that holds the full-screen
        // button, found among all the added views.
        for (View v : wm.getViews()) if (v.findViewById(R.id.full) != null) window = v;
        ExoPlayer player = FloatPlayerService.getPlayer(service);
        // media buttons reach only an active session
        assertTrue(((MediaSessionCompat) ReflectionHelpers.getField(service, "mediaSession")).isActive());
        assertEquals(1, player.getCurrentMediaItemIndex());
        // The start intent carries the activity's position, at least the 1000 ms it started from,
        // and the floating player resumes within 200 ms of it.
        assertTrue(start.getLongExtra("current", 0) >= 1000);
        assertTrue(Math.abs(start.getLongExtra("current", 0) - player.getCurrentPosition()) < 200);

        View playerView = window.findViewById(R.id.player_view);
        int x = ((WindowManager.LayoutParams) window.getLayoutParams()).x;
        playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        // A drag from (10,10) to (60,40) moves the window by the pointer's delta, so x grows by 60
        // − 10 = 50.
        assertEquals(x + 50, ((WindowManager.LayoutParams) window.getLayoutParams()).x);

        window.findViewById(R.id.exo_pause).performClick();
        // The window's own pause button pauses the shared player.
        assertFalse(player.getPlayWhenReady());

        // Seeking to 2000 ms in item 1 gives a known position to check the hand-back against.
        player.seekTo(1, 2000);
        window.findViewById(R.id.full).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Going full screen stops the service and starts PlayVideoActivity with the current
        // position in the current extra.
        Intent back = shadowOf(service).getNextStartedActivity();
        assertEquals(new ComponentName(app, PlayVideoActivity.class), back.getComponent());
        long time = back.getLongExtra("current", 0);
        // The handed-back time is at least the 2000 ms seeked to.
        assertTrue(time >= 2000);
        controller.destroy();
        // Opening that intent restores index 1 and a position within 200 ms of the handed-back
        // time.
        Robolectric.buildActivity(PlayVideoActivity.class, back).setup();
        assertEquals(1, PlayVideoActivity.currentIndex);
        assertTrue(Math.abs(PlayVideoActivity.player.getCurrentPosition() - time) < 200);
    }

    @Test
    public void withoutOverlayPermissionTheSettingsScreenOpens() {
        // Without overlay permission, the mini player button must send the user to the system
        // settings screen instead.
        ShadowSettings.setCanDrawOverlays(false);
        PlayVideoActivity activity = openPlayer(0);
        activity.findViewById(R.id.mini_player).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The activity starts the settings screen for a result with request code 1001.
        assertEquals(1001, request.requestCode);
        assertFalse(activity.isFinishing());
        // The player stays open, and no start intent in the recorded list names
        // FloatPlayerService.
        for (Intent i : shadowOf(app).getAllStartedServices()) assertFalse(i.getComponent().getClassName().endsWith("FloatPlayerService"));
    }
}
