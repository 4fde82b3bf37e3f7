/*
 * Lets the user pick one of four recovery questions or type a custom one, and enter an answer, for
 * the vault PIN. onCreate inflates the layout and opens the "MyListView" preferences, keeping an
 * editor. It tints the header, Done button and selection icons from the current theme. It then
 * gives every clickable view its own PinRecoveryClickListener, built from this activity and an
 * integer code. The fields are public, so whatever receives the activity can read the inputs and
 * selectedQuestion; onResume only reports a screen view to Firebase Analytics.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.vault.ui.PinRecoveryClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

public class PinRecoveryActivity extends AppCompatActivity {
    public LinearLayout question1Layout, question2Layout, question3Layout, question4Layout;
    public EditText answerInput, customQuestionInput;
    public TextView btnDone;
    public ImageView selectIcon1, selectIcon2, selectIcon3, selectIcon4;
    public LinearLayout headerBg;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Starts as "sel1", so a question counts as selected before the user taps any row; nothing in
     * this class assigns it afterwards.
     */
    public String selectedQuestion = "sel1";
    public View linebg;

    @Override
    public final void onBackPressed() {
        // Back just closes the screen; nothing typed here is saved on this path.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_recovery);
        // The other vault screens open the same "MyListView" file, so values written here are
        // visible to them.
        prefs = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        // One editor is created up front and kept in a field; edits made through it persist only
        // once apply or commit is called on it.
        prefsEditor = prefs.edit();


        question1Layout = findViewById(R.id.qus_1);
        question2Layout = findViewById(R.id.qus_2);
        question3Layout = findViewById(R.id.qus_3);
        question4Layout = findViewById(R.id.qus_4);
        answerInput = findViewById(R.id.etAnswer);
        customQuestionInput = findViewById(R.id.custom_qus);
        selectIcon1 = findViewById(R.id.sel_1);
        selectIcon2 = findViewById(R.id.sel_2);
        selectIcon3 = findViewById(R.id.sel_3);
        selectIcon4 = findViewById(R.id.sel_4);
        btnDone = findViewById(R.id.btnDone);
        linebg = findViewById(R.id.linebg);
        ImageView img1 = findViewById(R.id.img1);
        ImageView img2 = findViewById(R.id.img2);
        TextView name = findViewById(R.id.name);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        headerBg = findViewById(R.id.header_bg);
        TextView q1 = findViewById(R.id.q1);
        TextView q2 = findViewById(R.id.q2);
        TextView q3 = findViewById(R.id.q3);

        ThemePrefManager themePrefManager = new ThemePrefManager(this);
        // Colors come from the static BaseThemeActivity.currentTheme, which must already be set
        // when this screen opens; the status bar and header share the light color, while the
        // button and icons take the main color.
        themePrefManager.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        btnDone.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        selectIcon1.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        selectIcon2.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        selectIcon3.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        selectIcon4.setImageTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));

        // Code 2 marks the Done button.
        btnDone.setOnClickListener(new PinRecoveryClickListener(this, 2));

        // Banner ad view
        FrameLayout btnBanner = findViewById(R.id.frameviewSmallDp);
        RelativeLayout relativeWhiteCard = findViewById(R.id.relativeWhiteCard);
        NativeAdHelper.getInstance().loadBannerAd(this, btnBanner, relativeWhiteCard);


        // Each question has two targets, its icon and its row, with consecutive codes: 3 and 4, 5
        // and 6, 7 and 8, 9 and 10. Code 0 goes to the custom question field and 1 to the back
        // arrow. The number is the only thing these listener instances differ in.
        selectIcon1.setOnClickListener(new PinRecoveryClickListener(this, 3));
        question1Layout.setOnClickListener(new PinRecoveryClickListener(this, 4));
        selectIcon2.setOnClickListener(new PinRecoveryClickListener(this, 5));
        question2Layout.setOnClickListener(new PinRecoveryClickListener(this, 6));
        selectIcon3.setOnClickListener(new PinRecoveryClickListener(this, 7));
        question3Layout.setOnClickListener(new PinRecoveryClickListener(this, 8));
        selectIcon4.setOnClickListener(new PinRecoveryClickListener(this, 9));
        question4Layout.setOnClickListener(new PinRecoveryClickListener(this, 10));
        customQuestionInput.setOnClickListener(new PinRecoveryClickListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new PinRecoveryClickListener(this, 1));
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Any analytics failure is swallowed so it cannot break resuming the screen.
        try {
            Bundle params = new Bundle();

            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Recovery Question Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Recovery Question Activity");

            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
        }
    }


}
