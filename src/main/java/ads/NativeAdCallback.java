package ads;

/**
 * What NativeAdHelper.populateAdView is given to keep a shown ad; the holder is an
 * app.callback.AdCallbackHolder.
 */
public interface NativeAdCallback {
}
