/*
 * Shows an exit confirmation screen whose No and Yes buttons are tinted with the current theme
 * colour, loads a native ad into two containers and logs a screen view on each resume. Both
 * buttons share ExitClickListener and are told apart by an integer tag.
 */
package com.galrito.audiovideoplayer.Screens;

import ads.NativeAdHelper;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import app.ui.listeners.ExitClickListener;

public class ExitActivity extends AppCompatActivity {
    public TextView noButton;
    public TextView yesButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        this.noButton = findViewById(R.id.no);
        this.yesButton = findViewById(R.id.yes);
        getSharedPreferences("MyListView", MODE_PRIVATE).edit();
        // Depends on BaseThemeActivity.currentTheme having been loaded by an earlier
        // BaseThemeActivity.onCreate; while that static field is still null, this line throws.
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.noButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        this.yesButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        NativeAdHelper.loadNativeAd(this, findViewById(R.id.layoutLittleBar), findViewById(R.id.layoutMasterBanner), 0);

        // Tag 0 goes with the No button and tag 1 with the Yes button.
        findViewById(R.id.no).setOnClickListener(new ExitClickListener(this, 0));

        findViewById(R.id.yes).setOnClickListener(new ExitClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics errors are swallowed so that logging cannot break onResume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Exit Activity");
            bundle.putString("screen_class", "Exit Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {
        }
    }
}
