package app.callback;

import ads.NativeAdCallback;

/**
 * Tells NativeAdHelper where a shown native ad is kept: code is the list position (2 or 9), type
 * the list (7 the folder list, any other the video list).
 */
public final class AdCallbackHolder implements NativeAdCallback {
    public final int code;
    public final int type;
    public final Object owner;

    public AdCallbackHolder(int code, int type, Object owner) {
        this.code = code;
        this.type = type;
        this.owner = owner;
    }
}
