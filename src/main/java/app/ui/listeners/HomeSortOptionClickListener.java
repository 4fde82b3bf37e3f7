package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * Click handler for one sort option in the home dialog. mode picks the "sortlist" value: 0 is A_Z,
 * 1 is Z_A, 2 is DATE, 3 is SIZE, and any other value is DUARTION.
 */
public final class HomeSortOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeClickListener host;
    public final Dialog dialog;

    public HomeSortOptionClickListener(HomeClickListener host, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every branch runs the same steps in the same order: clear the search box, dismiss the
        // dialog, save the key, then broadcast. The saved strings must match what readers of
        // "sortlist" compare against.
        switch (mode) {
            case 0:
                HomeClickListener bi = host;
                EditText searchInputObj = bi.activity.findViewById(R.id.searchVideoTxt);
                searchInputObj.setText("");
                dialog.dismiss();
                HomeClickListener factory = bi;
                HomeVideoActivity hostRef = factory.activity;
                hostRef.prefsEditor.putString("sortlist", "A_Z");
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // an in-process receiver of the broadcast below already reads the new value.
                hostRef.prefsEditor.apply();
                Intent intentObj = new Intent();
                // The intent carries no extras, so receivers of "action" must read the chosen
                // order from "sortlist" themselves.
                intentObj.setAction("action");
                hostRef.sendBroadcast(intentObj);
                break;
            case 1:
                HomeClickListener bi2 = host;
                EditText searchInputObj2 = bi2.activity.findViewById(R.id.searchVideoTxt);
                searchInputObj2.setText("");
                dialog.dismiss();
                bi2.activity.prefsEditor.putString("sortlist", "Z_A");
                bi2.activity.prefsEditor.apply();
                Intent intentObj2 = new Intent();
                intentObj2.setAction("action");
                bi2.activity.sendBroadcast(intentObj2);
                break;
            case 2:
                HomeClickListener bi3 = host;
                EditText searchInputObj3 = bi3.activity.findViewById(R.id.searchVideoTxt);
                searchInputObj3.setText("");
                dialog.dismiss();
                bi3.activity.prefsEditor.putString("sortlist", "DATE");
                bi3.activity.prefsEditor.apply();
                Intent intentObj3 = new Intent();
                intentObj3.setAction("action");
                bi3.activity.sendBroadcast(intentObj3);
                break;
            case 3:
                HomeClickListener bi4 = host;
                EditText searchInputObj4 = bi4.activity.findViewById(R.id.searchVideoTxt);
                searchInputObj4.setText("");
                dialog.dismiss();
                bi4.activity.prefsEditor.putString("sortlist", "SIZE");
                bi4.activity.prefsEditor.apply();
                Intent intentObj4 = new Intent();
                intentObj4.setAction("action");
                bi4.activity.sendBroadcast(intentObj4);
                break;
            default:
                HomeClickListener bi5 = host;
                EditText searchInputObj5 = bi5.activity.findViewById(R.id.searchVideoTxt);
                searchInputObj5.setText("");
                dialog.dismiss();
                bi5.activity.prefsEditor.putString("sortlist", "DUARTION");
                bi5.activity.prefsEditor.apply();
                Intent intentObj5 = new Intent();
                intentObj5.setAction("action");
                bi5.activity.sendBroadcast(intentObj5);
                break;
        }
    }
}
