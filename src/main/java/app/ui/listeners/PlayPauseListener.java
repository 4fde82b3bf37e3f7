/*
 * Reacts to the player helper's play and pause events. It swaps the play and pause buttons on
 * child 0 of the one-minute screen's recycler view, then schedules a PlayPauseHideRunnable to hide
 * the shown button after 3000 ms.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.utils.VideoPlayerHelper;

public final class PlayPauseListener implements VideoPlayerHelper.OnVideoPlayPauseListener {
    public final ShortVideo1MinPagerListener pager;

    public PlayPauseListener(ShortVideo1MinPagerListener pager) {
        this.pager = pager;
    }

    @Override
    public final void onVideoPause() {
        pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.VISIBLE);
        pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.INVISIBLE);
        // Clearing every pending callback first means rapid toggles leave a single hide task, for
        // the latest state. It also drops any other task queued on this handler.
        pager.activity.handler.removeCallbacksAndMessages(null);
        pager.activity.handler.postDelayed(new PlayPauseHideRunnable(this, 0), 3000L);
    }

    @Override
    public final void onVideoPlay() {
        pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.INVISIBLE);
        pager.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.VISIBLE);
        pager.activity.handler.removeCallbacksAndMessages(null);
        pager.activity.handler.postDelayed(new PlayPauseHideRunnable(this, 1), 3000L);
    }
}
