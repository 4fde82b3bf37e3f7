/*
 * Checks the recovery answer on the forgot-pin screen. With action 0, an answer that is not blank
 * is compared with the stored "pinCodeRecoveryAns" preference. A match asks AdManager to show an
 * ad through a TaggedCallback tagged 25 that wraps this listener. Any other action behaves like
 * Back.
 */
package app.vault.ui;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import app.support.TaggedCallback;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;

public final class ForgetPinClickListener implements View.OnClickListener {
    public final int action;
    public final ForgetPinActivity activity;

    public ForgetPinClickListener(ForgetPinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (activity.answerInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, "Please Enter Answer...", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed answer is trimmed and both sides are lower-cased, so " Blue "
                    // matches a stored "blue". The stored side is not trimmed, but the recovery
                    // screen already saves it trimmed.
                    if (activity.prfs.getString("pinCodeRecoveryAns", "").toLowerCase().equals(activity.answerInput.getText().toString().trim().toLowerCase())) {
                        AdManager.getInstance().showAd(activity, new TaggedCallback(25, this));
                    } else {
                        Toast.makeText(activity, "Please Enter Correct Answer...", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
