/*
 * Image view that tints itself with the current theme's icon color when built and again whenever
 * "themePosition" changes in "ThemePreferences". Each update is posted to the main thread.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;

public class TintableImageView extends AppCompatImageView {


    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TintableImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Register the listener
        SharedPreferences prefs = getContext().getSharedPreferences("ThemePreferences",
                                                                    Context.MODE_PRIVATE);
        // Listeners are held only weakly by SharedPreferences, so the field below keeps this one
        // alive for as long as the view exists.
        prefs.registerOnSharedPreferenceChangeListener(sharedPreferencesListener);
        updateTintColor();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init registers it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferencesListener = (sharedPreferences, key) -> onPreferenceChanged(
            sharedPreferences, key);

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored; other keys in the same store do not retint.
        if (key != null && key.equals("themePosition")) {
            updateTintColor();
        }
    }

    private void updateTintColor() {
        // The color is read from BaseThemeActivity.currentTheme when the post runs, 20 ms later,
        // not from the changed preference itself.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setColorFilter(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor()));
            }
        }, 20);

    }
}
