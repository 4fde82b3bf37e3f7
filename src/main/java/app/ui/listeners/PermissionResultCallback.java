/*
 * Runs when an ad closes and opens the next screen from the StartActivity held by the given
 * StartScreenClickListener. An actionId of 0 opens the permission screen, and any other id opens
 * the home video screen. StartScreenClickListener creates it with 0 or 1 after its permission
 * check.
 */
package app.ui.listeners;

import android.content.Intent;

import ads.AdCloseListener;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PermissionActivity;

public class PermissionResultCallback implements AdCloseListener {
    public final StartScreenClickListener screen;
    public final int actionId;

    public PermissionResultCallback(StartScreenClickListener screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        switch (actionId) {
            default -> {
                screen.activity.startActivity(new Intent(screen.activity, HomeVideoActivity.class));
            }
            case 0 -> {
                screen.activity.startActivity(new Intent(screen.activity, PermissionActivity.class));
            }
        }
    }
}
