/*
 * Screen for setting the vault PIN the first time, built like the change-PIN screen. onCreate
 * opens the "MyListView" preferences and keeps one editor, then themes the header, labels and done
 * button. It wires two CreatePinTextWatcher instances (codes 0 and 1, one per PinView) and two
 * CreatePinClickListener instances (0 for done, 1 for back), all reaching state through the public
 * fields. Back also clears the "addVaultVideo" preference before finishing.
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

import app.vault.ui.CreatePinClickListener;
import app.vault.ui.CreatePinTextWatcher;

public class CreatePinActivity extends AppCompatActivity {
    public LinearLayout header;
    public SharedPreferences prfs;
    public SharedPreferences.Editor prfsEdit;
    public TextView save;
    public TextView txt1;
    public TextView txt2;
    public PinView pinView;
    public PinView pinViewNew;

    @Override
    public final void onBackPressed() {
        // A non-empty "addVaultVideo" value is reset to "" on back, so leaving here drops it. When
        // the value is already empty, the write and the disk commit are skipped.
        if (!this.prfs.getString("addVaultVideo", "").equals("")) {
            this.prfsEdit.putString("addVaultVideo", "");
            // commit writes synchronously, so the cleared value is stored before finish runs.
            this.prfsEdit.commit();
        }
        finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);
        // The preferences and editor are set up before any view wiring, because onBackPressed and
        // the listeners use them.
        this.prfs = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        this.prfsEdit = this.prfs.edit();
        this.pinView = findViewById(R.id.pinView);
        this.pinViewNew = findViewById(R.id.pinViewNew);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        this.header = findViewById(R.id.header_bg);
        this.txt1 = findViewById(R.id.txt1);
        this.txt2 = findViewById(R.id.txt2);
        TextView name = findViewById(R.id.name);
        // Here the save field holds the btnDone view.
        this.save = findViewById(R.id.btnDone);
         NativeAdHelper.loadNativeAd(this, (FrameLayout) findViewById(R.id.layoutLittleBar), (RelativeLayout) findViewById(R.id.layoutMasterBanner), 1);
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.header.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.txt1.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.txt2.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.save.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        // Code 0 goes to the first PIN box and code 1 to the second.
        this.pinView.addTextChangedListener(new CreatePinTextWatcher(this, 0));
        this.pinViewNew.addTextChangedListener(new CreatePinTextWatcher(this, 1));
        this.save.setOnClickListener(new CreatePinClickListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new CreatePinClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot interrupt resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Create Pin Activity");
            bundle.putString("screen_class", "Create Pin Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception unused) {
        }
    }
}
