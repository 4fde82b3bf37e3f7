/*
 * Advances the create-pin form while the user types. Once the pin field reaches four or more
 * characters, focus moves to the confirmation field; once that field does, PreferenceUtil hides
 * the keyboard. The before and after callbacks are empty, and any exception from requestFocus or
 * the keyboard call is caught and dropped.
 */
package app.vault.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;

public final class CreatePinTextWatcher implements TextWatcher {
    // 0 watches the pin field, anything else the confirmation field
    public final int action;
    public final CreatePinActivity activity;

    public CreatePinTextWatcher(CreatePinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (action) {
            case 0:
                try {
                    if (s.toString().length() >= 4) {
                        // Typing or pasting past four characters calls requestFocus again on each
                        // change, which has no further effect once the confirmation field is
                        // focused.
                        activity.pinViewNew.requestFocus();
                    }
                } catch (Exception ignored) {
                }
                return;
            default:
                try {
                    if (s.toString().length() >= 4) {
                        PreferenceUtil.hideKeyboard(activity);
                    }
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
