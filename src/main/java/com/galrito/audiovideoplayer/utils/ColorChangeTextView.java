/*
 * A TextView whose text color follows BaseThemeActivity.currentTheme's icon color, using the light
 * variant when the useDarkColor attribute is true. It registers a listener on the
 * "ThemePreferences" store, and a change to the "themePosition" key reapplies the color. Color
 * updates are posted to the main looper, so the theme is read when the post runs and not when the
 * update is requested.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;

public class ColorChangeTextView extends AppCompatTextView {
    boolean useDarkColor;
    private SharedPreferences sharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a lambda
     * passed inline could be garbage-collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferencesListener = (sharedPreferences, key) -> onThemePreferenceChanged(sharedPreferences, key);

    public ColorChangeTextView(Context context) {
        super(context, null);
        init(null);
    }

    public ColorChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorChangeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorChangeTextView);
            // useDarkColor is false when absent. Without attrs the color is only set on a later
            // theme change.
            useDarkColor = typedArray.getBoolean(R.styleable.ColorChangeTextView_useDarkColor, false);
            typedArray.recycle();
            updateTextColor(useDarkColor);
        }

        // Register SharedPreferences listener
        sharedPreferences = getContext().getSharedPreferences("ThemePreferences", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener);
    }

    private void onThemePreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key can be null, for example when the preferences are cleared, so it is checked
        // before comparing.
        if (key != null && key.equals("themePosition")) {
            updateTextColor(useDarkColor);
        }
    }

    private void updateTextColor(boolean useLightColor) {
        // Posted 20 ms later on the main looper, so currentTheme is read at that time. The
        // useDarkColor flag passed in arrives here as useLightColor, and true selects
        // getIconColor_light.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                int colorRes;

                if (useLightColor) {
                    colorRes = BaseThemeActivity.currentTheme.getIconColor_light();
                } else {
                    colorRes = BaseThemeActivity.currentTheme.getIconColor();
                }

                // colorRes is a color resource id from the theme, which is resolved here to an
                // actual color value.
                setTextColor(getResources().getColor(colorRes));

            }
        }, 20);

    }
}
