/*
 * Start screen. onCreate inflates the layout and attaches a StartScreenClickListener to each of
 * four tappable views, each told apart by an integer code from 0 to 3. It also asks NativeAdHelper
 * to fill the two ad containers. Back navigation opens ExitActivity instead of closing, and each
 * resume logs a screen-view event to Firebase Analytics.
 */
package com.galrito.audiovideoplayer.Screens;

import ads.NativeAdHelper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.StartScreenClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;

public class StartActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public long launchTime = System.currentTimeMillis();

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Listener codes: 0 for the privacy policy link, 1 for the start button, 2 for share and 3
        // for rate.
        findViewById(R.id.privacyPolicyClick).setOnClickListener(new StartScreenClickListener(this, 0));
        findViewById(R.id.strtBtn).setOnClickListener(new StartScreenClickListener(this, 1));
        NativeAdHelper.loadNativeAd(this, findViewById(R.id.layoutLittleBar), findViewById(R.id.layoutMasterBanner), 1);
        findViewById(R.id.shareApp).setOnClickListener(new StartScreenClickListener(this, 2));
        findViewById(R.id.rateUs).setOnClickListener(new StartScreenClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any exception from building or logging the analytics event is swallowed, so a logging
        // failure cannot break resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Start Activity");
            bundle.putString("screen_class", "Start Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {
        }
    }
}
