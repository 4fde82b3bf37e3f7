/*
 * Handles taps for the two short video players and the rename dialog, with the action fixed at
 * construction picking the branch. The fields have no fixed type. Actions 1 and 0 read them as the
 * screen, the VideoView, and the pause and play icons. Any other action hands them to RenameUtils
 * as the owner, text field, string and dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.utils.RenameUtils;

public final class VideoControlClickListener implements View.OnClickListener {

    public final Object owner;
    public final View videoView;
    public final KeyEvent.Callback playButton;
    public final Object pauseButton;
    public final int action;


    /**
     * The play button comes after the pause button in the parameter list, the reverse of the field
     * order above.
     */
    public VideoControlClickListener(Object owner, View videoView, Object pauseButton, KeyEvent.Callback playButton, int action) {
        this.action = action;
        this.owner = owner;
        this.videoView = videoView;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }


    @Override
    public void onClick(View v) {

        switch (action) {

            // Clearing every pending callback on the screen's handler before posting restarts the
            // 3000 ms hide timer: taps at 0 and 2 seconds hide the icon at 5 seconds, not at 3.
            case 1: {
                // show the matching control for a moment, then hide it again
                ((ShortVideoListActivity) owner).handler.removeCallbacksAndMessages(null);
                VideoView video = (VideoView) videoView;
                ImageView pauseIcon = (ImageView) pauseButton;
                ImageView playIcon = (ImageView) playButton;
                // The pause icon appears while the video plays, and the play icon while it is
                // stopped.
                if (video.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);

                    ((ShortVideoListActivity) owner).handler.postDelayed(new HideButtonRunnable(pauseIcon, 1), 3000);
                } else {
                    playIcon.setVisibility(View.VISIBLE);

                    ((ShortVideoListActivity) owner).handler.postDelayed(new HideButtonRunnable(playIcon, 0), 3000);
                }


                break;
            }

            // Same steps as action 1, on the one-minute screen's handler and with its own hide
            // runnable.
            case 0: {
                ((ShortVideoList1MinActivity) owner).handler.removeCallbacksAndMessages(null);
                VideoView video=(VideoView) videoView;
                ImageView pauseIcon=(ImageView) pauseButton;
                ImageView playIcon=(ImageView) playButton;
                if (video.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    ((ShortVideoList1MinActivity) owner).handler.postDelayed(new HideIconRunnable(pauseIcon, 1), 3000);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    ((ShortVideoList1MinActivity) owner).handler.postDelayed(new HideIconRunnable(playIcon, 0), 3000);
                }

                break;
            }


            default:
                // Any action other than 0 and 1 is a rename: the fields are cast back to the types
                // onRenameClick takes, and a mismatch throws ClassCastException.
                RenameUtils.onRenameClick((RenameUtils) owner, (EditText) videoView, (String) pauseButton, (Dialog) playButton, v);
                break;

        }
    }
}
