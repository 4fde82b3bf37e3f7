/*
 * Drives the app's opening screens: the splash is launched with a launcher intent, and the main
 * looper is advanced until the splash starts the next screen. Each test then builds that screen
 * from the captured intent and taps its views. Connectivity is set on the shadow
 * ConnectivityManager and permissions on the shadow application before the screen that reads them
 * is built. Started screens are read from each activity's shadow, and each read removes the intent
 * it returns, so a second null read shows that nothing else was started.
 */
package com.galrito.audiovideoplayer;

import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static com.galrito.audiovideoplayer.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galrito.audiovideoplayer.Screens.ExitActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PermissionActivity;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.Screens.StartActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, offline dialog, start screen, permission screen and exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Builds the splash through create, start and resume with a MAIN/LAUNCHER intent aimed at
     * SplashActivity, as a device launcher would send it.
     */
    private static SplashActivity launchSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Returns the class name of the oldest screen this activity started, or null when none is
     * queued; the intent is removed as it is read, so repeated calls step through the started
     * screens.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Online sets a connected Wi-Fi NetworkInfo as the active network, and offline sets none; the
     * offline tests call this before launching the splash and between retries.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Splash, then the start screen it hands over to, as the launcher would open them. */
    private static StartActivity launchStart() {
        SplashActivity splash = launchSplash();
        // 4500 + 250 + 100 gives 4850 ms of looper time; the tests expect the splash to have
        // started the start screen by then.
        idle(4500 + 250 + 100);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // If the splash started nothing, intent is null and this line throws NullPointerException
        // before any comparison.
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The start screen is built from the intent the splash sent, so any extras it carries
        // reach StartActivity.
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    @Test
    public void splashHandsOverToStartOnce() {
        SplashActivity splash = launchSplash();
        idle(4500 + 250 + 100);
        assertEquals(StartActivity.class.getName(), next(splash));
        // The failed fetch reaches the hand-over from two listeners; only one start screen opens.
        assertNull(next(splash));
        // The hand-over also finishes the splash itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyPolicyOpensTheAddressOfTheRemoteConfigSetOnThisMachine() throws Exception {
        StartActivity start = launchStart();
        start.findViewById(R.id.privacyPolicyClick).performClick();
        // No remote config file is set yet, so the privacy tap can only show this toast.
        assertEquals("Unable to open", ShadowToast.getTextOfLatestToast());

        // withRemoteConfig points RemoteConfig's system property at a temporary file holding this
        // JSON only while launchStart runs, and clears it afterwards even if the launch throws.
        start = TestMedia.withRemoteConfig("{\"adstatus\": \"1\", \"splashinter\": \"splash-unit\", \"admobinter\": \"inter-unit\", "
                + "\"admobnative\": \"native-unit\", \"privacy\": \"https://example.org/privacy\"}", StartFlowTest::launchStart);
        // The property is already cleared here, so this shows that the values were loaded into the
        // application's menu model during the launch.
        assertEquals("1", PlayerVideoApp.getVideoApp().getAllMenuModel().getAdstatus());
        start.findViewById(R.id.privacyPolicyClick).performClick();
        // With a privacy address configured, the same tap starts an ACTION_VIEW intent instead of
        // showing the toast.
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/privacy", open.getDataString());
    }

    @Test
    public void offlineShowsDialogAndRetryRestartsTheFlow() {
        // Offline must be set before the launch, because the dialog is checked straight after
        // setup.
        setOnline(false);
        SplashActivity splash = launchSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(4500 + 250 + 100);
        // While offline, the same 4850 ms wait starts no screen.
        assertNull(next(splash));

        // Retry while still offline keeps the dialog; once online it restarts the flow. The retry
        // debounce reads the wall clock, so each tap is moved past it by hand.
        splash.startTime -= 1300;
        // Still offline, so the retry tap leaves the dialog showing.
        dialog.findViewById(R.id.retryDialogBtn).performClick();
        assertTrue(dialog.isShowing());
        setOnline(true);
        splash.startTime -= 1300;
        dialog.findViewById(R.id.retryDialogBtn).performClick();
        // Once online, retry closes the dialog, and the usual wait then reaches StartActivity.
        assertFalse(dialog.isShowing());
        idle(4500 + 250 + 100);
        assertEquals(StartActivity.class.getName(), next(splash));
    }

    @Test
    public void offlineExitClosesTheApp() {
        setOnline(false);
        SplashActivity splash = launchSplash();
        // Exit in the offline dialog finishes the splash without starting any screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitDialogBtn).performClick();
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void startWithPermissionGoesHome() {
        // READ_MEDIA_VIDEO alone is enough for Start to open the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_VIDEO);
        StartActivity start = launchStart();
        start.findViewById(R.id.strtBtn).performClick();
        assertEquals(HomeVideoActivity.class.getName(), next(start));
    }

    @Test
    public void startWithoutPermissionAsksForIt() {
        StartActivity start = launchStart();
        start.findViewById(R.id.strtBtn).performClick();
        // No permission is granted in this test, so Start opens the permission screen instead.
        assertEquals(PermissionActivity.class.getName(), next(start));
    }

    @Test
    public void grantedRequestGoesHome() {
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        permission.findViewById(R.id.allow_permission).performClick();
        // Without access, Allow requests permissions with code 9002; the result handed back below
        // has to carry the same code.
        assertEquals(9002, shadowOf(permission).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED);
        // The results are 0 (granted) for video and -1 (denied) for user-selected media; with
        // video granted, the screen still goes home and finishes.
        permission.onRequestPermissionsResult(9002, new String[]{READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED}, new int[]{0, -1});
        assertEquals(HomeVideoActivity.class.getName(), next(permission));
        assertTrue(permission.isFinishing());

        // With access already held, Allow goes straight home.
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        again.findViewById(R.id.allow_permission).performClick();
        assertEquals(HomeVideoActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void backOnStartOpensExitThatStaysOrQuits() {
        StartActivity start = launchStart();
        // Back on the start screen opens ExitActivity, and the start screen stays alive
        // underneath.
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(start.isFinishing());

        // Each button is tried on a separate ExitActivity built from the same intent, so one tap
        // cannot affect the other check.
        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        stay.findViewById(R.id.no).performClick();
        assertTrue(stay.isFinishing());

        ExitActivity quit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        quit.findViewById(R.id.yes).performClick();
        // For both No and Yes only the exit screen's finishing is checked.
        assertTrue(quit.isFinishing());
    }
}
