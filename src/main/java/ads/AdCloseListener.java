package ads;

/**
 * Runs once the interstitial that AdManager may show is closed, or at once when none is shown.
 */
public interface AdCloseListener {
    void onAdClosed();
}
