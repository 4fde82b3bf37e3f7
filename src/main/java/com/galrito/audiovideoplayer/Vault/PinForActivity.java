/*
 * PIN entry screen that logs itself to analytics as "Enter New Pin Forget Activity". onCreate
 * keeps an editor for the "MyListView" preferences and themes the header, label and save button.
 * It routes typing to SearchAndPinTextWatcher with code 3, and routes save and back to
 * PinForClickListener codes 0 and 1. Those helpers reach pinView and prfsEdit through the public
 * fields. Back simply finishes.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import app.ui.listeners.SearchAndPinTextWatcher;
import app.vault.ui.PinForClickListener;

public class PinForActivity extends AppCompatActivity {
    public LinearLayout header;
    public SharedPreferences.Editor prfsEdit;
    public TextView save;
    public TextView txt1;
    public PinView pinView;


    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_for);
        // Only the editor is kept, with no preferences reference, so this screen's helpers can
        // stage writes through it but have no field to read values from.
        this.prfsEdit = getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
        this.pinView = findViewById(R.id.pinView);
        this.txt1 = findViewById(R.id.txt1);
        TextView name = findViewById(R.id.name);
        // Here the save field holds the btnSave view.
        this.save = findViewById(R.id.btnSave);
        this.header = findViewById(R.id.header_bg);
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.header.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.txt1.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        // The status bar and header take the light theme color, and the label and button take the
        // main one.
        this.save.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        this.pinView.addTextChangedListener(new SearchAndPinTextWatcher(3, this));
        // Code 0 handles save and code 1 handles the back arrow.
        this.save.setOnClickListener(new PinForClickListener(this, 0));
        NativeAdHelper.loadNativeAd(this, (FrameLayout) findViewById(R.id.layoutLittleBar), (RelativeLayout) findViewById(R.id.layoutMasterBanner), 1);
        findViewById(R.id.back).setOnClickListener(new PinForClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot interrupt resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Enter New Pin Forget Activity");
            bundle.putString("screen_class", "Enter New Pin Forget Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception unused) {
        }
    }
}
