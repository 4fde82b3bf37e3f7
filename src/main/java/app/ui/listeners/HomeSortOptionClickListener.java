/*
 * Handles a tap on one sort option in a sort dialog of the home screen. It clears the video search
 * box, closes the dialog, and saves a sort key under "sortlist" in the preferences of the activity
 * held by the HomeClickListener. It then broadcasts an Intent whose action is "action". The mode
 * given at construction picks the key: 0 stores A_Z, 1 stores Z_A, 2 stores DATE, 3 stores SIZE
 * and any other value stores DUARTION.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrito.audiovideoplayer.R;

public final class HomeSortOptionClickListener implements View.OnClickListener {
    /**
     * Selects the key written on click. Values 0 to 3 map to their own keys, and every other
     * value, including negatives, falls to the default branch.
     */
    public final int mode;
    public final HomeClickListener host;
    /**
     * The dialog that shows the options; it is dismissed on every click before the preference is
     * written.
     */
    public final Dialog dialog;

    public HomeSortOptionClickListener(HomeClickListener host, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The branches run identical steps and differ only in the stored string. For example, mode
        // 2 puts DATE under "sortlist".
        switch (mode) {
            case 0: {
                EditText searchBox = host.activity.findViewById(R.id.searchVideoTxt);
                searchBox.setText("");
                dialog.dismiss();
                host.activity.prefsEditor.putString("sortlist", "A_Z");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. A receiver of the broadcast sent next that reads "sortlist" through
                // the same preferences therefore already sees the new key.
                host.activity.prefsEditor.apply();
                Intent intent = new Intent();
                // The broadcast carries no extras, so the chosen order is available only through
                // the saved preference.
                intent.setAction("action");
                host.activity.sendBroadcast(intent);
                break;
            }
            case 1: {
                EditText searchBox = host.activity.findViewById(R.id.searchVideoTxt);
                searchBox.setText("");
                dialog.dismiss();
                host.activity.prefsEditor.putString("sortlist", "Z_A");
                host.activity.prefsEditor.apply();
                Intent intent = new Intent();
                intent.setAction("action");
                host.activity.sendBroadcast(intent);
                break;
            }
            case 2: {
                EditText searchBox = host.activity.findViewById(R.id.searchVideoTxt);
                searchBox.setText("");
                dialog.dismiss();
                host.activity.prefsEditor.putString("sortlist", "DATE");
                host.activity.prefsEditor.apply();
                Intent intent = new Intent();
                intent.setAction("action");
                host.activity.sendBroadcast(intent);
                break;
            }
            case 3: {
                EditText searchBox = host.activity.findViewById(R.id.searchVideoTxt);
                searchBox.setText("");
                dialog.dismiss();
                host.activity.prefsEditor.putString("sortlist", "SIZE");
                host.activity.prefsEditor.apply();
                Intent intent = new Intent();
                intent.setAction("action");
                host.activity.sendBroadcast(intent);
                break;
            }
            default: {
                EditText searchBox = host.activity.findViewById(R.id.searchVideoTxt);
                searchBox.setText("");
                dialog.dismiss();
                // Reached for any mode outside 0 to 3.
                host.activity.prefsEditor.putString("sortlist", "DUARTION");
                host.activity.prefsEditor.apply();
                Intent intent = new Intent();
                intent.setAction("action");
                host.activity.sendBroadcast(intent);
                break;
            }
        }
    }
}
