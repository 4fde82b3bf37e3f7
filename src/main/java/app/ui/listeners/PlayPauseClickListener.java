/*
 * Handles a tap on a play or pause control in the two short video screens. Each branch drives the
 * screen's player helper, hides hideView, shows showView, and posts a DelayedUiTask on the
 * screen's handler to run 3000 ms later. Modes 0 and 1 treat the activity as
 * ShortVideoList1MinActivity and pause or play. Any other mode treats it as ShortVideoListActivity
 * and plays.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Must be the activity type that the mode expects; otherwise the cast in onClick throws
     * ClassCastException.
     */
    public final AppCompatActivity activity;
    public final ImageView hideView;
    public final ImageView showView;

    public PlayPauseClickListener(AppCompatActivity activity, ImageView hideView, ImageView showView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.hideView = hideView;
        this.showView = showView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ShortVideoList1MinActivity svMin = (ShortVideoList1MinActivity) activity;
                svMin.playerHelper.pauseVideo();
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                Handler handler = svMin.handler;
                // DelayedUiTask receives a numeric code (20, 21 or 23 across the branches)
                // together with this listener, which gives it access to the activity and both
                // views.
                DelayedUiTask runnable = new DelayedUiTask(20, this);
                handler.postDelayed(runnable, 3000L);
                break;
            }
            case 1: {
                ShortVideoList1MinActivity svMin = (ShortVideoList1MinActivity) activity;
                svMin.playerHelper.playVideo();
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                Handler handler = svMin.handler;
                DelayedUiTask runnable = new DelayedUiTask(21, this);
                handler.postDelayed(runnable, 3000L);
                break;
            }
            default: {
                ShortVideoListActivity svList = (ShortVideoListActivity) activity;
                svList.playerHelper.playVideo();
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                Handler handler = svList.handler;
                // Only this branch clears the handler first, so tasks posted by earlier taps are
                // dropped and only the newest runs. In modes 0 and 1, tasks from earlier taps
                // still run.
                handler.removeCallbacksAndMessages(null);
                DelayedUiTask runnable = new DelayedUiTask(23, this);
                handler.postDelayed(runnable, 3000L);
                break;
            }
        }
    }
}
