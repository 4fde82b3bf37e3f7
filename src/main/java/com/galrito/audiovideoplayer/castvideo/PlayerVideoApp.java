/*
 * Sets up the process-wide state used by the player: a static reference to the application, a
 * SharedPreferences file, Mobile Ads start-up and lifecycle tracking. A configuration object
 * (AllMenuModel) is stored as JSON under one preference key; the static helpers parse it again on
 * every call and fall back to fixed defaults when it is missing or unreadable. Activity callbacks
 * keep track of the current activity and stop ad timers on pause. When the whole process returns
 * to the foreground, a vault screen or a vault video opens the PIN screen again. The static
 * helpers return their defaults until onCreate has set playerVideoApp and sPreferences.
 */
package com.galrito.audiovideoplayer.castvideo;

import ads.AdManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

/**
 * Acts both as per-activity lifecycle callbacks and as an observer of the process lifecycle;
 * initProcessLifecycler registers both.
 */
public class PlayerVideoApp extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    //ye prefernces ka name h jo get put krne me use hoga
    private static final String detailPrefApp = "app_details";
    /**
     * Set in onCreate; every static helper reaches the stored configuration through this
     * reference.
     */
    public static PlayerVideoApp playerVideoApp;
    /**
     * Set on create, start and resume, and set to null when any activity is destroyed, whichever
     * activity that is.
     */
    public static Activity runningActivity;
    public static SharedPreferences sPreferences;
    /**
     * True after any activity resumes and false after any pause.
     */
    public static boolean inAppResumes = true;
    public static boolean marchSplashNotFound = true;

    public static NativeAd videoListED_1 = null;
    public static NativeAd videoListED_2 = null;
    public static NativeAd folderListED_1 = null;
    public static NativeAd folderListED_2 = null;

    /**
     * True when there is no config, or when adstatus is null, empty or anything but "1" (case
     * ignored); for example "1" gives false and "0" gives true.
     */
    public boolean checkForPrimaryAllMenu(){
        if (getAllMenuModel()==null){
            return true;
        }
        else if (getAllMenuModel().getAdstatus()==null){
            return true;
        }
        else if (TextUtils.isEmpty(getAllMenuModel().getAdstatus())){
            return true;
        }
        else {
            return !getAllMenuModel().getAdstatus().equalsIgnoreCase("1");
        }
    }

    /**
     * Adds one more condition to the check above: even when adstatus is "1", it returns true if
     * admobinter is null or empty. It returns false only for "1" together with a non-empty
     * admobinter.
     */
    public boolean customSectionClickCheck(){
        if (getAllMenuModel()==null){
            return true;
        }
        else if (getAllMenuModel().getAdstatus()==null){
            return true;
        }
        else if (TextUtils.isEmpty(getAllMenuModel().getAdstatus())){
            return true;
        }
        else if (!getAllMenuModel().getAdstatus().equalsIgnoreCase("1")){
            return true;
        }
        else if (getAllMenuModel().getAdmobinter()==null){
            return true;
        }
        else {
            return TextUtils.isEmpty(getAllMenuModel().getAdmobinter());
        }
    }

    public static PlayerVideoApp getVideoApp() {
        return playerVideoApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerVideoApp = this;
        // No penalty is chosen for either policy, so StrictMode only logs the violations it finds.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .build());
        try {
            // If this fails, sPreferences stays null; getAllMenuModel then catches the resulting
            // exception and returns null, so every check falls back to its default.
            sPreferences = getApplicationContext().getSharedPreferences("MyAdsPrefs", Context.MODE_PRIVATE);
        } catch (Exception e) {

        }
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        // The completion callback is empty, so nothing here waits on ads being ready.
        MobileAds.initialize(this, listener);
        initProcessLifecycler();
    }

    public void initializeAppOpen(){
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initProcessLifecycler() {
        // Registered once in onCreate, so activity callbacks and process ON_START events reach
        // this object for the life of the process.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Parsed fresh on each call; a missing key reads as "", which Gson turns into null, and
     * malformed JSON is caught and also returns null.
     */
    public AllMenuModel getAllMenuModel() {
        try {
            return new Gson().fromJson(sPreferences.getString(detailPrefApp, ""), AllMenuModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * apply() writes asynchronously; a null model is stored as the JSON text "null", which reads
     * back as null.
     */
    public void setAllMenuModel(AllMenuModel allMenuModel) {
        try {
            sPreferences.edit().putString(detailPrefApp, new Gson().toJson(allMenuModel)).apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns appscreennumber as an int, or 0 when the app, config or value is missing or the
     * value is not numeric; "2" gives 2 and "x" gives 0.
     */
    public static int screenChecker() {
        try {
            if (PlayerVideoApp.getVideoApp() != null) {
                if (getVideoApp().getAllMenuModel() != null) {
                    if (getVideoApp().getAllMenuModel().getAppscreennumber() != null) {
                        if (!TextUtils.isEmpty(getVideoApp().getAllMenuModel().getAppscreennumber())) {
                            return Integer.valueOf(getVideoApp().getAllMenuModel().getAppscreennumber());
                        }
                    }
                }
            }
        } catch (Exception ignore) {

        }
        return 0;
    }

    /**
     * Same pattern with counter, defaulting to 3; a null application reference causes an exception
     * that is caught, so it also yields 3.
     */
    public static int checkForNumberOfAm1() {
        try {
            if (getVideoApp().getAllMenuModel() != null) {
                if (getVideoApp().getAllMenuModel().getCounter() != null) {
                    if (!TextUtils.isEmpty(getVideoApp().getAllMenuModel().getCounter())) {
                        return Integer.valueOf(getVideoApp().getAllMenuModel().getCounter());
                    } else return 3;
                } else return 3;
            } else return 3;
        } catch (Exception ignored) {
        }
        return 3;
    }

    /**
     * Any failure in the chain, including a null config or non-numeric interopener, yields 1.
     */
    public static int getOpenerInter() {
        try {
            return Integer.parseInt(getVideoApp().getAllMenuModel().getInteropener());
        } catch (Exception ignored) {
            return 1;
        }
    }

    /**
     * True unless adstatus is "1" and splashinter is non-empty; any exception also gives true.
     */
    public boolean isSplashInbigadIsAliveNull() {
        try {
            if (getAllMenuModel() == null) {
                return true;
            }
            if (getAllMenuModel().getAdstatus() == null) {
                return true;
            }
            if (TextUtils.isEmpty(getAllMenuModel().getAdstatus())) {
                return true;
            }
            if (!getAllMenuModel().getAdstatus().equalsIgnoreCase("1")) {
                return true;
            }
            if (getAllMenuModel().getSplashinter() == null) {
                return true;
            }
            return TextUtils.isEmpty(getAllMenuModel().getSplashinter());
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        runningActivity = activity;
        // Every activity created in the process keeps the screen on.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        runningActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        inAppResumes = true;
        runningActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // On each pause the ad timer is paused and cancelled and any active ad is released, each
        // step in its own try so one failure does not skip the other.
        inAppResumes = false;
        try {
            if (AdManager.getInstance().adTimer != null) {
                AdManager.getInstance().adTimer.pause();
                AdManager.getInstance().adTimer.cancel();
            }
        } catch (Exception ignored) {
        }
        try {
            if (AdManager.getInstance().activeAd != null) {
                AdManager.getInstance().releaseActiveAd();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        runningActivity = null;
    }

    /**
     * Matches screens by the activity's toString, which by default includes the class name, so any
     * class whose name contains one of these strings also matches. Returns true only when the PIN
     * screen was started.
     */
    private boolean openPasswordScreen() {
        try {
            if (runningActivity != null) {
                if (runningActivity.toString().contains("VaultActivity")
                        || runningActivity.toString().contains("ChangePinActivity")
                        || runningActivity.toString().contains("ForgetPinActivity")
                        || runningActivity.toString().contains("VaultFolderActivity")
                        || runningActivity.toString().contains("VaultSettingActivity")
                        || runningActivity.toString().contains("VaultActivity")
                        || runningActivity.toString().contains("VaultActivity")
                        || runningActivity.toString().contains("VaultVideoActivity")
                        || runningActivity.toString().contains("VaultVideoListActivity")) {
                    runningActivity.startActivity(new Intent(runningActivity, PasswordActivity.class).putExtra("isvaultOpen", "yes"));
                    return true;
                } else if (runningActivity != null) {
                    // A player screen asks for the PIN only when it was opened with vaultVideoOpen
                    // set to "yes"; if that extra is missing, the null string throws, the throw is
                    // caught, and the result is false.
                    if (runningActivity.toString().contains("PlayVideoActivity")) {
                        if (runningActivity.getIntent().getStringExtra("vaultVideoOpen").equals("yes")) {
                            runningActivity.startActivity(new Intent(runningActivity, PasswordActivity.class).putExtra("isvaultOpen", "yes"));
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The app came back to the foreground: a vault screen or a vault video asks for the PIN again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ProcessLifecycleOwner sends ON_START when the first activity of the process starts, so
        // this also runs on a cold launch; the boolean result is ignored.
        openPasswordScreen();
    }
}
