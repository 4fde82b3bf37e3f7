/*
 * Screen for changing the vault PIN. onCreate opens the shared "MyListView" preferences, then
 * paints the header, labels and save button with colors from BaseThemeActivity.currentTheme.
 * Behavior is handed to ChangePinClickListener and ChangePinTextWatcher instances, each built with
 * this activity and an integer code. Those helpers reach the public fields (both PinViews, the
 * preferences, the editor and the views), so every field must be assigned in onCreate before a
 * click or text event can arrive. Back simply finishes.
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

import app.vault.ui.ChangePinClickListener;
import app.vault.ui.ChangePinTextWatcher;

public class ChangePinActivity extends AppCompatActivity {
    public LinearLayout header;
    public SharedPreferences prfs;
    /**
     * Public so the listeners can stage their writes through this one shared editor.
     */
    public SharedPreferences.Editor prfsEdit;
    public TextView save;
    public TextView txt2;
    public TextView txt1;
    /**
     * pinView gets watcher code 0 and pinViewNew gets code 1, which lets one watcher class tell
     * the two entry boxes apart.
     */
    public PinView pinView;
    public PinView pinViewNew;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        this.header = findViewById(R.id.header_bg);
        TextView forgetPin = findViewById(R.id.forgetPin);
        // txt1 and txt2 both get the same main theme color.
        this.txt1 = findViewById(R.id.txt1);
        this.txt2 = findViewById(R.id.txt2);
        this.save = findViewById(R.id.save);
        TextView name = findViewById(R.id.name);
        this.pinView = findViewById(R.id.pinView);
        this.pinViewNew = findViewById(R.id.pinViewNew);
        // "MyListView" is the same private preferences file every vault screen here opens. The
        // editor is created once and kept, and its changes persist only when committed or applied.
        this.prfs = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        this.prfsEdit = this.prfs.edit();
        // The status bar and header use the light variant of the theme color, while text and the
        // button use the main variant. currentTheme is read as a static, so it must already hold a
        // theme when this screen opens.
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.header.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.txt1.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.txt2.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.save.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        // Both ad containers are passed along with 1, the same final argument every screen in this
        // group uses.
        NativeAdHelper.loadNativeAd(this, (FrameLayout) findViewById(R.id.layoutLittleBar), (RelativeLayout) findViewById(R.id.layoutMasterBanner), 1);
        // Click codes: 0 for the forgot-PIN link, 1 for save and 2 for the back arrow.
        forgetPin.setOnClickListener(new ChangePinClickListener(this, 0));
        this.pinView.addTextChangedListener(new ChangePinTextWatcher(this, 0));
        this.pinViewNew.addTextChangedListener(new ChangePinTextWatcher(this, 1));
        this.save.setOnClickListener(new ChangePinClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new ChangePinClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot interrupt resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Change Pin Activity");
            bundle.putString("screen_class", "Change Pin Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception unused) {
        }
    }
}
