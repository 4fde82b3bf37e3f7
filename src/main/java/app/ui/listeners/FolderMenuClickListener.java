/*
 * Handles the buttons on the folder video list screen, picking its behaviour from the action code
 * given at construction. Code 0 opens the sort popup, 1 toggles between grid and list layout, 2
 * switches the toolbar into search mode, 3 clears the search text, and any other code goes back.
 * The sort popup marks the current choice from the "sortlist" preference and gives each option a
 * SortOptionClickListener along with the dialog and an option index. The layout toggle writes
 * "IsGridView", broadcasts an intent, then asks both home screen fragments to rebuild their layout
 * managers.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

/**
 * Holds only the target activity and the action code, and both are fixed at construction, so each
 * button needs its own instance.
 */
public final class FolderMenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes 0 to 3 are handled explicitly, and every other value
     * falls through to the back action.
     */
    public final int action;
    public final FolderInsideVideoListActivity activity;

    public FolderMenuClickListener(FolderInsideVideoListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // The popup is a plain Dialog placed against the clicked view with bottom gravity
                // by Utils.moveDialogToPosition. Its window background is cleared so only the
                // inflated layout draws.
                final Dialog dialog = new Dialog(activity);
                final View sheetView = (activity).getLayoutInflater()
                        .inflate(R.layout.layout_popup_sort, null);
                dialog.setContentView(sheetView);
                dialog.getWindow().setBackgroundDrawable(null);
                Utils.moveDialogToPosition(dialog, v, 0, Gravity.BOTTOM);

                // Reads "sortlist" (default "A_Z") to mark the active choice. "DUARTION" shows
                // sl_3, "A_Z" shows sl_1 and "Z_A" shows sl_2, each hiding the other two with
                // INVISIBLE. Any other stored value hides all three with GONE, so no marker
                // appears. The preference is read again for each comparison.
                if (activity.prefs.getString("sortlist", "A_Z").equals("DUARTION")) {
                    sheetView.findViewById(R.id.sl_1).setVisibility(View.INVISIBLE);
                    sheetView.findViewById(R.id.sl_2).setVisibility(View.INVISIBLE);
                    sheetView.findViewById(R.id.sl_3).setVisibility(View.VISIBLE);
                } else if (activity.prefs.getString("sortlist", "A_Z").equals("A_Z")) {
                    sheetView.findViewById(R.id.sl_1).setVisibility(View.VISIBLE);
                    sheetView.findViewById(R.id.sl_2).setVisibility(View.INVISIBLE);
                    sheetView.findViewById(R.id.sl_3).setVisibility(View.INVISIBLE);
                } else if (activity.prefs.getString("sortlist", "A_Z").equals("Z_A")) {
                    sheetView.findViewById(R.id.sl_1).setVisibility(View.INVISIBLE);
                    sheetView.findViewById(R.id.sl_2).setVisibility(View.VISIBLE);
                    sheetView.findViewById(R.id.sl_3).setVisibility(View.INVISIBLE);
                } else {
                    sheetView.findViewById(R.id.sl_1).setVisibility(View.GONE);
                    sheetView.findViewById(R.id.sl_2).setVisibility(View.GONE);
                    sheetView.findViewById(R.id.sl_3).setVisibility(View.GONE);
                }

                // Option indexes 0 to 4 are ascending, descending, date, size and duration, and
                // each listener receives the dialog along with its index.
                sheetView.findViewById(R.id.sort_asc).setOnClickListener(new SortOptionClickListener(this, dialog, 0));
                sheetView.findViewById(R.id.sort_dec).setOnClickListener(new SortOptionClickListener(this, dialog, 1));
                sheetView.findViewById(R.id.sort_date).setOnClickListener(new SortOptionClickListener(this, dialog, 2));
                sheetView.findViewById(R.id.sort_size).setOnClickListener(new SortOptionClickListener(this, dialog, 3));
                sheetView.findViewById(R.id.sort_duration).setOnClickListener(new SortOptionClickListener(this, dialog, 4));


                // The dialog is shown only after every option has its listener.
                dialog.show();

                return;
            }
            case 1: {

                // Flips "IsGridView", whose default is false, so the first click switches to grid.
                // commit writes synchronously, so the new value is stored before the broadcast
                // goes out.
                if (activity.prefs.getBoolean("IsGridView", false)) {
                    activity.prefsEditor.putBoolean("IsGridView", false);
                    activity.prefsEditor.commit();
                    // The toggle icon becomes listview_dark after switching to list mode and
                    // box_view_dark after switching to grid, loaded through Glide.
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.listview_dark).into((ImageView) activity.findViewById(R.id.layoutGridLiner));
                    // An implicit broadcast whose action string is "action". Any receiver
                    // registered for that action hears of the layout change.
                    Intent intent = new Intent();
                    intent.setAction("action");
                    activity.sendBroadcast(intent);
                } else {
                    activity.prefsEditor.putBoolean("IsGridView", true);
                    activity.prefsEditor.commit();
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.box_view_dark).into((ImageView) activity.findViewById(R.id.layoutGridLiner));
                    Intent intent = new Intent();
                    intent.setAction("action");
                    activity.sendBroadcast(intent);
                }
                // Each fragment refresh has its own try, so a failure in one, including a null
                // home instance or fragment, still lets the other run. Errors are only printed.
                try {
                    HomeVideoActivity home = HomeVideoActivity.instance;
                    try {
                        home.videoListFragment.setupLayoutManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        home.folderListFragment.setupLayoutManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            case 2:

                // Posts a DelayedUiTask with code 16 to run 100 ms later on the current thread's
                // looper. It then hides the search icon, sort icon, layout toggle and folder
                // title, and shows the search field.
                new Handler().postDelayed(new DelayedUiTask(16, this), 100L);
                ((ImageView) activity.findViewById(R.id.searchVideo)).setVisibility(View.GONE);
                ((EditText) activity.findViewById(R.id.searchVideoTxt)).setVisibility(View.VISIBLE);
                ((ImageView) activity.findViewById(R.id.sortVideo)).setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.layoutGridLiner)).setVisibility(View.GONE);
                activity.folderNameText.setVisibility(View.GONE);
                return;
            case 3:
                // Resets the search field to empty text.
                activity.searchEditText.setText("");
                return;
            // Any code other than 0 to 3 behaves like the back button.
            default:
                activity.onBackPressed();
        }
    }
}
