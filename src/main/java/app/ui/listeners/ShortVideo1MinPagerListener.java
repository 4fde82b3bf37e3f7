/*
 * Connects the paging layout of the one-minute short video screen to its player. On init it builds
 * a VideoPlayerHelper, attaches a PlayPauseListener, sets up the player and reads the start
 * position from the launch intent. On each page selection it sets up the player again and records
 * the new position. On release it stops the leaving page's video and fades its thumbnail back in.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.utils.VideoPlayerHelper;
import com.galrito.audiovideoplayer.utils.ViewPagerLayout;

public final class ShortVideo1MinPagerListener implements ViewPagerLayout.ViewPagerListener {
    public final ShortVideoList1MinActivity activity;

    public ShortVideo1MinPagerListener(ShortVideoList1MinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitComplete() {
        activity.playerHelper = new VideoPlayerHelper(activity);
        VideoPlayerHelper playerHelper = activity.playerHelper;
        PlayPauseListener listener = new PlayPauseListener(this);
        playerHelper.setOnVideoPauseListener(listener);
        ShortVideoList1MinActivity.setupVideoPlayer(activity);
        Intent intent = activity.getIntent();
        // The key "videoPostion" must match the one the launching screen used. If the extra is
        // missing, the position defaults to 0.
        int pos = intent.getIntExtra("videoPostion", 0);
        activity.position = pos;
    }

    @Override
    public final void onPageRelease(boolean isNext, int position) {
        // When paging forward, the leaving item is child 0 of the recycler view; otherwise it is
        // child 1. For example, isNext false releases child 1.
        int childIndex = isNext ? 0 : 1;
        View itemView = activity.recyclerView.getChildAt(childIndex);
        VideoView videoView = itemView.findViewById(R.id.videoview);
        ImageView thumbView = itemView.findViewById(R.id.thumb);
        videoView.stopPlayback();
        // The thumbnail fades back to full opacity so it covers the stopped video.
        thumbView.animate().alpha(1f).start();
        // The stopped view is stored on the activity as its current videoView.
        activity.videoView = videoView;
    }

    @Override
    public final void onPageSelected(int position, boolean isBottom) {
        ShortVideoList1MinActivity.setupVideoPlayer(activity);
        activity.position = position;
    }
}
