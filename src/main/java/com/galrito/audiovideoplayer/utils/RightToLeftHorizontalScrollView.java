/*
 * Horizontal scroll view that jumps to its right end after every layout. When a listener is set,
 * it reports the touch-time scroll position and the end of each touch to that listener.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.galrito.audiovideoplayer.castvideo.extra.ScrollViewListener;

public class RightToLeftHorizontalScrollView extends HorizontalScrollView {
    public RightToLeftHorizontalScrollView(Context context) {
        super(context);
    }

    public RightToLeftHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightToLeftHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs on every layout pass, so any relayout, such as one after children are added,
        // snaps the view back to its right edge.
        this.fullScroll(FOCUS_RIGHT);
    }

    private ScrollViewListener scrollViewListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scrollViewListener != null) {
                    // The current position is passed as both the new and the old coordinates,
                    // because it is reported on touch and not from a real scroll change.
                    scrollViewListener.onScrollChanged(this, this.getScrollX(),
                                                       this.getScrollY(), this.getScrollX(), this.getScrollY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStopped(this);
                }
                break;
        }
        // Always delegates, so normal scrolling still happens.
        return super.onTouchEvent(ev);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
