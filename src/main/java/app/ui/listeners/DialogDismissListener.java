/*
 * Click listener that closes the dialog it was given. actionId picks a switch branch, but every
 * branch, including the default that catches other ids such as 2, calls dismiss. The id therefore
 * never changes what a click does.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog dialog;
    public DialogDismissListener(int actionId, Dialog dialog) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            default:
                //ok cancel
                dialog.dismiss();
                break;
            case 0:
                //ok button properties popup
                dialog.dismiss();
                break;
            case 1:
                //ok cancel properties popup
                dialog.dismiss();
                break;
        }
    }
}
