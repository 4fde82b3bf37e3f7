/*
 * Collapses a list row's native-ad container when that row's ad fails to load; other AdListener
 * events keep their default handling.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import app.callback.AdCallbackHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** A list row's native ad failed: the row's ad slot collapses. */
public final class NativeFailedCallbackListener extends AdListener {
    public final AdCallbackHolder holder;
    public final RelativeLayout rl_native_ad;

    public NativeFailedCallbackListener(AdCallbackHolder holder, RelativeLayout rl_native_ad) {
        this.holder = holder;
        this.rl_native_ad = rl_native_ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE rather than INVISIBLE, so the row's ad area takes no space and the list closes up
        // around it.
        rl_native_ad.setVisibility(View.GONE);
    }
}
