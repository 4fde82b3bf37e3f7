/*
 * Robolectric tests that drive the vault screens end to end: they seed videos through TestMedia's
 * shadowed media store and storage, start activities, tap views and then check toasts, the
 * "MyListView" preferences, the files in the vault folder and the next started intent. setUp
 * resets the shared state each test relies on: the permission grant, an inline AsyncTask executor,
 * the FileProvider roots and the static current theme. The helpers store a PIN directly, drop
 * files straight into the vault, lay out a RecyclerView so its rows exist, and open a row's menu
 * dialog. Most tests follow a chain of screens, using next(...) to take the activity that the
 * previous one launched.
 */
package com.galrito.audiovideoplayer;

import static com.galrito.audiovideoplayer.TestMedia.click;
import static com.galrito.audiovideoplayer.TestMedia.idle;
import static com.galrito.audiovideoplayer.TestMedia.next;
import static com.galrito.audiovideoplayer.TestMedia.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Vault.ChangePinActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.Vault.PinForActivity;
import com.galrito.audiovideoplayer.Vault.PinRecoveryActivity;
import com.galrito.audiovideoplayer.Vault.VaultActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultSettingActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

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
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The vault: PIN set-up and unlock, hiding videos, browsing and playing them, their menu, settings and re-lock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class VaultTest {
    private Application app;
    /**
     * The preference file that holds the PIN, the recovery question and answer, and the pending
     * "addVaultVideo" path; tests both seed it and read it back.
     */
    private SharedPreferences prefs;
    /**
     * Vault folder inside the app's external files directory; assertions about what was hidden,
     * kept or removed look here.
     */
    private File vault;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestMedia.registerMediaStore();
        // Granted up front, so screens that check this permission find it already held and go on
        // to query the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // AsyncTask work now runs inline on the calling thread, so background loads finish before
        // the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the storage roots it first saw; each test has its own storage folder.
        TestMedia.clearFileProviderRoots();
        // currentTheme is static and outlives a single test, so it is reset to the first theme
        // before any BaseThemeActivity starts.
        BaseThemeActivity.currentTheme = ThemePrefManager.Companion.getThemeList().get(0);
        // Mode 0 is MODE_PRIVATE; this must be the same file name the screens use, or seeded
        // values would go unseen.
        prefs = app.getSharedPreferences("MyListView", 0);
        vault = new File(app.getExternalFilesDir(""), "VideoPlayer");
    }

    /**
     * Stores a PIN of 1234 with its recovery pair, skipping the create-PIN screens. The answer is
     * lowercase, as the recovery screen saves it. commit() writes synchronously, so the next
     * activity reads the values at once.
     */
    private void setPin() {
        prefs.edit().putString("pinCode", "1234").putString("pinCodeRecoveryQus", "What's Your Pet Name?")
                .putString("pinCodeRecoveryAns", "rex").commit();
    }

    /**
     * Creates a real video through TestMedia in a scratch "tmp" folder, copies it into the vault
     * and deletes the scratch file, so only the vault copy remains. Files.copy does not replace
     * existing files, so using a name twice in one test throws FileAlreadyExistsException.
     */
    private File inVault(String name) throws Exception {
        File file = new File(vault, name);
        // The vault folder may not exist yet, and the copy needs its parent directory.
        vault.mkdirs();
        Files.copy(TestMedia.addVideo("tmp", name, false).toPath(), file.toPath());
        new File(Environment.getExternalStorageDirectory(), "tmp/" + name).delete();
        return file;
    }

    /**
     * The id must resolve to a TextView (EditText included), or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out. A
     * fixed 480x1600 pass binds the rows that fit on screen. A position outside that area has no
     * holder, and reading itemView then throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the vault video menu of a row and taps one of its entries. */
    private static void menu(VaultVideoActivity activity, int position, int entry) {
        activity.videoAdapter.lastClickTime = 0; // the menu ignores taps within 1.2 s of the last one
        // The tapped row's menu is shown as a dialog, so the newest dialog holds the entry to tap.
        row(activity.recyclerView, position).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // Runs the work the menu entry posted before the caller asserts on it.
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * First use with no stored PIN: the vault button opens PIN creation. A two-digit confirmation
     * is rejected as incomplete, and a mismatch ("4321" against "1234") leaves pinCode empty. Only
     * a matching pair is saved.
     */
    @Test
    public void firstUseCreatesPinAndRecoveryQuestion() {
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.vaultMenu);
        CreatePinActivity create = next(home, CreatePinActivity.class);
        type(create, R.id.pinView, "1234");
        type(create, R.id.pinViewNew, "12");
        click(create, R.id.btnDone);
        assertEquals("Please Enter Pin...", toast());
        type(create, R.id.pinViewNew, "4321");
        click(create, R.id.btnDone);
        assertEquals("Pin Code Not Match...", toast());
        assertEquals("", prefs.getString("pinCode", ""));
        type(create, R.id.pinViewNew, "1234");
        click(create, R.id.btnDone);
        assertEquals("1234", prefs.getString("pinCode", ""));

        // Saving the PIN leads straight to the recovery screen. An empty answer is refused, and "
        // Rex " is stored trimmed and lowercased as "rex" under the question chosen with qus_2.
        PinRecoveryActivity recovery = next(create, PinRecoveryActivity.class);
        click(recovery, R.id.qus_2);
        click(recovery, R.id.btnDone);
        assertEquals("Please Enter Answer", toast());
        type(recovery, R.id.etAnswer, " Rex ");
        click(recovery, R.id.btnDone);
        assertEquals("What's Your Pet Name?", prefs.getString("pinCodeRecoveryQus", ""));
        assertEquals("rex", prefs.getString("pinCodeRecoveryAns", ""));
        next(recovery, VaultActivity.class);
    }

    /**
     * A wrong PIN shows a toast, clears the field and opens nothing. The right PIN opens the vault
     * and finishes the lock screen so it isn't left on the back stack.
     */
    @Test
    public void rightPinUnlocksTheVaultAndWrongPinIsCleared() {
        setPin();
        HomeVideoActivity home = start(HomeVideoActivity.class, null);
        click(home, R.id.vaultMenu);
        PasswordActivity password = next(home, PasswordActivity.class);
        type(password, R.id.pinView, "9999");
        click(password, R.id.btnDone);
        assertEquals("Enter Correct Pin", toast());
        assertEquals("", ((TextView) password.findViewById(R.id.pinView)).getText().toString());
        assertNull(shadowOf(password).getNextStartedActivity());
        type(password, R.id.pinView, "1234");
        click(password, R.id.btnDone);
        next(password, VaultActivity.class);
        assertTrue(password.isFinishing());
    }

    /**
     * Shared first half of "add to vault" from the home list. The menu stores the video's path in
     * "addVaultVideo" before the lock screen opens. After the PIN, the copy exists and the pending
     * path is cleared. The lock screen is returned so the caller can answer the delete request.
     */
    private PasswordActivity addToVaultFromMenu(HomeVideoActivity home, int position, File video) {
        row(home.videoListFragment.recyclerView, position).findViewById(R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addVaultMenu).performClick();
        assertEquals(video.getPath(), prefs.getString("addVaultVideo", ""));
        PasswordActivity password = next(home, PasswordActivity.class);
        type(password, R.id.pinView, "1234");
        click(password, R.id.btnDone);
        // API 30+: the copy is in the vault; the original waits for the user's answer to the delete request.
        assertTrue(new File(vault, video.getName()).exists());
        assertTrue(video.exists());
        assertEquals("", prefs.getString("addVaultVideo", ""));
        return password;
    }

    /**
     * Three videos, with clip.mp4 in the middle at position 1. Home is paused while the move
     * happens and resumed afterwards, so the test checks that it drops the moved video on return.
     * Both displayedItems and the adapter count must show only a.mp4 and z.mp4.
     */
    @Test
    public void addToVaultMovesOneVideoOutOfTheHomeLists() throws Exception {
        setPin();
        TestMedia.addVideo("Movies", "a.mp4", false);
        File video = TestMedia.addVideo("Movies", "clip.mp4", false);
        TestMedia.addVideo("Movies", "z.mp4", false);
        ActivityController<HomeVideoActivity> home = Robolectric.buildActivity(HomeVideoActivity.class).setup();
        idle();
        PasswordActivity password = addToVaultFromMenu(home.pause().get(), 1, video);
        TestMedia.answerRequest(password, true);
        idle();
        assertEquals("Video Added to Vault", toast());
        assertFalse(video.exists());
        next(password, VaultVideoActivity.class);
        home.resume();
        idle();
        List<String> names = new ArrayList<>();
        for (VideoListModal item : home.get().videoListFragment.displayedItems) names.add(item.getDISPLAY_NAME());
        assertEquals(List.of("a.mp4", "z.mp4"), names);
        assertEquals(2, home.get().videoListFragment.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Refusing the delete request undoes the move: the original stays, the vault copy is removed
     * and the failure toast is shown.
     */
    @Test
    public void refusedDeleteRequestLeavesTheVideoWhereItWas() throws Exception {
        setPin();
        File video = TestMedia.addVideo("Movies", "clip.mp4", false);
        PasswordActivity password = addToVaultFromMenu(start(HomeVideoActivity.class, null), 0, video);
        TestMedia.answerRequest(password, false);
        idle();
        assertEquals("Video Not Added to Vault", toast());
        assertTrue(video.exists());
        assertFalse(new File(vault, "clip.mp4").exists());
    }

    /** Enters the PIN on the lock screen that "move to vault" opens for video. */
    private PasswordActivity moveWithPin(File video) {
        prefs.edit().putString("addVaultVideo", video.getPath()).commit();
        PasswordActivity password = start(PasswordActivity.class, new Intent(app, PasswordActivity.class).putExtra("isvaultOpen", "no"));
        type(password, R.id.pinView, "1234");
        click(password, R.id.btnDone);
        return password;
    }

    /**
     * Moving a path with no file behind it fails, keeps the pending path in preferences and starts
     * no activity.
     */
    @Test
    public void aMoveIntoTheVaultThatFailsIsReported() throws Exception {
        setPin();
        File gone = new File(Environment.getExternalStorageDirectory(), "Movies/gone.mp4");
        PasswordActivity password = moveWithPin(gone);
        assertEquals("Video Not Added to Vault", toast());
        assertEquals(gone.getPath(), prefs.getString("addVaultVideo", ""));
        assertNull(shadowOf(password).getNextStartedActivity());

        // Second failure path: a video is selected in the folder picker and then deleted before
        // "add" is tapped.
        File a = TestMedia.addVideo("Movies", "a.mp4", false);
        start(HomeVideoActivity.class, null);
        VaultVideoListActivity pick = start(VaultVideoListActivity.class,
                new Intent(app, VaultVideoListActivity.class).putExtra("idVideoFolderPath", a.getParent()));
        row(pick.recyclerView, 0).performClick();
        a.delete();
        // Clears the earlier toast, so the assertion below can only pass on a toast raised by this
        // tap.
        ShadowToast.reset();
        click(pick, R.id.addVideo);
        assertEquals("Video Not Added to Vault", toast());
    }

    /**
     * Two videos named clip.mp4 from different folders. The vault must hold two files afterwards,
     * so the second move must not overwrite the first, and both originals are gone.
     */
    @Test
    public void twoVideosOfOneNameBothStayInTheVault() throws Exception {
        setPin();
        File first = TestMedia.addVideo("Movies", "clip.mp4", false);
        File second = TestMedia.addVideo("DCIM", "clip.mp4", true);
        TestMedia.answerRequest(moveWithPin(first), true);
        TestMedia.answerRequest(moveWithPin(second), true);
        idle();
        assertEquals(2, vault.list().length);
        assertFalse(first.exists() || second.exists());
    }

    /**
     * Add-many flow: vault home, then folders (the static videoList lists Movies first), then a
     * folder's videos. Tapping add with nothing selected is refused. Selecting rows 0 and 1 fills
     * pendingList with two entries, and one delete approval moves both.
     */
    @Test
    public void addManyPicksVideosOfAFolder() throws Exception {
        File a = TestMedia.addVideo("Movies", "a.mp4", false);
        File b = TestMedia.addVideo("Movies", "b.mp4", false);
        start(HomeVideoActivity.class, null);
        VaultActivity vaultHome = start(VaultActivity.class, null);
        click(vaultHome, R.id.btnAddVideo);
        VaultFolderActivity folders = next(vaultHome, VaultFolderActivity.class);
        assertEquals("Movies", VaultFolderActivity.videoList.get(0).getFolderName());
        row(folders.recyclerView, 0).performClick();
        idle();
        VaultVideoListActivity pick = next(folders, VaultVideoListActivity.class);
        click(pick, R.id.addVideo);
        assertEquals("Please Select Video...", toast());
        row(pick.recyclerView, 0).performClick();
        row(pick.recyclerView, 1).performClick();
        assertEquals(2, pick.pendingList.size());
        click(pick, R.id.addVideo);
        TestMedia.answerRequest(pick, true);
        idle();
        assertEquals("Video Added to Vault", toast());
        assertTrue(new File(vault, "a.mp4").exists() && new File(vault, "b.mp4").exists());
        assertFalse(a.exists() || b.exists());
        next(pick, VaultVideoActivity.class);
    }

    /**
     * The name is read from row 1 rather than assumed, so the test doesn't depend on the list
     * order. The play intent must carry POSITION 1 and vaultVideoOpen "yes", and the static
     * playlist entry 1 must point to the same vault file.
     */
    @Test
    public void vaultVideosAreListedAndPlayAsVaultVideos() throws Exception {
        inVault("one.mp4");
        inVault("two.mp4");
        VaultActivity vaultHome = start(VaultActivity.class, null);
        click(vaultHome, R.id.btnVaultVideo);
        VaultVideoActivity videos = next(vaultHome, VaultVideoActivity.class);
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        View second = row(videos.recyclerView, 1);
        String name = ((TextView) second.findViewById(R.id.nameFile)).getText().toString();
        second.performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("POSITION", -1));
        assertEquals("yes", play.getStringExtra("vaultVideoOpen"));
        assertEquals(new File(vault, name).getPath(), PlayVideoActivity.playlist.get(1).getPath());
    }

    /**
     * With no vault folder or files, the empty-state view is shown.
     */
    @Test
    public void emptyVaultShowsNoData() {
        VaultVideoActivity videos = start(VaultVideoActivity.class, null);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.noData).getVisibility());
    }

    /**
     * Runs each menu entry on one vault video in turn. Share starts a chooser that wraps an
     * ACTION_SEND intent, whose stream is a content URI from the app's FileProvider authority.
     */
    @Test
    public void vaultVideoMenuSharesRenamesDeletesAndRemoves() throws Exception {
        inVault("clip.mp4");
        VaultVideoActivity videos = start(VaultVideoActivity.class, null);

        menu(videos, 0, R.id.shareMenu);
        Intent send = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galrito.audiovideoplayer.provider", stream.getAuthority());

        // Renaming to "trip" keeps the .mp4 extension. One second of main-looper time lets the
        // posted rename finish, and filePaths must then hold the new path.
        menu(videos, 0, R.id.renameMenu);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.etRename)).setText("trip");
        rename.findViewById(R.id.okBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File renamed = new File(vault, "trip.mp4");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), videos.filePaths.get(0));

        // Cancelling the delete dialog closes it and leaves the file in place.
        menu(videos, 0, R.id.deleteMenu);
        Dialog delete = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.okCancel).performClick();
        assertFalse(delete.isShowing());
        assertTrue(renamed.exists());

        // Removing from the vault moves the file to Download/VideoPlayer/VaultVideo in shared
        // storage, shows the toast and, since the list is now empty, shows the empty-state view.
        menu(videos, 0, R.id.removeFromVaultMenu);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Video Removed", toast());
        assertFalse(renamed.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/VideoPlayer/VaultVideo/trip.mp4").exists());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.noData).getVisibility());

        // A fresh activity is started for the second file, because the first one's list is now
        // empty. Confirming the delete removes both the file and its list entry.
        File other = inVault("other.mp4");
        videos = start(VaultVideoActivity.class, null);
        menu(videos, 0, R.id.deleteMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertFalse(other.exists());
        assertTrue(videos.filePaths.isEmpty());
    }

    /**
     * A plain file is created where the restore folder belongs, so the folder cannot be made. The
     * failed restore must keep the vault file and its list entry.
     */
    @Test
    public void aRestoreThatFailsKeepsTheVaultVideo() throws Exception {
        File clip = inVault("clip.mp4");
        // A file stands where the restore folder goes, so nothing can be written there.
        File restore = new File(Environment.getExternalStorageDirectory(), "Download/VideoPlayer/VaultVideo");
        restore.getParentFile().mkdirs();
        restore.createNewFile();
        VaultVideoActivity videos = start(VaultVideoActivity.class, null);
        menu(videos, 0, R.id.removeFromVaultMenu);
        idle(1000);
        assertTrue(clip.exists());
        assertEquals(1, videos.filePaths.size());
    }

    /**
     * Saving needs the old PIN. With "1111" nothing changes. Once the old PIN is corrected, the
     * new "5678" that is still typed is saved and the screen finishes.
     */
    @Test
    public void changePinNeedsTheOldPin() {
        setPin();
        VaultActivity vaultHome = start(VaultActivity.class, null);
        click(vaultHome, R.id.btnVaultSetting);
        VaultSettingActivity settings = next(vaultHome, VaultSettingActivity.class);
        click(settings, R.id.btnChangePin);
        ChangePinActivity change = next(settings, ChangePinActivity.class);
        type(change, R.id.pinView, "1111");
        type(change, R.id.pinViewNew, "5678");
        click(change, R.id.save);
        assertEquals("Pin not match with old pin", toast());
        assertEquals("1234", prefs.getString("pinCode", ""));
        type(change, R.id.pinView, "1234");
        click(change, R.id.save);
        assertEquals("5678", prefs.getString("pinCode", ""));
        assertTrue(change.isFinishing());
    }

    /**
     * The recovery screen shows the stored question. A wrong answer is refused and opens nothing.
     * "REX" matches the stored "rex", so the comparison ignores case. The new PIN is then saved
     * and the screen finishes.
     */
    @Test
    public void forgottenPinIsResetWithTheRecoveryAnswer() {
        setPin();
        VaultSettingActivity settings = start(VaultSettingActivity.class, null);
        click(settings, R.id.btnForgetPin);
        ForgetPinActivity forget = next(settings, ForgetPinActivity.class);
        assertEquals("What's Your Pet Name?", ((TextView) forget.findViewById(R.id.qusRecovery)).getText().toString());
        type(forget, R.id.etWord, "cat");
        click(forget, R.id.btnDone);
        assertEquals("Please Enter Correct Answer...", toast());
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.etWord, "REX");
        click(forget, R.id.btnDone);
        PinForActivity newPin = next(forget, PinForActivity.class);
        type(newPin, R.id.pinView, "4321");
        click(newPin, R.id.btnSave);
        assertEquals("4321", prefs.getString("pinCode", ""));
        assertTrue(newPin.isFinishing());
    }

    @Test
    public void returningToTheForegroundOnAVaultScreenAsksForThePin() {
        setPin();
        // What the manifest's startup provider does when the app starts: ProcessLifecycleOwner begins to follow it.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.galrito.audiovideoplayer.androidx-startup");
        ActivityController<VaultActivity> vaultHome = Robolectric.buildActivity(VaultActivity.class).setup();
        // Stopping the only started activity sends the process to the background.
        // ProcessLifecycleOwner reports the stop only after a short delay, so the clock is
        // advanced a full second.
        vaultHome.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drops any activity started during set-up, so the next intent read can only be the one
        // raised on return.
        shadowOf(vaultHome.get()).clearNextStartedActivities();
        vaultHome.restart().start().resume();
        idle();
        // Coming back to a vault screen must launch the lock screen, marked with isvaultOpen
        // "yes".
        Intent lock = shadowOf(vaultHome.get()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("yes", lock.getStringExtra("isvaultOpen"));
        // The lock screen is built from the very intent that was raised, so it sees the same
        // extra. The right PIN finishes it, which returns the user to the vault screen underneath.
        ActivityController<PasswordActivity> password = Robolectric.buildActivity(PasswordActivity.class, lock).setup();
        type(password.get(), R.id.pinView, "1234");
        click(password.get(), R.id.btnDone);
        assertTrue(password.get().isFinishing());
        // Leave the process in the background, as the other tests find it.
        password.pause().stop();
        vaultHome.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
