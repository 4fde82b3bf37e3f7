/*
 * Accepts the MediaPlayer prepared callback and does nothing when the player is ready.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

public final class EmptyPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer player) {}
}
