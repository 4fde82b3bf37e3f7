/*
 * Pauses one short-video page when its pause button is tapped. It swaps the pause button for the
 * play button, then posts HideButtonRunnable on the activity's handler to hide the play button
 * after 3000 ms.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;

/**
 * Pause button of a ShortVideoListActivity page:
 * pauses the page's video, swaps in the play button and hides it again 3 s later.
 */
public final class ShortVideoPauseClickListener implements View.OnClickListener {
    public final ShortVideoListActivity activity;
    public final VideoView videoView;
    public final ImageView pauseButton;
    public final ImageView playButton;

    public ShortVideoPauseClickListener(ShortVideoListActivity activity, VideoView videoView, ImageView pauseButton, ImageView playButton) {
        this.activity = activity;
        this.videoView = videoView;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View view) {
        videoView.pause();
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        // Clearing everything on the shared handler first drops any earlier hide, so the 3 s count
        // restarts from this tap; anything else posted there is dropped too.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new HideButtonRunnable(playButton, 0), 3000L);
    }
}
