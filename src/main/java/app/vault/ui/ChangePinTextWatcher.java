/*
 * Moves the user through the change-pin form as they type. When the old-pin field holds four or
 * more characters, focus jumps to the new-pin field; when the new-pin field does, PreferenceUtil
 * hides the soft keyboard. Only onTextChanged does any work, and exceptions from the focus or
 * keyboard calls are swallowed so that typing is never interrupted.
 */
package app.vault.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galrito.audiovideoplayer.Vault.ChangePinActivity;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;

public final class ChangePinTextWatcher implements TextWatcher {
    // 0 watches the old pin field, anything else the new pin field
    public final int action;
    public final ChangePinActivity activity;

    public ChangePinTextWatcher(ChangePinActivity activity, int action) {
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
                    // The check is ">=" rather than "==", so pasting five characters still
                    // triggers the jump, and each later keystroke requests focus again.
                    if (s.toString().length() >= 4) {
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
