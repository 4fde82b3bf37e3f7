package app.ui.listeners;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * Clears exitPending when run. Both modes do the same thing.
 */
public final class ResetFlagRunnable implements Runnable {
    public final int mode;
    public final HomeVideoActivity activity;

    public ResetFlagRunnable(HomeVideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.exitPending = false;
                break;
            default:
                activity.exitPending = false;
                break;
        }
    }
}
