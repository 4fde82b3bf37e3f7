package com.galrito.audiovideoplayer;

import static com.galrito.audiovideoplayer.TestMedia.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.castvideo.VideoCastingActivity;
import com.galrito.audiovideoplayer.castvideo.extra.Const;
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt;
import com.galrito.audiovideoplayer.castvideo.extra.WebService;
import com.galrito.audiovideoplayer.castvideo.volumeCasting.SeekBarCastAwareVolumizer;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Casting to a TV: the device list, the session, the app's file server and the casting screen. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private Application app;
    private File a, b;
    private ServiceController<WebService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that a lock left by another test does not carry over.
        PlayVideoActivity.locked = false;
        // The theme that the app's first screen (a BaseThemeActivity) loads before the player opens.
        BaseThemeActivity.currentTheme = new ThemePrefManager(Robolectric.buildActivity(Activity.class).setup().get()).getSavedTheme();
        // The static cast start position is reset. castsTheVideoUrlFromTheAppsServer sets it to
        // 1000 and expects the TV to start there.
        Const.currentPosition_video = 0;
        a = TestMedia.addVideo("Movies", "a.mp4", false);
        b = TestMedia.addVideo("Movies", "b.mp4", false);
        // One named device, which the dialog lists; noDevicesListsNone clears the property to get
        // an empty list.
        System.setProperty(MediaRouter.DEVICES_PROPERTY, "Living Room TV");
        // The phone's Wi-Fi address, which findIPAddress reads, is this machine.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // The Wi-Fi manager reports this connection info, so the address the app reads is
        // loopback.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // true also stops casting, so the next test starts disconnected.
        CastContext.getSharedInstance(app).getSessionManager().endCurrentSession(true);
        if (service != null) service.destroy();
        System.clearProperty(MediaRouter.DEVICES_PROPERTY);
        // The static player is released so it does not survive into the next test.
        if (PlayVideoActivity.player != null) PlayVideoActivity.player.release();
    }

    /** The player on a.mp4 (then b.mp4) with its cast device dialog open. */
    private PlayVideoActivity playerWithDeviceDialog() {
        PlayVideoActivity.playlist = new ArrayList<>();
        for (File f : Arrays.asList(a, b)) {
            // The real file size, a fixed date string and a 3000 ms duration, which the casting
            // test reads back as the stream duration.
            PlayVideoActivity.playlist.add(new VideoListModal("1", String.valueOf(f.length()), "01-01-2024", f.getPath(),
                    f.getName(), "00:03", "Movies", 3000, "64x48"));
        }
        Intent intent = new Intent(app, PlayVideoActivity.class).putExtra("POSITION", 0);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        player.findViewById(R.id.castVideo).performClick();
        // Tapping the cast button opens castDialog, and 100 ms lets the device list fill.
        idle(100);
        return player;
    }

    private static RecyclerView deviceList(PlayVideoActivity player) {
        return player.castDialog.findViewById(R.id.listCastDevice);
    }

    private static String count(PlayVideoActivity player) {
        return ((TextView) player.castDialog.findViewById(R.id.countDevice)).getText().toString();
    }

    /** Taps the device, lets the player hand over, and opens the casting screen it started. */
    private ActivityController<VideoCastingActivity> castingScreen() throws Exception {
        PlayVideoActivity player = playerWithDeviceDialog();
        deviceList(player).getChildAt(0).performClick();
        // Tapping the only device connects, and 300 ms lets the player start VideoCastingActivity.
        idle(300);
        Intent started = shadowOf(player).getNextStartedActivity();
        ActivityController<VideoCastingActivity> screen = Robolectric.buildActivity(VideoCastingActivity.class, started).setup();
        idle(100);
        // The casting screen asked for WebService. Its recorded intent is delivered here, as the
        // system would deliver it.
        service = Robolectric.buildService(WebService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls for up to 500 × 10 ms = 5 s, because the server comes up on another thread after
        // startCommand returns.
        for (int i = 0; i < 500 && !serving(); i++) Thread.sleep(10);
        return screen;
    }

    private static boolean serving() {
        try (Socket socket = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static MediaInfo media() {
        // Returns the media that the remote client was last told to load.
        return UtilsKt.Companion.getRemoteMediaClient().getMediaInfo();
    }

    @Test
    public void namedDeviceIsListed() {
        PlayVideoActivity player = playerWithDeviceDialog();
        // The count label embeds the number of listed routes, one here.
        assertEquals("Available Device ( 1 )", count(player));
        assertEquals("Living Room TV", ((TextView) deviceList(player).getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void noDevicesListsNone() {
        System.clearProperty(MediaRouter.DEVICES_PROPERTY);
        PlayVideoActivity player = playerWithDeviceDialog();
        assertEquals("Available Device ( 0 )", count(player));
        // With the property cleared, no rows are created at all.
        assertEquals(0, deviceList(player).getChildCount());
    }

    @Test
    public void selectingDeviceOpensCastingScreenOnCurrentEntry() {
        PlayVideoActivity player = playerWithDeviceDialog();
        deviceList(player).getChildAt(0).performClick();
        assertTrue(UtilsKt.mCastSession.isConnected());
        // The player's cast state follows the session at once.
        assertEquals(CastState.CONNECTED, player.castState);
        idle(300);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoCastingActivity.class.getName(), started.getComponent().getClassName());
        // The path extra carries the playlist index, 0 for a.mp4, not a file path.
        assertEquals(0, started.getIntExtra("path", -1));
        // The player finishes once it has handed over to the casting screen.
        assertTrue(player.isFinishing());
    }

    @Test
    public void tappingConnectedDeviceDisconnects() {
        PlayVideoActivity player = playerWithDeviceDialog();
        deviceList(player).getChildAt(0).performClick();
        // A second tap on the now-connected device opens the disconnect dialog instead of
        // reconnecting.
        deviceList(player).getChildAt(0).performClick();
        player.castDisconnectDialog.findViewById(R.id.disconnectBtn).performClick();
        assertNull(UtilsKt.mCastSession);
        assertEquals(CastState.NOT_CONNECTED, player.castState);
        assertFalse(player.castDisconnectDialog.isShowing());
        // The row's type label changes to Disconnected once the session ends.
        assertEquals("Disconnected", ((TextView) deviceList(player).getChildAt(0).findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void castsTheVideoUrlFromTheAppsServer() throws Exception {
        Const.currentPosition_video = 1000;
        castingScreen();
        MediaInfo media = media();
        // The expected URL keeps the double slash before Movies. HttpServer's new File(root, uri)
        // normalises it, so the path still equals the one shared file.
        assertEquals("http://127.0.0.1:8080//Movies/a.mp4", media.getContentId());
        assertEquals("a.mp4", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(3000, media.getStreamDuration());
        // Playback on the TV starts at the 1000 ms set in Const.
        assertEquals(1000, UtilsKt.Companion.getRemoteMediaClient().getApproximateStreamPosition());
        HttpURLConnection connection = (HttpURLConnection) new URL(media.getContentId()).openConnection();
        connection.setRequestProperty("Range", "bytes=100-199");
        // A range request for bytes 100–199 gets 206 Partial Content and exactly those 100 bytes,
        // the same slice as copyOfRange(…, 100, 200).
        assertEquals(206, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(a.toPath()), 100, 200), in.readAllBytes());
        }
        // The server hands out the video being cast and no other file.
        assertEquals(403, ((HttpURLConnection) new URL("http://127.0.0.1:8080/Movies/b.mp4").openConnection()).getResponseCode());
    }

    @Test
    public void nextLoadsNextVideoAndVolumeGoesToTheTv() throws Exception {
        VideoCastingActivity screen = castingScreen().get();
        screen.findViewById(R.id.iv_next).performClick();
        // 1100 ms lets the next item load before the media is read.
        idle(1100);
        assertEquals("http://127.0.0.1:8080//Movies/b.mp4", media().getContentId());
        // The shared playlist index moves along with the TV.
        assertEquals(1, PlayVideoActivity.currentIndex);
        ((SeekBar) screen.findViewById(R.id.volume_video)).setProgress(10);
        // Both checks fit volume = progress / 20: 10 gives 0.5 here and 4 gives 0.2 below.
        assertEquals(0.5, UtilsKt.mCastSession.getVolume(), 0.001);
        // A volume control made once the screen has started also starts, on the TV's volume.
        SeekBar late = new SeekBar(screen);
        new SeekBarCastAwareVolumizer(screen, screen.getLifecycle(), late);
        // The new bar starts from the TV's current volume, 0.5, shown as progress 10.
        assertEquals(10, late.getProgress());
        late.setProgress(4);
        assertEquals(0.2, UtilsKt.mCastSession.getVolume(), 0.001);
    }

    @Test
    public void closingCastingScreenEndsSessionAndStopsServer() throws Exception {
        ActivityController<VideoCastingActivity> screen = castingScreen();
        assertTrue(serving());
        // Runs the screen's pause, stop and destroy callbacks in order.
        screen.pause().stop().destroy();
        // Closing the screen ends the session.
        assertNull(UtilsKt.mCastSession);
        // The poll stops, and the closed screen no longer answers the cast state with its disconnect dialog.
        assertFalse(UtilsKt.Companion.getHandler().hasCallbacks(UtilsKt.Companion.getRunnable()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNotSame(screen.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
        }
        // The screen asked for WebService to stop, and the test destroys it here as the system
        // would.
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        // Once the service is destroyed the port refuses connections, so the server itself has
        // stopped.
        assertFalse(serving());
    }
}
