/*
 * Single callback type shared by several screens. The integer kind fixed at construction picks
 * which navigation step runs, and target must be the matching listener or activity object. As a
 * Runnable it only delegates to onAdClosed, so timer-driven and ad-driven paths go through the
 * same switch. onAdClosed casts target per kind and either calls its navigation method, or starts
 * the next activity from the listener's activity and finishes the current one. onActivityResult
 * ignores kind and always casts target to PasswordActivity, finishing it on failure after deleting
 * the first copied file.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PermissionActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.Vault.PinForActivity;
import com.galrito.audiovideoplayer.Vault.PinRecoveryActivity;
import com.galrito.audiovideoplayer.Vault.VaultActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

import ads.AdCloseListener;
import app.ui.listeners.HomeClickListener;
import app.ui.listeners.PermissionClickListener;
import app.ui.listeners.SplashCountDownTimer;
import app.vault.ui.CreatePinClickListener;
import app.vault.ui.ForgetPinClickListener;
import app.vault.ui.PasswordClickListener;
import app.vault.ui.VaultClickListener;

/** One callback object whose behaviour is chosen by {@code kind}. */
public final class TaggedCallback implements Runnable, AdCloseListener, ActivityResultCallback<ActivityResult> {
    /**
     * Cast to a different type for each kind. A mismatched kind and target only fails, with
     * ClassCastException, when the callback fires, not at construction.
     */
    public final Object target;
    /**
     * Selects the switch branch. Kind 26 and any other unlisted value take the default branch,
     * which expects a VaultClickListener.
     */
    public final int kind;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable, run by SplashCountDownTimer
    public void run() {
        onAdClosed();
    }

    @Override // ads.AdCloseListener
    public void onAdClosed() {
        // Kinds 19, 20 and 21 all call HomeClickListener.openActivity, and 28 does the same as
        // default. These cases differ only in their number.
        switch(this.kind) {
            case 19:
                ((HomeClickListener) target).openActivity();
                return;
            case 20:
                ((HomeClickListener) target).openActivity();
                return;
            case 21:
                ((HomeClickListener) target).openActivity();
                return;
            case 22: 
                PermissionClickListener permissionClickListener = (PermissionClickListener) target;
                // getClass() throws NullPointerException if the listener is null; its result is
                // unused.
                permissionClickListener.getClass();
                PermissionActivity permissionActivity = permissionClickListener.activity;
                permissionActivity.startActivity(new Intent(permissionActivity, HomeVideoActivity.class));
                // Finishing after startActivity takes the permission screen off the back stack.
                permissionActivity.finish();
                return;
            case 23:
                SplashCountDownTimer splashCountDownTimer = (SplashCountDownTimer) this.target;
                // Navigation is left to the splash activity held by the timer.
                splashCountDownTimer.activity.goToNextScreen();
                return;
            case 24:
                CreatePinClickListener createPinClickListener = (CreatePinClickListener) target;
                createPinClickListener.getClass();
                CreatePinActivity createPinActivity = createPinClickListener.activity;
                createPinActivity.startActivity(new Intent(createPinActivity, PinRecoveryActivity.class));
                createPinActivity.finish();
                return;
            case 25:
                ForgetPinClickListener forgetPinClickListener = (ForgetPinClickListener) target;
                forgetPinClickListener.getClass();
                ForgetPinActivity forgetPinActivity = forgetPinClickListener.activity;
                forgetPinActivity.startActivity(new Intent(forgetPinActivity, PinForActivity.class));
                forgetPinActivity.finish();
                return;
            case 27:
                PasswordClickListener passwordClickListener = (PasswordClickListener) target;
                passwordClickListener.getClass();
                final PasswordActivity passwordActivity = passwordClickListener.activity;
                passwordActivity.startActivity(new Intent(passwordActivity, VaultActivity.class));
                passwordActivity.finish();
                return;
            case 28:
                ((VaultClickListener) this.target).openScreen();
                return;
            default:
                ((VaultClickListener) this.target).openScreen();
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult activityResult) {
        final PasswordActivity passwordActivity = (PasswordActivity) this.target;
        passwordActivity.getClass();
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // On success on Android 10 or older nothing happens and the activity stays open.
            if (Utils.isAbove10()) {
                Toast.makeText(passwordActivity, "Video Added to Vault", Toast.LENGTH_SHORT).show();
                passwordActivity.startActivity(new Intent(passwordActivity, VaultVideoActivity.class));
                passwordActivity.finish();
                // This broadcast is sent after finish(). Any exception from sending it is
                // swallowed, so the navigation already done stands.
                try {
                    Intent intent = new Intent();
                    intent.setAction("refreshaction");
                    passwordActivity.sendBroadcast(intent);
                } catch (Exception ignored) {
                }
            }
            return;
        }
        // Any non-OK result, including cancellation, ends up here. copiedPaths must hold at least
        // one entry or get(0) throws, and only that first path is removed.
        File file = new File((String) passwordActivity.copiedPaths.get(0));
        if (file.exists()) {
            file.delete();
            // The scan broadcast for the deleted file's URI lets the media store drop its record
            // of the file.
            passwordActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        // The activity is finished first; the toast is then shown using the finishing activity as
        // its context.
        passwordActivity.finish();
        Toast.makeText(passwordActivity, "Video Not Added to Vault", Toast.LENGTH_SHORT).show();
    }
}
