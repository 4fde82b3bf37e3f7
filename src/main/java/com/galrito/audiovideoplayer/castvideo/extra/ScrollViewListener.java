/*
 * Callback contract for a horizontal scroll view: each change of scroll offsets, with old and new
 * values, and the end of scrolling.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import android.widget.HorizontalScrollView;

public interface ScrollViewListener {
    void onScrollChanged(HorizontalScrollView horizontalScrollView, int x, int y, int oldX, int oldY);

    void onScrollStopped(HorizontalScrollView horizontalScrollView);
}
