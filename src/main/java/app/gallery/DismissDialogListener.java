/*
 * Click listener that closes its dialog; every mode value reaches the same dismiss call, so mode
 * changes nothing but the branch taken.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    /**
     * Used with modes 0, 1 and 2 by the video details and delete dialogs.
     */
    public DismissDialogListener(int mode, Dialog dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
