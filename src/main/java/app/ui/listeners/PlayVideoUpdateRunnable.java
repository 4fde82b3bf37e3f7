/*
 * Runs UI updates on PlayVideoActivity chosen by the action code: hiding the volume overlay, or
 * dimming the previous and next buttons at the playlist's ends.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.OnSwipeTouchListener;

import java.util.ArrayList;

public final class PlayVideoUpdateRunnable implements Runnable {
    public final int action;
    public final PlayVideoActivity activity;

    public PlayVideoUpdateRunnable(PlayVideoActivity playVideoActivity, int action) {
        this.action = action;
        this.activity = playVideoActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // While a swipe is in progress the overlay is left showing.
                if (!OnSwipeTouchListener.isSwiping) {
                    // The layout keeps its space while hidden.
                    activity.volumeLayout.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    ArrayList list = PlayVideoActivity.playlist;
                    return;
                }
            }
            default: {
                activity.prevButton.setAlpha(PlayVideoActivity.currentIndex == 0 ? 0.5f : 1.0f);
                // With three items and currentIndex 2, the next button fades to 0.5 while the
                // previous one stays at 1.0.
                activity.nextButton.setAlpha(PlayVideoActivity.currentIndex == PlayVideoActivity.playlist.size() - 1 ? 0.5f : 1.0f);
                return;
            }
        }
    }
}
