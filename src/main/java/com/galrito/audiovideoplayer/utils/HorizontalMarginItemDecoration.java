/*
 * Gives every RecyclerView item the same left and right inset, so adjacent items are separated by
 * twice the margin.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalMarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalMarginInPx;

    public HorizontalMarginItemDecoration(Context context, int horizontalMarginInDp) {
        // Despite the parameter name, the value is used as a dimension resource id; getDimension
        // returns pixels, and the cast drops any fraction.
        horizontalMarginInPx = (int) context.getResources().getDimension(horizontalMarginInDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both sides get the margin, so with 8 px the gap between two items is 16 px and the outer
        // edges get 8 px each.
        outRect.right = horizontalMarginInPx;
        outRect.left = horizontalMarginInPx;
    }
}
