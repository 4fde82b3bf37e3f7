/*
 * Dismisses castDialog by way of target's activity, whatever kind holds, so target must be a
 * PlayerControlClickListener or the cast fails.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Kind 2 (PlayerControlClickListener): the cast dialog's Cancel closes the dialog.
 */
public final class CastDialogCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CastDialogCancelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((PlayerControlClickListener) target).activity.castDialog.dismiss();
    }
}
