package ads;

import com.google.android.gms.ads.nativead.NativeAd;

/** A preloaded native ad arrived: it waits in NativeAdHelper.preloadedAd for the next slot. */
public final class NativePreloadListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHelper.preloadedAd = nativeAd;
    }
}
