/*
 * Recovery screen for a forgotten PIN. onCreate reads the stored recovery question from the
 * "pinCodeRecoveryQus" key of the "MyListView" preferences and shows it. It then themes the
 * header, question text and done button. Checking the typed answer is left to
 * ForgetPinClickListener (code 0 for done, 1 for back), which can reach answerInput and prfs
 * through the public fields.
 */
package com.galrito.audiovideoplayer.Vault;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import app.vault.ui.ForgetPinClickListener;

public class ForgetPinActivity extends AppCompatActivity {
    public LinearLayout header;
    public View line;
    public TextView save;
    public SharedPreferences prfs;
    public TextView questionText;
    public EditText answerInput;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pin);
        // prfs is kept as a field so the click listener can read the stored values later.
        this.prfs = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = this.prfs.edit();
        this.questionText = findViewById(R.id.qusRecovery);
        // answerInput is an EditText bound to etWord. Unlike questionText it gets no theme color.
        this.answerInput = findViewById(R.id.etWord);
        this.line = findViewById(R.id.linebg);
        TextView name = findViewById(R.id.name);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        this.header = findViewById(R.id.header_bg);
        this.save = findViewById(R.id.btnDone);
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        // The header uses the light theme color, and the question text and button use the main
        // theme color.
        this.header.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.questionText.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.save.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        // If no question was ever stored, the default "" leaves the question text blank.
        this.questionText.setText(this.prfs.getString("pinCodeRecoveryQus", ""));
        this.save.setOnClickListener(new ForgetPinClickListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new ForgetPinClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot interrupt resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Forget Pin Activity");
            bundle.putString("screen_class", "Forget Pin Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception unused) {
        }
    }
}
