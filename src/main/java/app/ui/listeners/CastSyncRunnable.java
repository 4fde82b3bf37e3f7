/*
 * Runs on the activity's uiHandler every 200 ms and saves the player position to
 * PlayVideoActivity.resumePosition. When a connected cast session appears, it copies the playlist
 * into Const.videoModalArraylist and cancels UtilsKt's own runnable. If a different video is now
 * current, it resets the saved cast position. It then starts VideoCastingActivity with the current
 * item's index, name, path and duration, and backs out of the player.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.exoplayer2.ExoPlayer;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.castvideo.VideoCastingActivity;
import com.galrito.audiovideoplayer.castvideo.extra.Const;
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt;

import java.util.ArrayList;

// Polls the playback position and hands playback over to the casting screen once a cast session is connected.
public final class CastSyncRunnable implements Runnable {

    public final PlayVideoActivity activity;
    public ExoPlayer player;

    public CastSyncRunnable(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayVideoActivity.resumePosition = PlayVideoActivity.player.getCurrentPosition();
        // The repost comes before the session check, so the loop is scheduled again even on the
        // tick that hands off; only a removeCallbacks on uiHandler stops it.
        activity.uiHandler.postDelayed(CastSyncRunnable.this, 200);

        // Any exception during the hand-off is swallowed, so the next tick 200 ms later simply
        // tries again.
        try {
            if (UtilsKt.mCastSession != null && UtilsKt.mCastSession.isConnected()) {
                Intent intent = new Intent(activity, VideoCastingActivity.class);
                Const.videoModalArraylist = new ArrayList<>();
                Const.videoModalArraylist.addAll(PlayVideoActivity.playlist);

                UtilsKt.Companion companion = UtilsKt.Companion;
                if (companion.getHandler() != null)
                    companion.getHandler().removeCallbacks(companion.getRunnable());
                try {
                    // Compares the item at the cast screen's saved index with the current playlist
                    // item; if the paths differ, casting starts from 0. If the saved index is out
                    // of range, this throws and is ignored, and the saved position stays as it
                    // was.
                    if (!Const.videoModalArraylist.get(Const.position_video).getPath().equals(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath())) {
                        Const.currentPosition_video = 0L;
                    }
                } catch (Exception e) {
                }

                // The "path" extra carries the playlist index; the actual file path goes under
                // "videoUri".
                intent.putExtra("path", PlayVideoActivity.currentIndex);
                intent.putExtra("videoName", Const.videoModalArraylist.get(PlayVideoActivity.currentIndex).getDISPLAY_NAME());
                intent.putExtra("videoUri", Const.videoModalArraylist.get(PlayVideoActivity.currentIndex).getPath());
                intent.putExtra("videoDuration", Const.videoModalArraylist.get(PlayVideoActivity.currentIndex).getDURATIONLong());
                activity.startActivity(intent);
                activity.onBackPressed();

            }
        } catch (Exception e) {
        }
    }
}
