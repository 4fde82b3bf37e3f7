/*
 * Handles the two buttons of the cast-disconnect dialog built by VideoActionClickListener. Action
 * 0 only closes the dialog, and any other action ends the current cast session, marks the row
 * "Disconnected" and then closes the dialog. Both paths reach the player activity by casting
 * owner.holder to HomeListAdapter, so the owner must be a kind-1 VideoActionClickListener whose
 * source is a CastStatusViewHolder.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt;

public final class CastDialogClickListener implements View.OnClickListener {
    public final VideoActionClickListener owner;
    /**
     * 0 closes the dialog and leaves the session alone; any other value runs the disconnect path.
     */
    public final int action;

    public CastDialogClickListener(VideoActionClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The dialog is read from the activity field at click time, so this closes
                // whichever dialog was built most recently.
                PlayVideoActivity playerActivity = (PlayVideoActivity) ((HomeListAdapter) owner.holder).activity;
                playerActivity.castDisconnectDialog.dismiss();
                break;
            }

            default:
                try {
                    // The dialog closes only when the session is connected; otherwise it stays open. A
                    // null session or any other exception shows the retry toast instead.
                    if (UtilsKt.mCastSession.isConnected()) {
                        // Passing true to endCurrentSession also stops the receiver's playback as
                        // the session ends.
                        PlayVideoActivity.castContext.getSessionManager().endCurrentSession(true);
                        ((CastStatusViewHolder) owner.source).statusText.setText("Disconnected");

                        PlayVideoActivity playerActivity = (PlayVideoActivity) ((HomeListAdapter) owner.holder).activity;
                        playerActivity.castDisconnectDialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(((PlayVideoActivity) ((HomeListAdapter) owner.holder).activity), "Try again later!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
