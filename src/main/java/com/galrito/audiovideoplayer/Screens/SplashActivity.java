/*
 * Runs the launch screen: it drops a duplicate launcher instance, clears cached video and folder
 * lists on PlayerVideoApp, then either fetches remote config and starts a SplashCountDownTimer or,
 * with no connection, shows a non-cancelable dialog whose exit and retry buttons go to
 * SplashClickListener. initAds either starts the interstitial and preloading path when the menu
 * model's adstatus equals "1", or calls goToNextScreen. The static splashTimer is shared across
 * instances: paused in onPause, resumed in onResume, and cancelled before a new one is made, on
 * leaving, on the offline dialog and in onDestroy. PlayerVideoApp.marchSplashNotFound is false
 * while the splash is active and true once it is left or destroyed.
 */
package com.galrito.audiovideoplayer.Screens;

import ads.AdManager;
import ads.InterstitialAdHelper;
import ads.NativeAdHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

import config.RemoteConfig;
import config.RemoteConfigComponent;

import callbacks.FetchSuccessAndSpeedBarListener;

import settings.FetchSettings;

import core.FirebaseAppHolder;

import app.ui.listeners.DelayedUiTask;
import app.ui.listeners.RemoteConfigCompleteListener;
import app.ui.listeners.ScrollFailureListener;
import app.ui.listeners.SplashClickListener;
import app.ui.listeners.SplashCountDownTimer;

public class SplashActivity extends BaseThemeActivity {

    /**
     * Set when the activity object is constructed, giving the launch start time in milliseconds.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Static, so the one-time ad preloading in initAds runs at most once per process, even across
     * recreated splash activities.
     */
    public static boolean splashStarted = false;

    // Variables
    public final PlayerVideoApp videoApp = PlayerVideoApp.getVideoApp();
    public Dialog internetDialog;
    /**
     * Static so a timer from an earlier instance can still be paused or cancelled; each path that
     * creates or abandons one cancels the previous timer first.
     */
    public static SplashCountDownTimer splashTimer;
    public LottieAnimationView splashAnimation;


    // Starts the ad flow when ads are enabled, otherwise moves on to the next screen
    public static void initAds(SplashActivity activity) {
        // App-open setup runs before the ad-status check, whatever that status turns out to be.
        try {
            activity.videoApp.initializeAppOpen();
        } catch (Exception e) {
        }
        try {
            AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
            // Ads run only for adstatus "1", compared case-insensitively; null, empty or any other
            // value, such as "0", goes straight to goToNextScreen.
            if (allMenuModel != null && allMenuModel.getAdstatus() != null
                    && !TextUtils.isEmpty(allMenuModel.getAdstatus())
                    && allMenuModel.getAdstatus().equalsIgnoreCase("1")) {
                if (!PlayerVideoApp.getVideoApp().isSplashInbigadIsAliveNull()) {
                    // The shared interstitial helper is created lazily on first need and reused
                    // afterwards.
                    if (InterstitialAdHelper.instance == null) {
                        InterstitialAdHelper.instance = new InterstitialAdHelper();
                    }
                    InterstitialAdHelper.instance.loadSplashAd(activity);
                }
                // The click count between interstitials is refreshed on every call, unlike the
                // preloading below, which splashStarted gates.
                AdManager.clicksPerInterstitial = PlayerVideoApp.checkForNumberOfAm1();
                if (!splashStarted) {
                    splashStarted = true;
                    NativeAdHelper.firstLoad = false;
                    AdManager.getInstance().preloadAds(activity);
                    NativeAdHelper.preloadNativeAd(activity);
                }
            } else {
                activity.goToNextScreen();
            }
        } catch (Exception e) {
        }
    }

    //====================Activity Create================================================//
    @Override
    public final void onCreate(Bundle bundle) {
        // Both flags are reset before the superclass runs, so they hold their splash-time values
        // during the rest of creation.
        PlayerVideoApp.marchSplashNotFound = false;
        NativeAdHelper.firstLoad = false;
        super.onCreate(bundle);

        // When the app is already running and the launcher fires MAIN again, this extra splash
        // closes at once so the existing task is shown instead.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Cached video and folder lists are cleared so later screens start from empty caches.
        PlayerVideoApp.videoListED_1 = null;
        PlayerVideoApp.videoListED_2 = null;
        PlayerVideoApp.folderListED_1 = null;
        PlayerVideoApp.folderListED_2 = null;
        getSharedPreferences("MyListView", MODE_PRIVATE);

        splashAnimation = findViewById(R.id.ani_2);


        // The connection check decides the path: online starts the config fetch and the timer
        // together, offline shows only the dialog.
        if (AdManager.isInternetAvailable(this)) {
            loadRemoteConfig();
            showSplashAd();
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public final void onPause() {
        try {
            if (splashTimer != null) {
                // Pausing the timer keeps the splash countdown from running while the activity is
                // in the background.
                splashTimer.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (splashTimer != null) {
                // Resumes the countdown that onPause stopped; with no timer created yet, nothing
                // happens.
                splashTimer.resume();
            }
        } catch (Exception ignored) {
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Splash Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Splash Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {

        }
    }


    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void initViews() {

    }


    @Override
    public final void onDestroy() {
        try {
            if (this.internetDialog != null && this.internetDialog.isShowing()) {
                this.internetDialog.dismiss();
            }
            // The timer is paused and cancelled so it cannot fire after this activity is gone.
            if (splashTimer != null) {
                splashTimer.pause();
                splashTimer.cancel();
            }

        } catch (Exception e) {
        }
        // Set after cleanup, so the splash counts as left even when it closes without
        // goToNextScreen.
        PlayerVideoApp.marchSplashNotFound = true;
        super.onDestroy();
    }

    public final void loadRemoteConfig() {
        try {
            splashAnimation.setVisibility(View.VISIBLE);
            AdManager.getInstance();

            FirebaseAppHolder firebaseApp = FirebaseAppHolder.getInstance();
            // Called before the component lookup, which requires the holder to be active.
            firebaseApp.ensureActive();
            final RemoteConfig remoteConfig = ((RemoteConfigComponent) firebaseApp.components.get(RemoteConfigComponent.class)).getDefault();

            FetchSettings configSettings = new FetchSettings();
            // Fetches may wait up to 60 seconds, and cached values older than 3 seconds count as
            // stale, so nearly every launch fetches again.
            configSettings.fetchTimeoutInSeconds = 60L;
            configSettings.minimumFetchIntervalInSeconds = 3L;

            // The settings are applied asynchronously and not awaited before the fetch starts.
            remoteConfig.setConfigSettingsAsync(configSettings);

            // The complete, success and failure listeners all receive this activity as their first
            // argument and as their target.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigCompleteListener(this, remoteConfig)).addOnSuccessListener(this, new FetchSuccessAndSpeedBarListener(this)).addOnFailureListener(this, new ScrollFailureListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void goToNextScreen() {
        // Marks the splash as left before any cleanup, so the flag is set even if a later step
        // throws.
        PlayerVideoApp.marchSplashNotFound = true;
        try {
            if (this.internetDialog != null && this.internetDialog.isShowing()) {
                this.internetDialog.dismiss();
            }
        } catch (Exception e) {
        }
        try {
            if (splashTimer != null) {
                splashTimer.pause();
                splashTimer.cancel();
            }
        } catch (Exception e) {
        }

        // The next step runs 250 ms later as DelayedUiTask code 24 with this activity, after the
        // dialog and timer are stopped.
        new Handler().postDelayed(new DelayedUiTask(24, this), 250L);
    }

    public final void showSplashAd() {
        // Marks the splash as active again, which also covers a retry from the offline dialog.
        PlayerVideoApp.marchSplashNotFound = false;

        splashAnimation.setVisibility(View.VISIBLE);

        try {
            // Any existing timer is cancelled first, so only one countdown drives the splash at a
            // time.
            if (splashTimer != null) {
                splashTimer.pause();
                splashTimer.cancel();
            }
        } catch (Exception e) {
        }
        splashTimer = new SplashCountDownTimer(this);
        // The countdown starts only when create is called, not in the constructor call above.
        splashTimer.create();


    }

    //Function to display the No Internet Dialog.
    public final void showNoInternetDialog() {

        //Initializing Dialog
        internetDialog = new Dialog(this);
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setContentView(R.layout.layout_internet);
        // Non-cancelable, so only the exit or retry buttons can close it.
        internetDialog.setCancelable(false);
        Window window = internetDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The flag is needed for the 0.82 dim amount to take effect behind the dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.82f);
        window.setAttributes(layoutParams);

        //Initializing views with Dialog Layout
        TextView exitDialogBtn = internetDialog.findViewById(R.id.exitDialogBtn);
        TextView retryDialogBtn = internetDialog.findViewById(R.id.retryDialogBtn);
        // The retry button is tinted with the current theme's main color.
        retryDialogBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        try {
            // Hides the animation and stops any countdown so the splash cannot advance while
            // offline.
            splashAnimation.setVisibility(View.INVISIBLE);
            if (splashTimer != null) {
                splashTimer.pause();
                splashTimer.cancel();
            }
        } catch (Exception e) {
        }
        //Button click listeners for the dialog
        exitDialogBtn.setOnClickListener(new SplashClickListener(this, 0));
        retryDialogBtn.setOnClickListener(new SplashClickListener(this, 1));
        try {
            // Skipped while the activity is finishing, since a dialog cannot attach to a window
            // that is going away.
            if (!isFinishing()) {
                internetDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
