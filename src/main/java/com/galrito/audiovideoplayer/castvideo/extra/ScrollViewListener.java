package com.galrito.audiovideoplayer.castvideo.extra;

import android.widget.HorizontalScrollView;

public interface ScrollViewListener {
    void onScrollChanged(HorizontalScrollView horizontalScrollView, int i, int i2, int i3, int i4);

    void onScrollStopped(HorizontalScrollView horizontalScrollView);
}
