/*
 * Shows a screen whose allow button hands this activity to PermissionClickListener in mode 0, then
 * handles the answer for request code 9002 in onRequestPermissionsResult, choosing which media
 * permissions to check by SDK level. A grant opens HomeVideoActivity, finishes this screen and
 * stores READ_WRITE_PERMISSION as true in the PERMISSION_CHECKER preferences. A denial for which
 * the system would still show a rationale sets the same flag. A denial after that, once no
 * rationale is offered and the flag is true, opens a dialog built by showPermissionDialog whose
 * buttons use listener modes 1 and 2.
 */
package com.galrito.audiovideoplayer.Screens;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;

import app.support.PermissionHelper;

import app.ui.listeners.PermissionClickListener;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Holds the most recent dialog from showPermissionDialog, so a later call can dismiss it
     * before building a new one and at most one stays on screen.
     */
    public Dialog dialog;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in onCreate before any permission result can be delivered, which
     * onRequestPermissionsResult depends on for every read and write of READ_WRITE_PERMISSION.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);


        // Private preferences file whose only key used here is READ_WRITE_PERMISSION, read with a
        // default of false.
        prefs = getSharedPreferences("PERMISSION_CHECKER", MODE_PRIVATE);

        // Mode 0 marks the on-screen allow button; the dialog's cancel and allow buttons use modes
        // 1 and 2 on the same listener class.
        findViewById(R.id.allow_permission).setOnClickListener(new PermissionClickListener(this,0));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes reach only the superclass and cause no navigation, flag change or
        // dialog here.
        if (requestCode == 9002) {
            try {
                // On Android 14 and later two results are examined; if only one comes back and it
                // is a denial, reading the second slot throws and the outer catch ends the method
                // with no action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // A grant in either of the first two slots counts as success. An empty result
                    // array counts as a denial.
                    if (grantResults.length <= 0 || (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {

                        // Both rationales must be showable for the flag to be set; if either is
                        // not, control falls to the else-if, so a permanently denied request with
                        // the flag already true opens the dialog.
                        if (PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_MEDIA_VIDEO) &&
                                PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                            // Example: first denial with rationales available sets the flag to
                            // true; a later denial with no rationale then reaches
                            // showPermissionDialog below.
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("READ_WRITE_PERMISSION", true);
                            edit.apply();


                        } else if (prefs.getBoolean("READ_WRITE_PERMISSION", false)) {
                            showPermissionDialog();

                        }

                    } else {

                        // The next screen is started before finish, and the flag is written
                        // afterwards; apply updates the in-memory preferences at once and saves to
                        // disk in the background.
                        startActivity(new Intent(this, HomeVideoActivity.class));
                        finish();

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("READ_WRITE_PERMISSION", true);
                        edit.apply();
                    }


                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 checks only READ_MEDIA_VIDEO in slot 0, so a single-element
                    // result is enough here.
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("READ_WRITE_PERMISSION", true);
                            edit.apply();

                        } else if (prefs.getBoolean("READ_WRITE_PERMISSION", false)) {

                            showPermissionDialog();

                        }

                    } else {
                        startActivity(new Intent(this, HomeVideoActivity.class));
                        finish();

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("READ_WRITE_PERMISSION", true);
                        edit.apply();
                    }
                } else {
                    // Below Android 13 the storage read and write permissions must both be
                    // showable as rationales to set the flag, matching the two-permission rule of
                    // the newest branch.
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                        if (PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("READ_WRITE_PERMISSION", true);
                            edit.apply();

                        } else if (prefs.getBoolean("READ_WRITE_PERMISSION", false)) {

                            showPermissionDialog();

                        }


                    } else {

                        startActivity(new Intent(this, HomeVideoActivity.class));
                        finish();

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("READ_WRITE_PERMISSION", true);
                        edit.apply();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces any visible dialog with a fresh one; each step runs inside try blocks, so a failure
     * anywhere leaves the activity without a dialog instead of crashing.
     */
    public final void showPermissionDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

        try {
            dialog = new Dialog(this);
            try {
                // The transparent background is applied again further down after the layout is
                // set, so the window ends transparent even if this first call fails.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            } catch (Exception e) {
            }
            // It has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_permission);
            // Being cancelable, the dialog can also be closed with the back button, not only
            // through its two buttons.
            dialog.setCancelable(true);

            WindowManager.LayoutParams layoutParams;
            Window window = dialog.getWindow();
            // Stretches the dialog to full screen width while its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            layoutParams = window.getAttributes();
            // Changing gravity on the attributes object has effect only once setAttributes writes
            // it back below.
            layoutParams.gravity = Gravity.CENTER;
            // Without it, setDimAmount has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 0.82 darkens the activity behind the dialog strongly, on a scale where 0 is no
            // dimming and 1 is fully dark.
            window.setDimAmount(0.82f);

            window.setAttributes(layoutParams);


            // Modes 1 and 2 tell the shared listener which dialog button was pressed, distinct
            // from mode 0 on the activity's allow button.
            dialog.findViewById(R.id.cancelid).setOnClickListener(new PermissionClickListener(this,1));
            dialog.findViewById(R.id.allow_id).setOnClickListener(new PermissionClickListener(this,2));
            dialog.show();
        } catch (Exception e) {
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Permission Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Permission Activity");
            // A screen-view event is sent on every resume, so returning to this screen logs it
            // again; any analytics failure is swallowed.
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
        }

    }
}
