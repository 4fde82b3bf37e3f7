/*
 * Delayed task posted by PlayPauseControlsListener that hides one control on recyclerView's first
 * child: btnplay for action 0 and btnpause for any other action. GONE, unlike the INVISIBLE used
 * when the buttons are swapped, also gives up the button's space.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.R;

public final class HideControlsRunnable implements Runnable {
    public final int action;
    public final PlayPauseControlsListener holder;

    public HideControlsRunnable(PlayPauseControlsListener holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                holder.host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.GONE);
                return;
            default:
                holder.host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.GONE);
                return;
        }
    }
}
