/*
 * Keeps PlayVideoActivity in step with the player. It swaps the play and pause buttons and starts
 * or cancels controller auto-hide as playback starts or stops. When an item ends, it advances to
 * the next playlist item. It stores the latest track information on the activity, where the
 * audio-track menu reads it.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

public final class PlayerEventListener implements Player.Listener {
    public final PlayVideoActivity activity;

    public PlayerEventListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // While playing, auto-hide runs. When paused, auto-hide is cancelled so the controls stay
        // on screen.
        if (isPlaying) {
            activity.autoHideController.startAutoHide();
            activity.playButton.setVisibility(View.GONE);
            activity.pauseButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.autoHideController.cancelAutoHide();
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        // On the last playlist item the controls are shown and playback stops. Otherwise
        // nextClick advances.
        if (playbackState == Player.STATE_ENDED) {
            // For example, with a playlist of 5 items, lastIndex is 4. Ending item 4 shows the
            // controls, and ending items 0 to 3 calls nextClick.
            int currentIndex = PlayVideoActivity.currentIndex;
            int lastIndex = PlayVideoActivity.playlist.size() - 1;
            if (currentIndex == lastIndex) {
                try {
                    activity.autoHideController.showControls();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            activity.nextClick();
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // PlayerMenuClickListener action 4 reads this field. Until the first call it stays as the
        // activity left it, and that menu does nothing while it is null.
        this.activity.tracks = tracks;
    }
}
