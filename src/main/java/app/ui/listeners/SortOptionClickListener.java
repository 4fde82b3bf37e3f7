/*
 * Handles taps on the sort options dialog opened through FolderMenuClickListener. Every action
 * clears the search field, dismisses the dialog, saves a sort name under the "sortlist"
 * preference, and broadcasts an intent with the action "action". Action 0 stores A_Z, 1 Z_A, 2
 * DATE, 3 SIZE, and any other action stores DUARTION. Whatever reads "sortlist" gets these exact
 * strings.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrito.audiovideoplayer.R;

public final class SortOptionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The owner gives access to the activity that holds the search field, the preference editor
     * and the broadcast context.
     */
    public final FolderMenuClickListener owner;
    public final Dialog dialog;

    public SortOptionClickListener(FolderMenuClickListener owner, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                owner.activity.prefsEditor.putString("sortlist", "A_Z");
                // commit writes synchronously, so the preference is stored before the broadcast
                // below goes out.
                owner.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                // The intent carries only the action string and no extras. The chosen sort lives
                // in the preference alone.
                owner.activity.sendBroadcast(intent);
                return;
            }
            case 1: {
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                owner.activity.prefsEditor.putString("sortlist", "Z_A");
                owner.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                owner.activity.sendBroadcast(intent);
                return;
            }
            case 2: {
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                owner.activity.prefsEditor.putString("sortlist", "DATE");
                owner.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                owner.activity.sendBroadcast(intent);
                return;
            }
            case 3: {
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                owner.activity.prefsEditor.putString("sortlist", "SIZE");
                owner.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                owner.activity.sendBroadcast(intent);
                return;
            }
            default: {
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                // Any action outside 0 to 3 ends up here, so an unexpected action value still
                // saves this duration option.
                owner.activity.prefsEditor.putString("sortlist", "DUARTION");
                owner.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                owner.activity.sendBroadcast(intent);
                return;
            }
        }
    }
}
