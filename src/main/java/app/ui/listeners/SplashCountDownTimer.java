/*
 * A 4.5 second splash countdown built with a 1 second tick and a third constructor argument of
 * true. Its tick does nothing, and its finish decides the next step. When offline, it dismisses
 * any showing no-internet dialog and shows it again. When online, it goes straight to the next
 * screen if isSplashInbigadIsAliveNull is true. Otherwise it installs a TaggedCallback with code
 * 23 on the shared InterstitialAdHelper, then shows the loaded interstitial or, with none loaded,
 * runs that callback at once.
 */
package app.ui.listeners;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.utils.CountDownTimerWithPause;

import ads.AdManager;
import ads.InterstitialAdHelper;
import app.support.TaggedCallback;

public final class SplashCountDownTimer extends CountDownTimerWithPause {

    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity) {
        super(4500L, 1000L, true);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called every second if needed
    }

    @Override
    public void onFinish() {
        // The open dialog is dismissed first, so showNoInternetDialog does not stack a second
        // copy.
        if (!AdManager.isOnline(activity)) {
            try {
                if (activity.internetDialog != null && activity.internetDialog.isShowing()) {
                    activity.internetDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            activity.showNoInternetDialog();
            return;
        }

        if (PlayerVideoApp.getVideoApp().isSplashInbigadIsAliveNull()) {
            activity.goToNextScreen();
        } else {
            // The helper singleton is created here if nothing has made it yet.
            if (InterstitialAdHelper.instance == null) {
                InterstitialAdHelper.instance = new InterstitialAdHelper();
            }
            InterstitialAdHelper interstitialAdHelper = InterstitialAdHelper.instance;
            interstitialAdHelper.callback = new TaggedCallback(23, this);
            boolean isAdLoaded = PlayerVideoApp.getVideoApp().isSplashInbigadIsAliveNull();
            if (isAdLoaded) {
                // Each path that runs the callback directly clears it right after, so it runs only
                // once from here.
                TaggedCallback callback = interstitialAdHelper.callback;
                if (callback != null) {
                    callback.run();
                    interstitialAdHelper.callback = null;
                }
            } else {
                // With no loaded interstitial, the callback runs at once and start-up continues
                // without an ad.
                InterstitialAd ad = InterstitialAdHelper.interstitialAd;
                if (ad != null) {
                    ad.show(activity);
                } else {
                    TaggedCallback callback = interstitialAdHelper.callback;
                    if (callback != null) {
                        callback.run();
                        interstitialAdHelper.callback = null;
                    }
                }
            }
        }
    }

}
