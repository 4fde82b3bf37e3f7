/*
 * When a list row's native ad loads, shows the row's ad container and hands the ad, its view and
 * the position holder to NativeAdHelper.populateAdView, which fills the view and keeps the ad.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import app.callback.AdCallbackHolder;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Like NativeLoadedListener, and the holder keeps the shown ad for its list position. */
public final class NativeLoadedCallbackListener implements NativeAd.OnNativeAdLoadedListener {
    public final RelativeLayout rl_native_ad;
    public final NativeAdView adView;
    public final AdCallbackHolder holder;

    public NativeLoadedCallbackListener(RelativeLayout rl_native_ad, NativeAdView adView, AdCallbackHolder holder) {
        this.rl_native_ad = rl_native_ad;
        this.adView = adView;
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The container is made visible before it is filled, which undoes a GONE that a failed
        // load on this container may have left.
        rl_native_ad.setVisibility(View.VISIBLE);
        NativeAdHelper.populateAdView(nativeAd, adView, holder);
    }
}
