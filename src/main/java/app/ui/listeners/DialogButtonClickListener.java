package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

/**
 * A dialog button; kind picks what a click does.
 * Kind 3 (PlayerControlClickListener): the cast dialog's reload spins its icon and shows the
 * devices the router reports now.
 * Kind 5 (VaultVideoMenuListener): the delete dialog's Cancel closes the dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DialogButtonClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                PlayVideoActivity activity = ((PlayerControlClickListener) target).activity;
                ((ObjectAnimator) arg).start();
                activity.castDeviceAdapter.notifyDataSetChanged();
                ((TextView) activity.castDialog.findViewById(R.id.countDevice))
                        .setText("Available Device ( " + PlayVideoActivity.selectedItems.size() + " )");
                break;
            default:
                ((Dialog) arg).dismiss();
                break;
        }
    }
}
