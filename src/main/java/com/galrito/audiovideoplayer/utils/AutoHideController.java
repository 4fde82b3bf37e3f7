/*
 * Shows and hides the video control layout, and schedules a hide 4 seconds after the controls are
 * shown that fires only while the player is playing. The doNothing flag gates showControls,
 * hideControls, startAutoHide and cancelAutoHide. When it is set, all four return without effect;
 * AnimationHelper sets it while its fade-out runs.
 */
package com.galrito.audiovideoplayer.utils;

import android.os.Handler;
import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

public class AutoHideController {
    private static final long AUTO_HIDE_DELAY_MILLIS = 4000;
    private final Handler handler;
    private final Runnable hideRunnable;
    private final View controlView;
    boolean doNothing;
    PlayVideoActivity playVideoActivity;

    public AutoHideController(PlayVideoActivity activity) {
        this.playVideoActivity=activity;
        controlView = activity.findViewById(R.id.videoControlLayout);
        // The no-argument Handler binds to the constructing thread's Looper, so the controller
        // must be built on a thread that has one, such as the UI thread.
        handler = new Handler();
        hideRunnable = () -> hideControlsIfPlaying(activity);
    }

    public boolean isDoNothing() {
        return doNothing;
    }

    public void setDoNothing(boolean doNothing) {
        this.doNothing = doNothing;
    }

    private void hideControlsIfPlaying(PlayVideoActivity activity) {
        // If playback has paused by the time the delay ends, the controls stay visible.
        if (activity.playerView.getPlayer().isPlaying()) {
            hideControls();
        }
    }

    public void showControls() {
        if (!doNothing) {
            if (controlView != null) {
                controlView.setVisibility(View.VISIBLE);
                startAutoHide();
            }
        }
    }

    public void hideControls() {
        if (!doNothing) {
            if (controlView != null) {
                controlView.setVisibility(View.GONE);
            }
        }
    }

    public void toggleView() {
        if (controlView != null) {
            // GONE and INVISIBLE both count as hidden here, so either one leads to showControls.
            if (controlView.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    public void startAutoHide() {
        if (!doNothing) {
            // Removing first means each call restarts the 4-second window rather than queuing
            // several hides.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MILLIS);
        }
    }

    public void cancelAutoHide() {
        if (!doNothing) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
