/*
 * Handles the start screen's buttons, and actionId picks the behaviour. 0 opens the privacy URL
 * from the app-wide menu model, trying Chrome first. 1 clears four static list caches, decides
 * whether media access is granted for the running API level, and shows an ad whose close opens the
 * next screen. 2 shares a store link, and any other id opens the store page. Share and rate both
 * go through a 1300 ms throttle on the activity's launchTime, so a tap on either blocks the other
 * for that time.
 */
package app.ui.listeners;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import app.support.PermissionHelper;

import com.galrito.audiovideoplayer.Screens.StartActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;

public class StartScreenClickListener implements View.OnClickListener {

    public final StartActivity activity;
    public final int actionId;

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                //privacy click
                try {
                    // A null menu model, a null privacy value or one that is only whitespace all
                    // end in the same toast. An exception from any call below also ends in that
                    // toast.
                    if (PlayerVideoApp.getVideoApp().getAllMenuModel() != null) {
                        if (PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy() != null && !PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy().trim().isEmpty()) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerVideoApp.getVideoApp().getAllMenuModel().getPrivacy()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Asks for Chrome. If Chrome is not installed, startActivity throws
                            // ActivityNotFoundException and the retry clears the package, so any
                            // app that handles the URL can open it.
                            intent.setPackage("com.android.chrome");
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                intent.setPackage(null);
                                // If no app at all can view the URL, this second
                                // ActivityNotFoundException reaches the outer catch and shows the
                                // toast.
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

            }

            case 1 -> {
                //start click
                PlayerVideoApp.videoListED_1 = null;
                PlayerVideoApp.videoListED_2 = null;
                PlayerVideoApp.folderListED_1 = null;
                PlayerVideoApp.folderListED_2 = null;

                // Each branch below overwrites both initial values, so DEFAULT_FLAG and -1 never
                // reach the switch.
                int state = StartActivity.DEFAULT_FLAG;

                int permission = -1;

                // From UPSIDE_DOWN_CAKE on, either full video access or the user-selected partial
                // access counts as granted. For example, a user who picked only some videos has
                // READ_MEDIA_VISUAL_USER_SELECTED granted, which is enough.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    permission = PermissionHelper.checkPermission(activity, READ_MEDIA_VIDEO);
                    int userSelectedPermission = PermissionHelper.checkPermission(activity, READ_MEDIA_VISUAL_USER_SELECTED);
                    if ((permission == PackageManager.PERMISSION_GRANTED) || (userSelectedPermission == PackageManager.PERMISSION_GRANTED)) {
                        state = PERMISSION_GRANTED;
                    } else {
                        state = PERMISSION_DENIED;
                    }
                } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    // On TIRAMISU only READ_MEDIA_VIDEO is checked.
                    permission = PermissionHelper.checkPermission(activity, READ_MEDIA_VIDEO);
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        state = PERMISSION_GRANTED;
                    } else {
                        state = PERMISSION_DENIED;
                    }
                } else {
                    // Below TIRAMISU, both the read and the write storage permissions must be
                    // granted; read alone counts as denied.
                    permission = PermissionHelper.checkPermission(activity, READ_EXTERNAL_STORAGE);
                    int writePermission = PermissionHelper.checkPermission(activity, WRITE_EXTERNAL_STORAGE);

                    if ((permission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED)) {
                        state = PERMISSION_GRANTED;
                    } else {
                        state = PERMISSION_DENIED;
                    }
                }


                // state always ends up granted or denied here. An ad is shown either way, and the
                // next screen opens from PermissionResultCallback once the ad closes: 1 goes home,
                // 0 goes to the permission screen.
                switch (state) {
                    case PERMISSION_GRANTED: {

                        AdManager adManager = AdManager.getInstance();
                        adManager.showAd(activity, new PermissionResultCallback(StartScreenClickListener.this, 1));


                        break;
                    }

                    case PERMISSION_DENIED: {

                        AdManager adManager = AdManager.getInstance();
                        adManager.showAd(activity, new PermissionResultCallback(StartScreenClickListener.this, 0));

                        break;
                    }
                }


            }

            case 2 -> {
                //share click
                long currentTime = System.currentTimeMillis();
                // Throttle example: with launchTime at 10000, a tap at 11000 (a gap of 1000) does
                // nothing. A tap at 11400 (a gap of 1400) goes ahead and sets launchTime to 11400.
                if (currentTime - activity.launchTime >= 1300) {
                    activity.launchTime = currentTime;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The link is built from the running package name, so it follows whatever
                        // applicationId the build uses.
                        intent.putExtra(Intent.EXTRA_TEXT,
                                "Hey check out our app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        intent.setType("text/plain");
                        // Any failure, including no app able to receive ACTION_SEND, is ignored
                        // silently; launchTime has already been updated by then.
                        activity.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }

            default -> {
                //rate us click
                long currentTime = System.currentTimeMillis();
                if (currentTime - activity.launchTime >= 1300) {
                    activity.launchTime = currentTime;
                    try {
                        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ignored) {
                        Toast.makeText(activity, " unable to find market app", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public StartScreenClickListener(StartActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
