/*
 * Vault settings screen with two actions, changing the PIN and recovering a forgotten one.
 * onCreate tints the status bar and header from the current theme. It hooks btnChangePin,
 * btnForgetPin and back to VaultSettingClickListener codes 0, 1 and 2, and loads a native ad.
 * onResume reports a screen view to Firebase Analytics.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.vault.ui.VaultSettingClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

public class VaultSettingActivity extends AppCompatActivity {
    public LinearLayout headerBg;

    @Override
    public final void onBackPressed() {
        // Back closes the screen with no other work.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_setting);
        headerBg = findViewById(R.id.header_bg);
        getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
        TextView name = findViewById(R.id.name);
        ImageView i1 = findViewById(R.id.i1);
        ImageView i2 = findViewById(R.id.i2);
        // Apply theme
        ThemePrefManager themePrefManager = new ThemePrefManager(this);
        // Both colors come from the static BaseThemeActivity.currentTheme, which must be set
        // before this screen opens.
        themePrefManager.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        // The integer is the only thing telling these listener instances apart: 0 for change PIN,
        // 1 for forgotten PIN, 2 for back.
        findViewById(R.id.btnChangePin).setOnClickListener(new VaultSettingClickListener(this, 0));
        FrameLayout frameView = findViewById(R.id.layoutLittleBar);
        RelativeLayout relativeWhiteCard = findViewById(R.id.layoutMasterBanner);
        // Same ad call and containers as the vault home and vault video screens.
        NativeAdHelper.loadNativeAd(this, frameView, relativeWhiteCard,1);
        findViewById(R.id.btnForgetPin).setOnClickListener(new VaultSettingClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new VaultSettingClickListener(this, 2));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot disturb resuming.
        try {
            Bundle params = new Bundle();

            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Setting Vault Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Setting Vault Activity");

            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
        }
    }

}
