package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A native ad for a screen slot arrived: the slot shows and the ad fills its view. */
public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final RelativeLayout rl_native_ad;
    public final NativeAdView adView;

    public NativeLoadedListener(RelativeLayout rl_native_ad, NativeAdView adView) {
        this.rl_native_ad = rl_native_ad;
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        rl_native_ad.setVisibility(View.VISIBLE);
        NativeAdHelper.populateAdView(nativeAd, adView, null);
    }
}
