/*
 * Seek bar that runs vertically with its maximum at the top. The superclass lays out and draws a
 * horizontal bar in swapped dimensions, the canvas is rotated upright, and touch height is mapped
 * to progress.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    public VerticalSeekBar(final Context context) {
        this(context, null);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Swapping the specs and then the result makes the horizontal bar's length follow the
        // view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth,
                              final int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public void onDraw(final Canvas c) {
        c.rotate(-90);
        // Rotating by -90 degrees moves the bar above the view, and translating by -height brings
        // it back into bounds with its start at the bottom.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // With max 100 and height 400, a touch at y 100 gives 100 - 25 = 75; the top gives
                // max and the bottom 0.
                setProgress(getMax()
                                    - (int) (getMax() * event.getY() / getHeight()));
                // Re-running size handling repositions the thumb for the new progress, as
                // setProgress also does.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(final int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
