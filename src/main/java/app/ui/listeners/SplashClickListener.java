/*
 * Handles the splash screen's two buttons. Code 0 closes the no-internet dialog and finishes every
 * activity in the task with finishAffinity. Any other code retries start-up.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;

import ads.AdManager;

public final class SplashClickListener implements View.OnClickListener {

    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(final SplashActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                activity.internetDialog.dismiss();
                activity.finishAffinity();
                break;
            }
            default: {
                // Clicks less than 1200 ms after the last accepted one are ignored, and startTime
                // moves only when a click is accepted. For example, with startTime at 10000, a
                // click at 11000 is dropped and one at 11200 proceeds.
                long currentTime = System.currentTimeMillis();
                if (!((currentTime - activity.startTime) >= 1200L)) return;
                activity.startTime = currentTime;
                try {
                    // The splash timer is paused and cancelled so its onFinish does not fire
                    // during the retry.
                    if (SplashActivity.splashTimer != null) {
                        SplashActivity.splashTimer.pause();
                        SplashActivity.splashTimer.cancel();
                    }
                } catch (Exception ignored) {
                }
                boolean connected = AdManager.isOnline(this.activity);
                // Still offline: a toast is shown and nothing else changes, though the timer stays
                // cancelled.
                if (!connected) {
                    Toast.makeText(activity, "Check your internet connection!", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Once online, the flag is cleared and any showing dialog is closed, then remote
                // config loads and the splash ad is shown.
                PlayerVideoApp.marchSplashNotFound = false;
                try {
                    if (activity.internetDialog != null && activity.internetDialog.isShowing()) {
                        activity.internetDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                activity.loadRemoteConfig();
                activity.showSplashAd();
            }
        }
    }
}
