/*
 * Shows a swipeable theme picker. A ViewPager2 fed by ThemeAdapter with the saved theme list lets
 * neighboring pages peek in from both sides, a native ad fills the banner views, and an apply
 * button reads the pager to apply a theme. Views are looked up lazily, so they resolve only after
 * setContentView has run in onCreate.
 */
package com.galrito.audiovideoplayer.Screens;

import ads.NativeAdHelper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.utils.HorizontalPagePreview;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import java.util.List;

import lazy.LazyValue;

import app.ui.listeners.BackClickListener;
import app.ui.listeners.ThemeApplyClickListener;
import app.ui.listeners.ThemeAdapter;
import app.ui.listeners.ThemeViewLookup;
import app.ui.listeners.ThemePageCallback;

public final class NewThemeActivity extends BaseThemeActivity {
    /**
     * Each LazyValue resolves its view on the first getValue call and not at construction, when no
     * layout exists yet.
     */
    public final LazyValue applyButtonLazy = new LazyValue(new ThemeViewLookup(this, 0));
    public final LazyValue backIconLazy = new LazyValue(new ThemeViewLookup(this, 2));
    public final LazyValue titleLazy = new LazyValue(new ThemeViewLookup(this, 3));
    public final LazyValue bannerLazy = new LazyValue(new ThemeViewLookup(this, 1));

    public final TextView getApplyButton() {
        return (TextView) applyButtonLazy.getValue();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme);
        ViewPager2 pager = findViewById(R.id.viewPager);
        pager.setAdapter(new ThemeAdapter(this, ThemePrefManager.Companion.getThemeList()));
        pager.setOffscreenPageLimit(1);


        NativeAdHelper.loadNativeAd(this, findViewById(R.id.layoutLittleBar)
                , findViewById(R.id.layoutMasterBanner), 1);


        HorizontalPagePreview.setPreviewBothSide(pager,
                R.dimen._60sdp,
                R.dimen._60sdp);


        // The apply listener receives the pager, so it can read which page is selected when
        // clicked.
        getApplyButton().setOnClickListener(new ThemeApplyClickListener(this, pager, 0));
        ((ImageView) backIconLazy.getValue()).setOnClickListener(new BackClickListener(this, 2));
        pager.registerOnPageChangeCallback(new ThemePageCallback(this));
        // Runs after the page callback is registered, so the callback is already in place when the
        // pager moves to the saved theme position.
        pager.setCurrentItem(new ThemePrefManager(this).getThemePosition());
    }
}
