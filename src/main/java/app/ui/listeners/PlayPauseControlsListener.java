/*
 * Responds to VideoPlayerHelper pause and play events by showing the matching control on the
 * current page and posting a HideControlsRunnable to remove it after 3 s.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.utils.VideoPlayerHelper;

/**
 * Swaps the play and pause buttons on recyclerView's first child and schedules the shown one to
 * hide after 3 s. The hidden button keeps its space.
 */
public final class PlayPauseControlsListener implements VideoPlayerHelper.OnVideoPlayPauseListener {
    public final ShortVideoPagerListener host;

    public PlayPauseControlsListener(ShortVideoPagerListener host) {
        this.host = host;
    }

    @Override
    public final void onVideoPause() {
        host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.VISIBLE);
        host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.INVISIBLE);
        // removeCallbacksAndMessages(null) clears everything pending on this handler. Only the
        // newest 3 s hide timer survives rapid toggles, and any other work posted to the same
        // handler is dropped too.
        host.activity.handler.removeCallbacksAndMessages(null);
        // Action 0 makes the runnable hide btnplay.
        host.activity.handler.postDelayed(new HideControlsRunnable(this, 0), 3000L);
    }

    @Override
    public final void onVideoPlay() {
        host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnplay).setVisibility(View.INVISIBLE);
        host.activity.recyclerView.getChildAt(0).findViewById(R.id.btnpause).setVisibility(View.VISIBLE);
        host.activity.handler.removeCallbacksAndMessages(null);
        // Action 1 makes the runnable hide btnpause.
        host.activity.handler.postDelayed(new HideControlsRunnable(this, 1), 3000L);
    }
}
