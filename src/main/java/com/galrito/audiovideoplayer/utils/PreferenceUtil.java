package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Player settings kept in SharedPreferences: the lock state, the last screen brightness (a 0..1
 * fraction) and the playlist index being cast.
 */
public class PreferenceUtil {
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public void setLock(boolean lock) {
        prefs.edit().putBoolean("lock", lock).apply();
    }

    /**
     * Before any brightness is saved this is 0.3, the player's starting brightness.
     */
    public float getLastBrightness() {
        return prefs.getFloat("lastBrightness", 0.3f);
    }

    public void setLastBrightness(float brightness) {
        prefs.edit().putFloat("lastBrightness", brightness).apply();
    }

    public void saveCasting(int position) {
        prefs.edit().putInt("casting", position).apply();
    }

    public int getCasting() {
        return prefs.getInt("casting", 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
