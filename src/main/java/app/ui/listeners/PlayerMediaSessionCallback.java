/*
 * Handles media-button intents for the video player. A key-down event either toggles
 * PlayVideoActivity.player's playWhenReady or calls the activity's nextClick or previousClick;
 * every other event goes to the default MediaSessionCompat handling.
 */
package app.ui.listeners;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

/**
 * The player's media-session callback (kind 1, PlayVideoActivity): the media buttons play or
 * pause the video and step to the next or previous playlist item.
 */
public final class PlayerMediaSessionCallback extends MediaSessionCompat.Callback {
    public final int kind;
    public final PlayVideoActivity activity;

    public PlayerMediaSessionCallback(int kind, PlayVideoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key-down half is acted on, so one press, which sends a down and an up, toggles
        // once. Intents without a key event get the default handling.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // The headset hook also counts as play/pause: flipping playWhenReady pauses a
                // playing video and resumes a paused one.
                PlayVideoActivity.player.setPlayWhenReady(!PlayVideoActivity.player.getPlayWhenReady());
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                activity.nextClick();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                activity.previousClick();
                return true;
            default:
                return super.onMediaButtonEvent(mediaButtonEvent);
        }
    }
}
