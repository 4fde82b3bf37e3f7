/*
 * Keeps the chosen theme as an index under "themePosition" in the private "ThemePreferences" store
 * and maps it onto a fixed list of nine ThemeModel entries. getSavedTheme reads the index and
 * picks the entry, and setThemePosition writes it. setStatusBarColor colors the bound activity's
 * status bar. Companion shares the list, so saved indices line up with its positions;
 * TintableImageView watches the same store and key.
 */
package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.modal.ThemeModel;

import java.util.List;

import collectionsupport.CollectionFactory;

import listsupport.ListAccessors;

public final class ThemePrefManager {
    public static final Companion Companion = new Companion();
    private static final String PREFS_NAME = "ThemePreferences";

    /**
     * Saved positions index this list directly, so inserting or reordering entries changes which
     * theme an existing saved index selects.
     */
    private static final List<ThemeModel> themeList = CollectionFactory.listOf(new ThemeModel(R.color.theme_main_color_1, R.color.theme_main_color_1, R.color.theme_main_light_color_1, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_8, R.color.theme_main_color_8, R.color.theme_main_light_color_8, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_2, R.color.theme_main_color_2, R.color.theme_main_light_color_2, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_5, R.color.theme_main_color_5, R.color.theme_main_light_color_5, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_3, R.color.theme_main_color_3, R.color.theme_main_light_color_3, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_7, R.color.theme_main_color_7, R.color.theme_main_light_color_7, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_4, R.color.theme_main_color_4, R.color.theme_main_light_color_4, R.color.white, R.color.light_white), new ThemeModel(R.color.theme_main_color_6, R.color.theme_main_color_6, R.color.theme_main_light_color_6, R.color.black, R.color.light_black), new ThemeModel(R.color.black, R.color.black, R.color.theme_black_light_color, R.color.white, R.color.light_white));

    private final Activity activity;
    private final SharedPreferences prefs;

    public ThemePrefManager(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final ThemeModel getSavedTheme() {
        // With nothing saved the index is 0, giving the first theme; a saved 12 or -1 falls
        // outside 0 to 8 and yields the ninth, black entry.
        int themePos = getThemePosition();
        // An out-of-range saved position falls back to the last theme
        return (themePos >= 0 && themePos <= CollectionFactory.lastIndex(themeList))
                ? themeList.get(themePos)
                : (ThemeModel) ListAccessors.last(themeList);
    }

    public final int getThemePosition() {
        return this.prefs.getInt("themePosition", 0);
    }

    /**
     * statusBarColor is a color resource id, resolved here; the window paints its status bar color
     * only when it draws system bar backgrounds and the status bar is not translucent, hence the
     * two flag calls.
     */
    public final void setStatusBarColor(int statusBarColor) {
        Window window = this.activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.activity.getResources().getColor(statusBarColor));
    }

    public final void setThemePosition(int position) {
        // apply updates the in-memory value at once and notifies registered listeners; no range
        // check happens here.
        this.prefs.edit().putInt("themePosition", position).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public final List<ThemeModel> getThemeList() {
            return themeList;
        }
    }
}
