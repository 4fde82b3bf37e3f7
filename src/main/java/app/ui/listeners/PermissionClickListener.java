/*
 * Handles clicks from PermissionActivity, chosen by the action code: requesting media access,
 * dismissing its dialog, or opening the app's system settings page. Action 0 asks only for the
 * permissions the running Android level needs. When access is already held, it shows an ad through
 * AdManager, passing a TaggedCallback that wraps this listener.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.galrito.audiovideoplayer.Screens.PermissionActivity;

import ads.AdManager;
import app.support.PermissionHelper;
import app.support.TaggedCallback;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity permissionActivity, int action) {
        this.action = action;
        this.activity = permissionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PermissionActivity host = this.activity;
                int flag = PermissionActivity.DEFAULT_FLAG;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    String[] permissions = {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                    // From UPSIDE_DOWN_CAKE on, either permission is enough, because the request
                    // is made only when both are missing, so user-selected partial access counts.
                    if (PermissionHelper.checkSelfPermission(host, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED && PermissionHelper.checkSelfPermission(host, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED) {
                        // Each branch returns after requesting, so the ad is shown only on a click
                        // where access already exists; all three branches share request code 9002.
                        PermissionHelper.requestPermissions(host, permissions, 9002);
                        return;
                    }
                } else if (sdkInt == Build.VERSION_CODES.TIRAMISU) {
                    String[] permissions = {"android.permission.READ_MEDIA_VIDEO"};
                    if (PermissionHelper.checkSelfPermission(host, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.requestPermissions(host, permissions, 9002);
                        return;
                    }
                } else {
                    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // Below TIRAMISU both storage permissions must be granted, so one missing
                    // permission triggers a request for both.
                    if (PermissionHelper.checkSelfPermission(host, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || PermissionHelper.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.requestPermissions(host, permissions, 9002);
                        return;
                    }
                }
                AdManager.getInstance().show(host, new TaggedCallback(22, this));
                return;
            }
            case 1: {
                PermissionActivity host = this.activity;
                host.dialog.dismiss();
                return;
            }
            default: {
                PermissionActivity host = this.activity;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the settings screen at this app; the dialog is dismissed
                // only after that screen is launched.
                intent.setData(Uri.fromParts("package", host.getPackageName(), null));
                host.startActivity(intent);
                host.dialog.dismiss();
                return;
            }
        }
    }
}
