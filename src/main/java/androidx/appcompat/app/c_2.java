package androidx.appcompat.app;

import android.view.View;

import app.ui.listeners.PlayerControlClickListener;

/**
 * A project click listener that R8 placed under a library package. Kind 2 (PlayerControlClickListener):
 * the cast dialog's Cancel closes the dialog.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((PlayerControlClickListener) target).activity.castDialog.dismiss();
    }
}
