/*
 * Handles taps on the home video screen's controls and drawer entries, with the action code fixed
 * at construction choosing the branch in onClick. Page switches, search, sorting, the layout
 * toggle, sharing and rating act directly on public fields of the owning activity. The vault,
 * trim, short video and theme entries instead go through the shared ad manager, with a callback
 * built around this listener. openActivity maps those same action codes to the screens they lead
 * to.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;


import ads.AdManager;
import app.support.TaggedCallback;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.trimvid.TrimVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * The owning screen; the branches read and change its public views, preferences and share/rate
     * timestamp directly.
     */
    public final HomeVideoActivity activity;
    /**
     * Selects the branch in onClick and in openActivity; codes without their own case fall to the
     * vault branch in onClick and to the pin creation screen in openActivity.
     */
    public final int action;


    public HomeClickListener(HomeVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    // Opens the screen that belongs to this listener's action
    public void openActivity() {
        // Codes 3, 14 and 15 match the ones onClick passes to ad callbacks for trim, short videos
        // and theme; every other code lands on the pin creation screen.
        switch (action) {
            default:
                activity.startActivity(new Intent(activity, CreatePinActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, TrimVideoActivity.class));
                break;
            case 14:
                activity.startActivity(new Intent(activity, ShortVideoListActivity.class).putExtra("timeSelect", "30sec"));
                break;
            case 15:
                activity.startActivity(new Intent(activity, NewThemeActivity.class));
                break;
        }
    }


    @Override
    public void onClick(View v) {

        // The default branch sits among the cases, but Java takes it only when no listed case
        // matches, so its position does not change which codes reach it.
        switch (action) {

            case 10:

                break;

            case 6: // show the folder page
                // Each page switch is wrapped so a missing pager or tab view cannot crash the tap;
                // the alpha values mirror HomePageChangeListener, where 1 marks the active tab and
                // 0.4 the inactive one.
                try {
                    activity.viewPager.setCurrentItem(1);
                    activity.videoList.setAlpha(0.4f);
                    activity.folderList.setAlpha(1f);
                } catch (Exception e) {
                }
                break;

            case 5: // show the video page
                try {
                    activity.viewPager.setCurrentItem(0);
                    activity.videoList.setAlpha(1f);
                    activity.folderList.setAlpha(0.4f);
                } catch (Exception e) {
                }
                break;

            // The delayed task is posted first but runs 100 ms later on the main thread, so it
            // sees the toolbar icons already hidden and the search field already shown.
            case 11: // open the search bar
                (new Handler()).postDelayed(new DelayedUiTask(18, this), 100);
                ((ImageView) activity.findViewById(R.id.menu)).setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.searchVideo)).setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.sortVideo)).setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.layoutGridLiner)).setVisibility(View.GONE);
                // The search field and back button take the place of the hidden toolbar icons and
                // the folder title.
                activity.searchEditText.setVisibility(View.VISIBLE);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.folderNameView.setVisibility(View.GONE);
                break;

            case 12: // clear the search text
                activity.searchEditText.setText("");
                break;

            case 13: { // open the start drawer
                activity.drawerLayout.openDrawer(Gravity.START);
                break;
            }


            default: // vault: ask for the pin or create one first
                // Drawer entries close the drawer before acting, so the next screen or dialog does
                // not open behind it.
                activity.drawerLayout.closeDrawers();
                // The gate is built with 1 only when the pin, recovery question and recovery
                // answer are all non-empty; it gets 0 when any of the three is missing, for
                // example a stored pin with no recovery answer.
                if (!activity.prefs.getString("pinCode", "").equals("") && !activity.prefs.getString("pinCodeRecoveryQus", "").equals("") && !activity.prefs.getString("pinCodeRecoveryAns", "").equals("")) {
                    AdManager.getInstance().showAd(activity, new PasswordGateCallback(this,1));
                } else {
                    AdManager.getInstance().showAd(activity, new PasswordGateCallback(this,0));
                }

                break;

            case 3: // trim video
                activity.drawerLayout.closeDrawers();

                // The trim, short video and theme entries each pass a distinct tag, 19, 20 or 21,
                // together with this listener to the shared ad manager, instead of starting a
                // screen here.
                AdManager.getInstance().showAd(activity, new TaggedCallback(19, this));
                break;


            case 14: // short videos
                activity.drawerLayout.closeDrawers();

                AdManager.getInstance().showAd(activity, new TaggedCallback(20, this));
                break;

            case 15: // app theme
                activity.drawerLayout.closeDrawers();

                AdManager.getInstance().showAd(activity, new TaggedCallback(21, this));
                break;

            case 0: { // share the app
                activity.drawerLayout.closeDrawers();
                // Share and rate both read and write activity.startTime, so they share one 1300 ms
                // window: with startTime at 10000, a tap at 11000 is ignored (1000 < 1300), while
                // a tap at 11400 goes ahead and moves startTime to 11400.
                long currentTime = System.currentTimeMillis();
                if (currentTime - activity.startTime >= 1300L) {
                    activity.startTime = currentTime;
                    try {
                        // The message carries the store listing address for this app's own package
                        // name, taken at run time.
                        String shareString = "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                        sendIntent.setType("text/plain");
                        // If no app accepts plain text, startActivity throws and the empty catch
                        // drops the tap without feedback.
                        activity.startActivity(sendIntent);
                    } catch (Exception ignored) {

                    }
                }
                break;
            }

            case 2: // must read dialog
                activity.drawerLayout.closeDrawers();
                try {

                    Dialog dialog = new Dialog(activity);
                    // A transparent window background leaves only the layout's own background
                    // showing.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The feature must be requested before setContentView, or the window throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_must_read);
                    dialog.show();
                } catch (Exception ex) {

                }
                break;

            case 1: { // rate the app
                activity.drawerLayout.closeDrawers();
                long currentTime = System.currentTimeMillis();
                // Uses the same throttle as sharing, so a rate tap that comes right after a share
                // tap is dropped as well.
                if (currentTime - activity.startTime >= 1300L) {
                    activity.startTime = currentTime;
                    try {
                        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // When no app can view the store address, the user gets a short toast; any
                        // other failure is ignored.
                        activity.startActivity(browserIntent);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(activity, " unable to find app", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {

                    }
                }

                break;
            }
            case 4: // privacy policy
                activity.drawerLayout.closeDrawers();
                try {
                    // The privacy address comes from the app-wide menu model; a null model, a null
                    // address or one that is only whitespace shows the same toast as an exception
                    // does.
                    if (PlayerVideoApp.getVideoApp().getAllMenuModel() != null) {
                        if (PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy() != null && !PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy().trim().isEmpty()) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // The first attempt pins the intent to one browser package; if that
                            // app is absent, clearing the package lets any handler of the address
                            // open it, and if that also fails the outer catch shows the toast.
                            intent.setPackage("com.android.chrome");
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                intent.setPackage(null);
                                activity.startActivity(intent);
                            }

                        } else {
                            Toast.makeText(activity, "Unable to open", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Unable to open", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Unable to open", Toast.LENGTH_SHORT).show();
                }
                break;

            case 7: // sort popup
                Dialog dialog = new Dialog(activity);
                View layout;
                layout = activity.getLayoutInflater().inflate(R.layout.layout_popup_sort, null);
                dialog.setContentView(layout);
                // A null window background lets the inflated layout's own background show.
                dialog.getWindow().setBackgroundDrawable(null);
                Utils.moveDialogToPosition(dialog, v, 0, Gravity.BOTTOM);
                // The saved sortlist value, A_Z by default, decides which of the three marks sl_1,
                // sl_2 and sl_3 is visible; any other stored value hides all three with GONE
                // rather than INVISIBLE.
                if (activity.prefs.getString("sortlist", "A_Z").equals("DUARTION")) {
                    layout.findViewById(R.id.sl_1).setVisibility(View.INVISIBLE);
                    layout.findViewById(R.id.sl_2).setVisibility(View.INVISIBLE);
                    layout.findViewById(R.id.sl_3).setVisibility(View.VISIBLE);
                } else if (activity.prefs.getString("sortlist", "A_Z").equals("A_Z")) {
                    layout.findViewById(R.id.sl_1).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.sl_2).setVisibility(View.INVISIBLE);
                    layout.findViewById(R.id.sl_3).setVisibility(View.INVISIBLE);
                } else if (activity.prefs.getString("sortlist", "A_Z").equals("Z_A")) {
                    layout.findViewById(R.id.sl_1).setVisibility(View.INVISIBLE);
                    layout.findViewById(R.id.sl_2).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.sl_3).setVisibility(View.INVISIBLE);
                } else {
                    layout.findViewById(R.id.sl_1).setVisibility(View.GONE);
                    layout.findViewById(R.id.sl_2).setVisibility(View.GONE);
                    layout.findViewById(R.id.sl_3).setVisibility(View.GONE);
                }

                // Each option gets its own listener carrying the dialog and an index from 0 to 4
                // that identifies the option.
                layout.findViewById(R.id.sort_asc).setOnClickListener(new HomeSortOptionClickListener(this, dialog, 0));

                layout.findViewById(R.id.sort_dec).setOnClickListener(new HomeSortOptionClickListener(this, dialog, 1));

                layout.findViewById(R.id.sort_date).setOnClickListener(new HomeSortOptionClickListener(this, dialog, 2));

                layout.findViewById(R.id.sort_size).setOnClickListener(new HomeSortOptionClickListener(this, dialog, 3));

                try {
                    // On the folder page, item 1, the duration option is hidden; its listener is
                    // still attached below, but a GONE view receives no taps.
                    if (activity.viewPager.getCurrentItem() == 1) {
                        layout.findViewById(R.id.sort_duration).setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }

                layout.findViewById(R.id.sort_duration).setOnClickListener(new HomeSortOptionClickListener(this, dialog, 4));

                dialog.show();
                break;

            case 8: // toggle list / grid
                // The stored flag is inverted and the icon swapped to match; apply updates the
                // in-memory preferences at once, so fragments that read IsGridView right
                // afterwards see the new value.
                if (activity.prefs.getBoolean("IsGridView", false)) {
                    activity.prefsEditor.putBoolean("IsGridView", false);
                    activity.prefsEditor.apply();
                    activity.gridToggleIcon.setImageResource(R.drawable.listview_dark);
                } else {
                    activity.prefsEditor.putBoolean("IsGridView", true);
                    activity.prefsEditor.apply();
                    activity.gridToggleIcon.setImageResource(R.drawable.box_view_dark);
                }

                // Each fragment is reset in its own try, so a failure in the video list, such as a
                // fragment not yet created, does not skip the folder list.
                try {
                    activity.videoListFragment.setupLayoutManager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    activity.folderListFragment.setupLayoutManager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            case 9:
                activity.checkPermissions(true);
                break;

        }
    }
}
