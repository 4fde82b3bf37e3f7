package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.support.TaggedCallback;

/**
 * End of a shown interstitial, closed or failed to show. Kind 0 hands the status to AdManager's
 * AdResultListener; kind 1 drops the splash ad and runs InterstitialAdHelper's callback.
 */
public final class AdDismissListener extends FullScreenContentCallback {
    public final int kind;
    public final Object target;

    public AdDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish("dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        finish(adError.getMessage());
    }

    private void finish(String status) {
        switch (kind) {
            case 0:
                ((AdResultListener) target).onAdResult(status);
                break;
            default:
                InterstitialAdHelper helper = (InterstitialAdHelper) target;
                InterstitialAdHelper.interstitialAd = null;
                TaggedCallback callback = helper.callback;
                helper.callback = null;
                if (callback != null) {
                    callback.run();
                }
                break;
        }
    }
}
