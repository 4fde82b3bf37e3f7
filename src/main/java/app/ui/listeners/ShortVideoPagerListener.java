package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.utils.VideoPlayerHelper;
import com.galrito.audiovideoplayer.utils.ViewPagerLayout;

public final class ShortVideoPagerListener implements ViewPagerLayout.ViewPagerListener {
    public final ShortVideoListActivity activity;

    public ShortVideoPagerListener(ShortVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitComplete() {
        VideoPlayerHelper videoPlayerHelper = new VideoPlayerHelper(activity);
        activity.playerHelper = videoPlayerHelper;
        videoPlayerHelper.setOnVideoPauseListener(new PlayPauseControlsListener(this));
        ShortVideoListActivity.setupVideoPlayer(activity);
        // The position comes from the extra key spelled "videoPostion", defaulting to 0.
        // setupVideoPlayer above runs before it is assigned.
        activity.position = activity.getIntent().getIntExtra("videoPostion", 0);
    }

    @Override
    public final void onPageRelease(boolean isNext, int position) {
        // isNext true releases child 0 and false releases child 1. Playback stops and the thumbnail
        // fades back to opaque over the stopped frame.
        View childAt = activity.recyclerView.getChildAt(!isNext ? 1 : 0);
        VideoView videoView = childAt.findViewById(R.id.videoview);
        ImageView imageView = childAt.findViewById(R.id.thumb);
        videoView.stopPlayback();
        imageView.animate().alpha(1.0f).start();
        activity.videoView = videoView;
    }

    @Override
    public final void onPageSelected(int position, boolean isBottom) {
        // setupVideoPlayer runs before activity.position is set, so it still sees the previous value.
        ShortVideoListActivity.setupVideoPlayer(activity);
        activity.position = position;
    }
}
