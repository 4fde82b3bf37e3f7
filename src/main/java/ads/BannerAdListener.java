/*
 * Reacts to a banner's load result on the views the caller passes in: a successful load hides the
 * loader layout, and a failed load hides the whole banner container.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** Banner result: a loaded banner hides its loader, a failed one collapses the banner slot. */
public final class BannerAdListener extends AdListener {
    public final FrameLayout ll_banner_ad;
    public final RelativeLayout rlBanner;
    public final LinearLayout ll_loader;

    public BannerAdListener(FrameLayout ll_banner_ad, RelativeLayout rlBanner, LinearLayout ll_loader) {
        this.ll_banner_ad = ll_banner_ad;
        this.rlBanner = rlBanner;
        this.ll_loader = ll_loader;
    }

    @Override
    public void onAdLoaded() {
        // Only the loader is hidden; the banner frame keeps whatever visibility the caller gave
        // it.
        ll_loader.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        rlBanner.setVisibility(View.GONE);
    }
}
