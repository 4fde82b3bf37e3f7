package ads;

/**
 * The one-argument callback of AdManager.showInterstitial. status is "dismissed" after a shown
 * ad, the error message when it failed to show, or "skipped" when no ad was shown.
 */
public interface AdResultListener {
    void onAdResult(String status);
}
