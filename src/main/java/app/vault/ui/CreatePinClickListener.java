/*
 * Handles the create-pin screen's buttons. Action 0 requires the pin and its confirmation to be
 * four characters each and equal, stores the pin under "pinCode", and then asks AdManager to show
 * an ad. Any other action behaves like Back. Whatever follows the ad goes through the
 * TaggedCallback tagged 24, which wraps this listener.
 */
package app.vault.ui;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import app.support.TaggedCallback;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;

public final class CreatePinClickListener implements View.OnClickListener {
    public final int action;
    public final CreatePinActivity activity;

    public CreatePinClickListener(CreatePinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                String ePin = activity.pinView.getText().toString();
                String eCPin = activity.pinViewNew.getText().toString();

                if (ePin.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else if (eCPin.trim().length() != 4) {
                    Toast.makeText(activity, "Please Enter Pin...", Toast.LENGTH_SHORT).show();
                } else {
                    // Equality is tested on the raw text, so "1234" and "1234 " differ even though
                    // both pass the trimmed length check.
                    if (ePin.equals(eCPin)) {
                        activity.prfsEdit.putString("pinCode", ePin);
                        // The pin is committed before the ad is requested, so it is saved whatever
                        // the ad flow then does.
                        activity.prfsEdit.commit();
                        AdManager.getInstance().showAd(activity, new TaggedCallback(24, this));
                    } else {
                        Toast.makeText(activity, "Pin Code Not Match...", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
