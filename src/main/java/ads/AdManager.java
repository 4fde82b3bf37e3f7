package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.utils.CountDownTimerWithPause;

/**
 * The interstitial gate in front of the app's navigation. preloadAds keeps one interstitial
 * ready. Every clicksPerInterstitial-th showAd, show or showInterstitial takes it as activeAd and
 * shows it when adTimer ends; every other call, and every call with no ad ready, runs the callback
 * at once.
 */
public final class AdManager {

    public static AdManager instance = null;
    // Calls between two interstitials, from the remote "counter" (PlayerVideoApp.checkForNumberOfAm1).
    public static int clicksPerInterstitial = 3;
    public static int clickCount = 0;

    public InterstitialAd interstitialAd = null;
    public boolean isLoading = false;
    // The ad waiting for adTimer, and the callback it will run; the app drops both on any pause.
    public InterstitialAd activeAd = null;
    public AdResultListener activeListener = null;
    public CountDownTimerWithPause adTimer = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called before the first native preload. The interstitial side keeps its own state, so there
     * is nothing to reset here.
     */
    public static void beforeFirstNativePreload() {
    }

    public static boolean isOnline(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInternetAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isOnline(context);
    }

    /**
     * Loads one interstitial when ads are on (adstatus "1" and an admobinter unit id), none is
     * held and none is loading.
     */
    public void preloadAds(Activity activity) {
        try {
            if (isLoading || interstitialAd != null || PlayerVideoApp.getVideoApp().customSectionClickCheck() || !isOnline(activity)) {
                return;
            }
            isLoading = true;
            InterstitialAd.load(activity, PlayerVideoApp.getVideoApp().getAllMenuModel().getAdmobinter(), new AdRequest.Builder().build(), new InterstitialLoadListener(0, this));
        } catch (Exception e) {
            isLoading = false;
        }
    }

    public void showAd(Context context, AdCloseListener listener) {
        showInterstitial(context, status -> listener.onAdClosed());
    }

    public void show(Context context, AdCloseListener listener) {
        showAd(context, listener);
    }

    public void showInterstitial(Context context, AdResultListener listener) {
        clickCount++;
        if (interstitialAd == null || clickCount < clicksPerInterstitial || !(context instanceof Activity)) {
            if (context instanceof Activity) {
                preloadAds((Activity) context);
            }
            listener.onAdResult("skipped");
            return;
        }
        final Activity activity = (Activity) context;
        clickCount = 0;
        activeAd = interstitialAd;
        activeListener = listener;
        interstitialAd = null;
        adTimer = new CountDownTimerWithPause(1000L, 1000L, true) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                InterstitialAd ad = activeAd;
                AdResultListener adListener = activeListener;
                activeAd = null;
                activeListener = null;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new AdDismissListener(0, adListener));
                    ad.show(activity);
                }
            }
        };
        adTimer.create();
        preloadAds(activity);
    }

    /**
     * Drops the ad still waiting for adTimer; its callback runs now, so the navigation it carries
     * is not lost.
     */
    public void releaseActiveAd() {
        AdResultListener listener = activeListener;
        activeAd = null;
        activeListener = null;
        if (listener != null) {
            listener.onAdResult("skipped");
        }
    }
}
