/*
 * Collapses a screen's native-ad container when its ad fails to load; it is the failure
 * counterpart of NativeLoadedListener.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** A screen slot's native ad failed: the slot collapses. */
public final class NativeFailedListener extends AdListener {
    public final RelativeLayout rl_native_ad;

    public NativeFailedListener(RelativeLayout rl_native_ad) {
        this.rl_native_ad = rl_native_ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE frees the slot's space in the layout.
        rl_native_ad.setVisibility(View.GONE);
    }
}
