package com.galrito.audiovideoplayer.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of setPreviewBothSide: pulls each page toward the centre by offset px a page.
 */
public final class HorizontalPageTransformer implements ViewPager2.PageTransformer {
    private final float offset;

    public HorizontalPageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        HorizontalPagePreview.applyPageTransform(offset, position, page);
    }
}
