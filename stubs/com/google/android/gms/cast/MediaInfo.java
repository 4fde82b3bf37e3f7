/*
 * Stand-in for Play Services cast's MediaInfo (not served): what the app tells a receiver to play.
 */
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final long UNKNOWN_DURATION = -1L;
    private final String contentId;
    /**
     * Content type and stream type are kept but have no getters here, unlike the library's
     * MediaInfo, which exposes both.
     */
    private String contentType;
    private int streamType;
    private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            if (duration < 0 && duration != UNKNOWN_DURATION) throw new IllegalArgumentException("Invalid stream duration");
            info.streamDuration = duration;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
