/*
 * Reacts to any MediaPlayer info event by storing the player in the first slot of a shared array,
 * turning on looping and fading the overlay image out over 200 ms. Both modes behave the same.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.widget.ImageView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int mode;
    /**
     * The caller's array receives the player in slot 0, so it needs a length of at least 1.
     */
    public final MediaPlayer[] players;
    public final ImageView overlay;

    public VideoInfoListener(MediaPlayer[] players, ImageView overlay, int mode) {
        this.mode = mode;
        this.players = players;
        this.overlay = overlay;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        // The what and extra codes are not checked, so every info event repeats these steps.
        switch (mode) {
            case 0:
                players[0] = player;
                player.setLooping(true);
                overlay.animate().alpha(0f).setDuration(200L).start();
                break;
            default:
                players[0] = player;
                player.setLooping(true);
                overlay.animate().alpha(0f).setDuration(200L).start();
                break;
        }
        // Returning false reports that the info event was not handled.
        return false;
    }
}
