package com.galrito.audiovideoplayer.utils;

import android.media.MediaMetadataRetriever;

/**
 * Process-wide singleton around one MediaMetadataRetriever, which every caller shares.
 */
public class VideoPlayerChecker {

    private MediaMetadataRetriever retriever;

    private VideoPlayerChecker() {
        retriever = new MediaMetadataRetriever();
    }

    private static volatile VideoPlayerChecker instance;

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static VideoPlayerChecker getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerChecker.class) {
                if (instance == null) {
                    instance = new VideoPlayerChecker();
                }
            }
        }
        return instance;
    }

    /**
     * A path counts as playable when the retriever can open it and reports a duration. Any failure
     * returns false. Checks run one at a time, as they share the retriever.
     */
    public synchronized boolean isVideoPlayable(String videoPath) {
        try {
            retriever.setDataSource(videoPath);

            String duration = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);

            return duration != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Releases the retriever; the next getInstance builds a new checker with its own retriever.
     */
    public synchronized void releaseRetriever() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

}
