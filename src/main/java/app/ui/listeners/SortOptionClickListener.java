package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;

/**
 * Each option clears the search box, closes the dialog, stores "sortlist" and broadcasts "action".
 * The stored values are 0 A_Z, 1 Z_A, 2 DATE, 3 SIZE and any other DUARTION.
 */
public final class SortOptionClickListener implements View.OnClickListener {
    public final int action;
    public final FolderMenuClickListener owner;
    public final Dialog dialog;

    public SortOptionClickListener(FolderMenuClickListener owner, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 0:
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                FolderInsideVideoListActivity activity = owner.activity;
                activity.prefsEditor.putString("sortlist", "A_Z");
                // commit() writes synchronously, so receivers of the broadcast that read the
                // preferences see the new value.
                activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setAction("action");
                activity.sendBroadcast(intent);
                return;
            case 1:
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                FolderInsideVideoListActivity activity2 = owner.activity;
                activity2.prefsEditor.putString("sortlist", "Z_A");
                activity2.prefsEditor.commit();
                Intent intent2 = new Intent();
                intent2.setAction("action");
                activity2.sendBroadcast(intent2);
                return;
            case 2:
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                FolderInsideVideoListActivity activity3 = owner.activity;
                activity3.prefsEditor.putString("sortlist", "DATE");
                activity3.prefsEditor.commit();
                Intent intent3 = new Intent();
                intent3.setAction("action");
                activity3.sendBroadcast(intent3);
                return;
            case 3:
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                FolderInsideVideoListActivity activity4 = owner.activity;
                activity4.prefsEditor.putString("sortlist", "SIZE");
                activity4.prefsEditor.commit();
                Intent intent4 = new Intent();
                intent4.setAction("action");
                activity4.sendBroadcast(intent4);
                return;
            default:
                ((EditText) owner.activity.findViewById(R.id.searchVideoTxt)).setText("");
                dialog.dismiss();
                FolderInsideVideoListActivity activity5 = owner.activity;
                // "DUARTION" is stored exactly as spelled, and whatever reads "sortlist" must use
                // the same string.
                activity5.prefsEditor.putString("sortlist", "DUARTION");
                activity5.prefsEditor.commit();
                Intent intent5 = new Intent();
                intent5.setAction("action");
                activity5.sendBroadcast(intent5);
                return;
        }
    }
}
