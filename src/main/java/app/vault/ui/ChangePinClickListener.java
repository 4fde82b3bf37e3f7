/*
 * Handles the change-pin screen's buttons, picking the behaviour from the action given at
 * construction. Action 0 opens the forgot-pin screen and closes this one. Action 1 checks the old
 * pin against the stored "pinCode" preference and saves the new one. Any other action behaves like
 * Back. Both pins come from the activity's two pin fields, and the activity's shared editor writes
 * the preference.
 */
package app.vault.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Vault.ChangePinActivity;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;

public final class ChangePinClickListener implements View.OnClickListener {
    // Selects which of the screen's buttons this listener serves
    public final int action;
    public final ChangePinActivity activity;

    public ChangePinClickListener(ChangePinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, ForgetPinActivity.class));
                activity.finish();
                return;
            case 1:
                String op = activity.pinView.getText().toString();
                String np = activity.pinViewNew.getText().toString();

                // Both pins must be exactly four characters after trimming, so "123" and "12345"
                // get the same prompt. The comparison and the save use the untrimmed text.
                if (op.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else if (np.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.prfs.getString("pinCode", "").equals(op)) {
                        activity.prfsEdit.putString("pinCode", np);
                        // commit() writes synchronously before finish(), so the new pin is stored
                        // by the time the screen closes.
                        activity.prfsEdit.commit();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, "Pin not match with old pin", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
