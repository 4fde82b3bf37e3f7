/*
 * Stand-in for the cast framework's RemoteMediaClient (not served): no receiver plays anything; it
 * keeps what it is sent (the media, play state and position) and reports each change to its
 * callbacks later on the main thread, as status updates from a device arrive.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;

    /**
     * Returns nothing where the library returns a PendingResult, and no state here ever passes
     * through buffering.
     */
    public void load(MediaLoadRequestData request) {
        mediaInfo = request.getMediaInfo();
        position = request.getCurrentTime();
        update(Boolean.TRUE.equals(request.getAutoplay()) ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void play() {
        if (mediaInfo != null) update(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        if (mediaInfo != null) update(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void seek(long position) {
        this.position = position;
        update(playerState);
    }

    public void stop() {
        mediaInfo = null;
        position = 0;
        update(MediaStatus.PLAYER_STATE_IDLE);
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * Stays where load, seek or stop left it; the library's estimate advances while playing.
     */
    public long getApproximateStreamPosition() {
        return position;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * A fresh status on every call, even before any load, where the library gives null.
     */
    public MediaStatus getMediaStatus() {
        return new MediaStatus(playerState);
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void update(int state) {
        playerState = state;
        handler.post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
        });
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
