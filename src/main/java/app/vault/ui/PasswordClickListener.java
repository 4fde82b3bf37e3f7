/*
 * Drives the pin-entry screen that guards the vault. Action 0 clears the field and opens the
 * forgot-pin screen, action 1 verifies the pin against "pinCode", and any other action behaves
 * like Back. A correct pin only closes the screen when the launching intent's "isvaultOpen" extra
 * is "yes". Otherwise, an empty "addVaultVideo" path leads to an ad through a TaggedCallback
 * tagged 27, and a non-empty one starts VaultCopyTask with action 0 to move that video into the
 * vault.
 */
package app.vault.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import app.support.TaggedCallback;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;

public final class PasswordClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordActivity activity;

    public PasswordClickListener(PasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.pinView.setText("");
                activity.startActivity(new Intent(activity, ForgetPinActivity.class));
                return;
            case 1:
                String pin = activity.pinView.getText().toString();

                if (pin.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else if (activity.prfs.getString("pinCode", "").equals(pin) && activity.getIntent().getStringExtra("isvaultOpen").equals("yes")) {
                    activity.finish();
                } else {
                    if (activity.prfs.getString("pinCode", "").equals(pin)) {
                        if (activity.prfs.getString("addVaultVideo", "").equals("")) {
                            AdManager.getInstance().showAd(activity, new TaggedCallback(27, this));
                        } else {
                            // The empty String array matches VaultCopyTask's action 0, which reads
                            // its source path from preferences instead of the arguments.
                            new VaultCopyTask(activity, 0).execute(new String[0]);
                        }
                    } else {
                        // A wrong pin clears the field so that the next attempt starts empty.
                        activity.pinView.setText("");
                        Toast.makeText(activity, "Enter Correct Pin", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
