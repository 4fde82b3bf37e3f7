/*
 * Turns the horizontal AppCompat seek bar into a vertical one whose value grows upward.
 * Measurement and size changes swap width and height before reaching the parent class, so the bar
 * lays itself out along the view's height. Drawing rotates the canvas to match, and touches are
 * mapped straight from the Y coordinate to progress.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalSeekBar(Context context) {
        super(context, null);
    }

    @Override // androidx.appcompat.widget.AppCompatSeekBar, android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public void onDraw(Canvas canvas) {
        // After the rotation and the shift, the bar's start lands on the bottom edge and its end
        // on the top edge.
        canvas.rotate(-90.0f);
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @Override // android.widget.ProgressBar, android.view.View
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures as if the bar were horizontal; swapping the result reports a tall,
        // narrow size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override // android.widget.ProgressBar, android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override // android.widget.AbsSeekBar, android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // The top edge gives max and the bottom edge gives 0: with max 100, height 400 and Y
            // 100, progress is 100 - 25 = 75.
            setProgress(getMax() - ((int) (getMax() * motionEvent.getY() / getHeight())));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        // Consumes every event while enabled, including actions it ignores.
        return true;
    }

    @Override // android.widget.ProgressBar
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
