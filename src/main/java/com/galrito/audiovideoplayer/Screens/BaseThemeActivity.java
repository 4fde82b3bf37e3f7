/*
 * Base activity that loads the saved theme into the static currentTheme field during onCreate and
 * only then calls the subclass's initViews, so views set up there can already read the theme;
 * onFinished does nothing.
 */
package com.galrito.audiovideoplayer.Screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galrito.audiovideoplayer.modal.ThemeModel;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import java.util.ArrayList;

import app.ui.listeners.ActionCallback;

public abstract class BaseThemeActivity extends AppCompatActivity implements ActionCallback {
    public static ThemeModel currentTheme;
    public static final ArrayList<ActionCallback> themeListeners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTheme = new ThemePrefManager(this).getSavedTheme();

        initViews();
    }

    public abstract void initViews();

    @Override
    public void onFinished() {

    }
}
