/*
 * Runs when the ad started by PinRecoveryClickListener closes, and chooses the next screen from
 * the action. Action 0 opens PasswordActivity with "isvaultOpen" set to "no", so that screen
 * carries on to move the pending video instead of simply closing. Any other action opens
 * VaultActivity. Both paths finish the recovery screen, so Back does not return to it.
 */
package app.vault.ui;

import android.content.Intent;

import ads.AdCloseListener;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.Vault.PinRecoveryActivity;
import com.galrito.audiovideoplayer.Vault.VaultActivity;

public final class PinRecoveryCallback implements AdCloseListener {
    public final int action;
    public final PinRecoveryClickListener owner;

    public PinRecoveryCallback(PinRecoveryClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        switch (action) {
            case 0:
                PinRecoveryActivity activity = owner.activity;
                activity.startActivity(new Intent(activity, PasswordActivity.class).putExtra("isvaultOpen", "no"));
                activity.finish();
                return;
            default:
                activity = owner.activity;
                activity.startActivity(new Intent(activity, VaultActivity.class));
                activity.finish();
                return;
        }
    }
}
