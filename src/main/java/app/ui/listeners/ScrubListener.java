/*
 * Stops the player controls from auto-hiding while the user drags the time bar. The timer is
 * cancelled when scrubbing starts and restarted when it stops, including a cancelled scrub.
 * Positions reported during the drag are ignored.
 */
package app.ui.listeners;

import com.google.android.exoplayer2.ui.TimeBar;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

public final class ScrubListener implements TimeBar.OnScrubListener {
    public final PlayVideoActivity activity;

    public ScrubListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        activity.autoHideController.cancelAutoHide();
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        activity.autoHideController.startAutoHide();
    }
}
