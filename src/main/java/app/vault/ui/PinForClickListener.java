/*
 * Stores a newly typed pin without a confirmation field. Action 0 saves the pin field's text under
 * "pinCode" once it is exactly four characters after trimming, commits it synchronously and closes
 * the screen. Any other action behaves like Back, and input of the wrong length only shows a
 * prompt.
 */
package app.vault.ui;

import android.view.View;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Vault.PinForActivity;

public final class PinForClickListener implements View.OnClickListener {
    public final int action;
    public final PinForActivity activity;

    public PinForClickListener(PinForActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                String pin = activity.pinView.getText().toString();

                if (pin.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else {
                    activity.prfsEdit.putString("pinCode", pin);
                    activity.prfsEdit.commit();
                    activity.finish();
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
