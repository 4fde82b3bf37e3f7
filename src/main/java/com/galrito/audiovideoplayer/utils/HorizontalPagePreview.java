/*
 * Configures a ViewPager2 with one off-screen page kept on each side, a page transformer built
 * from the sum of two dimension resources, and a margin item decoration. It also supplies the
 * per-page shift-and-shrink transform; applyPageTransform only reorders its arguments before
 * calling it.
 */
package com.galrito.audiovideoplayer.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class HorizontalPagePreview {
    public static void applyPageTransform(float offset, float position, View view) {
        transformPage(offset, view, position);
    }

    public static final void setPreviewBothSide(ViewPager2 viewPager2, int visibleDimenRes, int marginDimenRes) {
        viewPager2.setOffscreenPageLimit(1);
        // Both dimensions are read in pixels, so the transformer gets the visible width plus the
        // margin.
        float dimension = viewPager2.getResources().getDimension(visibleDimenRes) + viewPager2.getResources().getDimension(marginDimenRes);
        viewPager2.setPageTransformer(new HorizontalPageTransformer(dimension));
        viewPager2.addItemDecoration(new HorizontalMarginItemDecoration(viewPager2.getContext(), marginDimenRes));
    }

    // Pulls neighbouring pages toward the centre and shrinks them by their distance from it.
    private static final void transformPage(float offset, View view, float position) {
        // At position 1 with offset 40 px, the page moves 40 px left and scales to 0.75. At
        // position 0 it stays in place at full size, and at -1 it moves 40 px right.
        view.setTranslationX((-offset) * position);
        view.setScaleY(1 - (Math.abs(position) * 0.25f));
        view.setScaleX(1 - (Math.abs(position) * 0.25f));
    }
}
