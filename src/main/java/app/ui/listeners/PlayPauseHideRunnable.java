/*
 * PlayPauseListener posts this 3000 ms after a play or pause event. It hides one button on child 0
 * of the short video recycler view: mode 0 hides the play button and any other mode hides the
 * pause button.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.R;

public final class PlayPauseHideRunnable implements Runnable {
    public final int mode;
    public final PlayPauseListener listener;

    public PlayPauseHideRunnable(PlayPauseListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                listener.pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.GONE);
                break;
            default:
                listener.pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.GONE);
                break;
        }
    }
}
