package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.widget.VideoView;

/**
 * Plays the short-video page's VideoView and reports play and pause to its listener.
 */
public class VideoPlayerHelper {
    private VideoView videoView;
    private OnVideoPlayPauseListener listener;

    public interface OnVideoPlayPauseListener {
        void onVideoPause();

        void onVideoPlay();
    }

    public VideoPlayerHelper(Context context) {
    }

    public void setOnVideoPauseListener(OnVideoPlayPauseListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the page that has just settled and starts it; VideoView starts once it is prepared.
     */
    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
        playVideo();
    }

    public void playVideo() {
        videoView.start();
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    public void pauseVideo() {
        videoView.pause();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }
}
