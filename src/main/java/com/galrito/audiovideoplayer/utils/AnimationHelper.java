/*
 * Shows a tap counter that grows by 10 on each call, such as "30  Sec" after three quick taps,
 * over an overlay view, and slides an icon by animValue each time. animateView fades the overlay
 * in if it is hidden and schedules one shared runnable 500 ms later that starts the fade-out,
 * hides the view and zeroes the count. A new call inside that window cancels the pending runnable,
 * so the count keeps adding up. It hides the player controls on every tap, and blocks the
 * AutoHideController through setDoNothing while the fade-out plays.
 */
package com.galrito.audiovideoplayer.utils;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class AnimationHelper {
    /**
     * Delay between the last tap and the runnable that fades the overlay out and resets the count.
     */
    private static final int VISIBILITY_DURATION = 500; // Duration in milliseconds
    private static final int ANIMATION_DURATION = 300; // Duration in milliseconds
    /**
     * Static and bound to the main looper, so every instance shares one queue and the runnables
     * always run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private Runnable animationRunnable;
    private int tap_count = 0;
    private TextView textView;
    private View icon;
    private View view;
    int animValue;
    AutoHideController autoHideController;

    public AnimationHelper(TextView textView, View icon, View view, AutoHideController autoHideController, int animValue) {
        this.textView = textView;
        this.icon = icon;
        this.view = view;
        this.animValue = animValue;
        this.autoHideController = autoHideController;
    }

    public void animateView() {
        // Dropping the pending runnable is what lets taps made within 500 ms accumulate instead of
        // resetting between them.
        if (animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
        }

        // Each tap adds 10, so three taps inside the window show 10, then 20, then 30.
        tap_count = tap_count + 10;

        animateViewWithBounce(icon);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(ANIMATION_DURATION);
        fadeIn.setFillAfter(true);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // The fade-out is only started by the runnable, so it begins 500 ms after the last tap and
        // then waits this further 500 ms offset before fading.
        fadeOut.setStartOffset(500);
        fadeOut.setDuration(ANIMATION_DURATION);
        fadeOut.setFillAfter(true);




        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While the fade-out plays, the controller's show, hide and auto-hide calls do
                // nothing, so taps cannot toggle the controls mid-fade.
                autoHideController.setDoNothing(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                autoHideController.setDoNothing(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        textView.setText(tap_count + "" + "  Sec");

        // The fade-in only runs when the overlay was not already showing, so repeated taps just
        // update the text.
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(fadeIn);
        }

        view.setVisibility(View.VISIBLE);
        autoHideController.hideControls();


        // Create the runnable once; it is reused on later taps
        if (animationRunnable == null) {
            // Built only on the first call, so it keeps the fade-out animation and listener
            // created on that first call.
            animationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getView(AnimationHelper.this).getVisibility() == View.VISIBLE) {
                        getView(AnimationHelper.this).startAnimation(fadeOut);
                    }

                    resetTapCount(AnimationHelper.this);
                    getView(AnimationHelper.this).setVisibility(View.INVISIBLE);
                }
            };
        }

        // Schedule the fade-out
        handler.postDelayed(animationRunnable, VISIBILITY_DURATION);
    }

    /**
     * Each call restarts from 0 and accelerates to animValue over 400 ms, leaving the view offset
     * at animValue afterwards.
     */
    public void animateViewWithBounce(View view) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, animValue);
        translationX.setInterpolator(new AccelerateInterpolator());
        translationX.setDuration(400);
        translationX.start();
    }

    public static View getView(AnimationHelper helper) {
        return helper.view;
    }

    public static void resetTapCount(AnimationHelper helper) {
        helper.tap_count = 0;
    }
}
