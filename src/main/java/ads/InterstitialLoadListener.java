/*
 * Routes an interstitial load result to one of two owners, chosen by kind: 0 writes into the given
 * AdManager instance, and any other kind writes the static fields of InterstitialAdHelper. Both
 * paths clear the loading flag on success and on failure, so the owner can start another load
 * afterwards.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Result of an interstitial load. Kind 0 fills AdManager's ready ad, kind 1 the splash ad of
 * InterstitialAdHelper; either way the loading flag is cleared.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final int kind;
    public final Object target;

    public InterstitialLoadListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        switch (kind) {
            case 0:
                AdManager adManager = (AdManager) target;
                adManager.interstitialAd = interstitialAd;
                adManager.isLoading = false;
                break;
            default:
                InterstitialAdHelper.interstitialAd = interstitialAd;
                InterstitialAdHelper.isLoading = false;
                // The splash ad gets its dismiss callback at load time, so later code that shows
                // it needn't set one; AdDismissListener kind 1 then clears the stored ad and runs
                // the helper's callback.
                interstitialAd.setFullScreenContentCallback(new AdDismissListener(1, target));
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                ((AdManager) target).isLoading = false;
                break;
            default:
                InterstitialAdHelper.interstitialAd = null;
                InterstitialAdHelper.isLoading = false;
                break;
        }
    }
}
