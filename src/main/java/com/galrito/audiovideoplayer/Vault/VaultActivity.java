/*
 * Vault home screen offering three entries: adding a video, vault settings and the vault video
 * list. onCreate tints the header, status bar, three labels and three icons from the current theme
 * and loads a native ad into its card. It also wires each button to a VaultClickListener that
 * differs only in its integer code. onResume reports a screen view to Firebase Analytics.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.vault.ui.VaultClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

public class VaultActivity extends AppCompatActivity {
    public LinearLayout headerBg;
    public TextView txtV1, txtV2, txtV3;

    @Override
    public final void onBackPressed() {
        // Back closes this screen without further action.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
        TextView name = findViewById(R.id.name);
        txtV1 = findViewById(R.id.txtV1);
        txtV2 = findViewById(R.id.txtV2);
        txtV3 = findViewById(R.id.txtV3);
        headerBg = findViewById(R.id.header_bg);

        // Apply theme
        ThemePrefManager themePrefManager = new ThemePrefManager(this);
        // The status bar and header use the theme's light color, and the labels and icons use the
        // main color. All are read from the static BaseThemeActivity.currentTheme, which must be
        // set before this screen opens.
        themePrefManager.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        txtV1.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        txtV2.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        txtV3.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        ImageView ivAddVideo = findViewById(R.id.ivAddVideo);
        ImageView ivVaultSetting = findViewById(R.id.ivVaultSetting);
        ImageView ivVaultVideo = findViewById(R.id.ivVaultVideo);
        ivAddVideo.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        ivVaultSetting.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        ivVaultVideo.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));

        // Codes on this screen are 0 for add video, 1 for settings, 2 for vault videos and 3 for
        // back; the number is the only thing these listener instances differ in.
        findViewById(R.id.btnAddVideo).setOnClickListener(new VaultClickListener(this, 0));

        FrameLayout frameView = findViewById(R.id.layoutLittleBar);
        RelativeLayout relativeWhiteCard = findViewById(R.id.layoutMasterBanner);
        // The ad is placed in the layoutLittleBar frame inside the layoutMasterBanner card, the
        // same call the settings and video screens make.
        NativeAdHelper.loadNativeAd(this, frameView, relativeWhiteCard,1);

        findViewById(R.id.btnVaultSetting).setOnClickListener(new VaultClickListener(this, 1));
        findViewById(R.id.btnVaultVideo).setOnClickListener(new VaultClickListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new VaultClickListener(this, 3));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics errors are ignored so resuming never fails on them.
        try {
            Bundle params = new Bundle();

            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Vault Home Button Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Vault Home Button Activity");

            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
        }
    }

}
