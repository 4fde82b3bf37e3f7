/*
 * Starts loading a splash interstitial ad, but only when the device has a network connection and
 * the app's menu model enables ads. loadSplashAd first checks connectivity. It then uses the
 * static isLoading flag so that only one request runs at a time, and passes the result to an
 * InterstitialLoadListener built with this helper. A request is made only while the shared static
 * interstitialAd field is null.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.support.TaggedCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

public final class InterstitialAdHelper {

    public static InterstitialAdHelper instance = null;
    /**
     * Shared by every instance. While it is non-null, loadSplashAd requests nothing.
     */
    public static InterstitialAd interstitialAd = null;

    /**
     * Static, so the guard applies across all instances. Every branch that does not start a
     * request sets it back to false, so a later call can try again.
     */
    public static boolean isLoading = false;
    public TaggedCallback callback;

    /**
     * Returns at once, without touching isLoading, when there is no active network or the
     * connectivity lookup throws.
     */
    public final void loadSplashAd(Activity activity) {

        try {
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return;
            }
            if (!networkInfo.isConnectedOrConnecting()) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Set before any request starts, so a second call made while the first is still loading
        // returns here.
        if (isLoading)
            return;
        isLoading = true;
        try {
            AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
            if (allMenuModel != null) {
                if (interstitialAd == null) {
                    if (allMenuModel.getSplashinter() != null && !TextUtils.isEmpty(allMenuModel.getSplashinter())) {
                        // An ad is requested only when adstatus is "1", ignoring case. An empty or
                        // different value, or an empty splash unit id, ends the call without a
                        // request.
                        if (allMenuModel.getAdstatus() != null && !TextUtils.isEmpty(allMenuModel.getAdstatus()) &&
                                allMenuModel.getAdstatus().equalsIgnoreCase("1")) {

                            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                            AdRequest adRequest = adRequestBuilder.build();
                            InterstitialAd.load(activity, allMenuModel.getSplashinter(), adRequest, new InterstitialLoadListener(1, this));
                        } else {
                            interstitialAd = null;
                            isLoading = false;
                        }

                    } else {
                        interstitialAd = null;
                        isLoading = false;
                    }
                } else {
                    isLoading = false;
                }
            } else {
                isLoading = false;
            }

        } catch (Exception e) {
        }
    }
}
