/*
 * Writes false to the home activity's isBackPressed field each time it runs. It reads no other
 * state, so running it again gives the same result.
 */
package app.ui.listeners;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * Clears isBackPressed when run. Both modes do the same thing.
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
                activity.isBackPressed = false;
                break;
            default:
                activity.isBackPressed = false;
                break;
        }
    }
}
