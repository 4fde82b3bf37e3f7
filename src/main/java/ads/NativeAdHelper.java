/*
 * Shows small native ads and adaptive banners inside containers supplied by the caller, using ad
 * unit ids from the app's AllMenuModel. Native ads pass through one static slot, preloadedAd.
 * loadNativeAd and loadNativeAdWithCallback either show the preloaded ad at once and clear the
 * slot, or inflate an empty ad view and start a live request. They then use firstLoad and
 * failCount to decide whether to call preloadNativeAd. populateAdView binds an ad to the view and
 * can record it in PlayerVideoApp fields, and loadBannerAd sizes its banner with getAdSize.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callback.AdCallbackHolder;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

public final class NativeAdHelper {

    /**
     * Created on first use by getInstance.
     */
    public static NativeAdHelper instance = null;
    // Preloaded native ad
    public static NativeAd preloadedAd = null;
    /**
     * Counts calls that found the slot empty after the first such call. It goes back to 0 when an
     * ad is shown from the slot or when it reaches 6.
     */
    public static int failCount = 0;
    /**
     * True until the first call that finds the slot empty. That call clears it.
     */
    public static boolean firstLoad = true;

    /**
     * rl_native_ad is made INVISIBLE first. It becomes VISIBLE when a preloaded ad is shown, and
     * GONE when ads are off or there is no network. On the live-request path it stays INVISIBLE
     * here, and its later state is left to NativeLoadedListener and NativeFailedListener. A value
     * of 1 or more allows preloading on both paths; below 1, no preload is started.
     */
    public static void loadNativeAd(Activity activity, FrameLayout ll_native, RelativeLayout rl_native_ad, int value) {
        try {
            rl_native_ad.setVisibility(View.INVISIBLE);
            if (preloadedAd != null) {
                failCount = 0;
                ll_native.setVisibility(View.VISIBLE);
                // Inflated with a null parent. ll_native is emptied before the new view is added,
                // so only one ad view sits in it.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_small, null);
                ll_native.removeAllViews();
                ll_native.addView(adView);

                rl_native_ad.setVisibility(View.VISIBLE);
                populateAdView(preloadedAd, adView, null);
                // Cleared after binding, so the next call does not bind the same ad into a second
                // view.
                preloadedAd = null;
                if (value >= 1)
                    preloadNativeAd(activity);
            } else {
                // When checkForPrimaryAllMenu() returns true or there is no network, the container
                // is hidden and neither a request nor a preload runs.
                if (PlayerVideoApp.getVideoApp().checkForPrimaryAllMenu() || !isNetworkAvailable(activity)) {
                    rl_native_ad.setVisibility(View.GONE);
                    return;
                }
                ll_native.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_small, null);
                ll_native.removeAllViews();
                ll_native.addView(adView);

                AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
                // A null or empty unit id hides the container, and with it the inflated empty ad
                // view in ll_native.
                if (allMenuModel == null || allMenuModel.getAdmobnative() == null || TextUtils.isEmpty(allMenuModel.getAdmobnative())) {
                    rl_native_ad.setVisibility(View.GONE);
                } else {
                    AdLoader.Builder builder = new AdLoader.Builder(activity, allMenuModel.getAdmobnative());
                    builder.forNativeAd(new NativeLoadedListener(rl_native_ad, adView));
                    builder.withAdListener(new NativeFailedListener(rl_native_ad));
                    AdLoader adLoader = builder.build();
                    AdRequest.Builder adRequest = new AdRequest.Builder();
                    adLoader.loadAd(adRequest.build());
                }
                if (value >= 1){
                    // The request above is asynchronous, so this checks the slot as it stood
                    // before that request. The first empty-slot call runs
                    // AdManager.beforeFirstNativePreload() and preloads at once. Later empty-slot
                    // calls only count, and every 6th one preloads. For example, after the first
                    // call, calls 2 to 6 raise failCount to 5, and call 7 reaches 6, resets it to 0
                    // and preloads.
                    if (preloadedAd == null) {if (firstLoad){
                        // 首次加载失败，立即重试
                        AdManager.beforeFirstNativePreload();
                        firstLoad = false;
                        preloadNativeAd(activity);
                    }else {
                        // 1. 增加失败计数器
                        failCount++;
                        // 2. 当失败达到6次时重置状态
                        if (failCount >= 6) {
                            failCount = 0;  // 重置计数器
                            if(preloadedAd == null) {
                                preloadNativeAd(activity);
                            }
                        }
                    }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same flow as loadNativeAd, but passes adCallback to the loaded-ad listener and
     * to populateAdView so the shown ad can be recorded in PlayerVideoApp. Showing a preloaded ad
     * always starts a new preload, and the preload pacing for an empty slot runs with no value
     * gate.
     */
    public static void loadNativeAdWithCallback(FragmentActivity activity, FrameLayout ll_native, RelativeLayout rl_native_ad, AdCallbackHolder adCallback) {
        try {
            rl_native_ad.setVisibility(View.INVISIBLE);

            if (preloadedAd != null) {
                failCount = 0;
                ll_native.setVisibility(View.VISIBLE);

                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_small, null);
                ll_native.removeAllViews();
                ll_native.addView(adView);

                rl_native_ad.setVisibility(View.VISIBLE);
                populateAdView(preloadedAd, adView, adCallback);
                preloadedAd = null;
                preloadNativeAd(activity);

            } else {
                if (PlayerVideoApp.getVideoApp().checkForPrimaryAllMenu()) {
                    rl_native_ad.setVisibility(View.GONE);
                    return;
                }
                if (!isNetworkAvailable(activity)) {
                    rl_native_ad.setVisibility(View.GONE);
                    return;
                }

                ll_native.setVisibility(View.VISIBLE);

                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_small, null);
                ll_native.removeAllViews();
                ll_native.addView(adView);

                AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
                if (allMenuModel != null) {

                    if (allMenuModel.getAdmobnative() != null && !TextUtils.isEmpty(allMenuModel.getAdmobnative())) {

                        AdLoader.Builder builder = new AdLoader.Builder(activity, allMenuModel.getAdmobnative());
                        builder.forNativeAd(new NativeLoadedCallbackListener(rl_native_ad, adView, adCallback));
                        builder.withAdListener(new NativeFailedCallbackListener(adCallback, rl_native_ad));
                        AdLoader adLoader = builder.build();
                        AdRequest.Builder adRequest = new AdRequest.Builder();
                        adLoader.loadAd(adRequest.build());

                    } else {
                        rl_native_ad.setVisibility(View.GONE);
                    }

                } else {
                    rl_native_ad.setVisibility(View.GONE);
                }

                // Uses the same pacing as loadNativeAd: the first empty-slot call preloads at
                // once, and after that every 6th call does. This runs even when no unit id was
                // found above; in that case preloadNativeAd returns without making a request.
                if (preloadedAd == null) {
                        // 首次加载失败，立即重试
                    if (firstLoad){
                        AdManager.beforeFirstNativePreload();
                        firstLoad = false;
                        preloadNativeAd(activity);
                    }else {

                        // 1. 增加失败计数器
                        failCount++;

                        // 2. 当失败达到6次时重置状态
                        if (failCount >= 6) {
                            failCount = 0;  // 重置计数器
                            if(preloadedAd == null) {
                                preloadNativeAd(activity);
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Assigns the four asset views by id and fills them from nativeAd, then attaches the ad with
     * setNativeAd. A missing body or call-to-action makes its view INVISIBLE, so it keeps its
     * space. A missing icon makes its view GONE. The headline view's visibility is never changed.
     */
    public static void populateAdView(NativeAd nativeAd, NativeAdView adView, NativeAdCallback callBack) {

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Called only after every asset view is assigned and filled.
        adView.setNativeAd(nativeAd);

        // callBack is cast to AdCallbackHolder, so any other NativeAdCallback would throw
        // ClassCastException. holder.type 7 stores the ad in the folderList fields and any other
        // type in the videoList fields; the order of default and case 7 does not matter. Code 2
        // picks the _1 field, code 9 the _2 field, and other codes store nothing. For example,
        // type 7 with code 9 sets PlayerVideoApp.folderListED_2.
        if (callBack != null) {
            AdCallbackHolder holder = (AdCallbackHolder) callBack;
            switch (holder.type) {
                default:
                    switch (holder.code) {
                        case 2:
                            PlayerVideoApp.videoListED_1 = nativeAd;
                            break;
                        case 9:
                            PlayerVideoApp.videoListED_2 = nativeAd;
                            break;
                    }

                    break;
                case 7:
                    switch (holder.code) {
                        case 2:
                            PlayerVideoApp.folderListED_1 = nativeAd;
                            break;
                        case 9:
                            PlayerVideoApp.folderListED_2 = nativeAd;
                            break;
                    }

                    break;

            }

        }

    }

    /**
     * rlBanner is hidden when there is no network, when adstatus is not "1" (ignoring case), or
     * when there is no banner unit id. Otherwise a loader view is added first and the AdView after
     * it. BannerAdListener receives the container, the wrapper and the loader.
     */
    public static void loadBannerAd(Activity activity, FrameLayout ll_banner_ad, RelativeLayout rlBanner) {
        try {
            if (!isNetworkAvailable(activity)) {
                rlBanner.setVisibility(View.GONE);
                return;
            }

            AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
            if (allMenuModel == null || allMenuModel.getAdstatus() == null || TextUtils.isEmpty(allMenuModel.getAdstatus()) || !allMenuModel.getAdstatus().equalsIgnoreCase("1")) {
                rlBanner.setVisibility(View.GONE);
                return;
            }
            // Inflated without attaching and then added by hand. Because the AdView is added to
            // the FrameLayout later, it draws above this loader.
            LinearLayout ll_loader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_loader_banner, ll_banner_ad, false);
            ll_banner_ad.addView(ll_loader);

            rlBanner.setVisibility(View.VISIBLE);
            ll_banner_ad.setVisibility(View.VISIBLE);
            ll_banner_ad.setBackgroundResource(R.drawable.adbgbanner);


            if (allMenuModel.getAdmobbanner() != null && !TextUtils.isEmpty(allMenuModel.getAdmobbanner())) {

                AdView adView = new AdView(activity);
                adView.setAdSize(getAdSize(activity));
                adView.setAdUnitId(allMenuModel.getAdmobbanner());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adView.loadAd(adRequest.build());

                adView.setAdListener(new BannerAdListener(ll_banner_ad, rlBanner, ll_loader));
                ll_banner_ad.addView(adView);

            } else {
                // The loader stays in the container, hidden, because it was added before this
                // check.
                ll_banner_ad.setVisibility(View.INVISIBLE);
                rlBanner.setVisibility(View.GONE);
                ll_loader.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns an adaptive banner size: the full screen width in dp, and a height taken from the
     * standard banner shapes, capped by the screen height and never less than 50 dp.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates. For example, 1080 px at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Screen height in dp, or -1 when it cannot be read
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int displayHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            displayHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            displayHeight = -1;
        }

        AdSize adSize;
        // With no readable screen height, AdSize.INVALID is used instead of a computed size.
        if (displayHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // 15% of the screen height, at most 90 dp
            int maxHeight = Math.min(90, Math.round(displayHeight * 0.15f));

            int publisher_banner_height;
            // Example: a width of 360 dp on a 640 dp screen gives maxHeight = min(90, 96) = 90.
            // Since 360 is at most 432, the height is round(360 / 320 * 50) = 56, so the result is
            // AdSize(360, 56). A width of 800 dp on a 400 dp screen gives 99, which is capped to
            // 60.
            if (adWidth > 655) {
                publisher_banner_height = Math.round(adWidth / 728f * 90);
            } else if (adWidth > 632) {
                publisher_banner_height = 81;
            } else if (adWidth > 526) {
                publisher_banner_height = Math.round(adWidth / 468f * 60);
            } else if (adWidth > 432) {
                publisher_banner_height = 68;
            } else {
                publisher_banner_height = Math.round(adWidth / 320f * 50);
            }

            // The 50 dp floor wins over the cap. For example, a 300 dp tall screen gives maxHeight
            // 45, yet adHeight is 50.
            int adHeight = Math.max(Math.min(publisher_banner_height, maxHeight), 50);

            adSize = new AdSize(adWidth, adHeight);
        }
        return adSize;
    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static NativeAdHelper getInstance() {
        if (instance == null) {
            instance = new NativeAdHelper();
        }
        return instance;
    }

    /**
     * Returns true only when the active network is connected or connecting. A null network, or any
     * exception during the lookup, gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean networkAvailable = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                networkAvailable = true;
            }
        } catch (Exception e) {
        }

        return networkAvailable;
    }

    /**
     * Runs the same network, checkForPrimaryAllMenu and unit-id checks as a live load, then starts
     * a request handled by NativePreloadListener and NativePreloadFailedListener. It never reads
     * preloadedAd, so the callers decide whether a preload is needed.
     */
    public static void preloadNativeAd(Activity activity) {

        try {

            if (!isNetworkAvailable(activity)) {
                return;
            }
            if (PlayerVideoApp.getVideoApp().checkForPrimaryAllMenu()) {
                return;
            }

            AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
            if (allMenuModel != null) {


                if (allMenuModel.getAdmobnative() != null && !TextUtils.isEmpty(allMenuModel.getAdmobnative())) {
                    AdLoader.Builder builder = new AdLoader.Builder(activity, allMenuModel.getAdmobnative());
                    builder.forNativeAd(new NativePreloadListener());
                    builder.withAdListener(new NativePreloadFailedListener());
                    AdLoader adLoader = builder.build();
                    AdRequest.Builder adRequest = new AdRequest.Builder();
                    adLoader.loadAd(adRequest.build());
                }
            }

        } catch (Exception e) {
        }

    }


    /**
     * Shows an ad the caller already holds and leaves preloadedAd, failCount and firstLoad alone.
     * It passes a null callback, so nothing is recorded in PlayerVideoApp. A null nativeAd leaves
     * rl_native_ad INVISIBLE.
     */
    public static void showNativeAd(FragmentActivity activity, FrameLayout ll_native, RelativeLayout rl_native_ad, NativeAd nativeAd) {

        try {
            rl_native_ad.setVisibility(View.INVISIBLE);
            if (nativeAd != null) {
                ll_native.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_small, null);
                ll_native.removeAllViews();
                ll_native.addView(adView);

                rl_native_ad.setVisibility(View.VISIBLE);
                populateAdView(nativeAd, adView, null);
            }

        } catch (Exception e) {
        }

    }
}
