package com.galrito.audiovideoplayer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed. create() starts it when
 * runAtStart is true; otherwise the first resume() does. cancel() ends it for good, and onFinish
 * then never runs.
 */
public abstract class CountDownTimerWithPause {

    private final long millisInFuture;
    private final long interval;
    private final boolean runAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Time left while paused, and the uptime at which the count ends while running.
    private long remaining;
    private long stopAt;
    private boolean paused = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                paused = true;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(left, interval));
            }
        }
    };

    public CountDownTimerWithPause(long millisInFuture, long interval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimerWithPause create() {
        remaining = millisInFuture;
        if (runAtStart) {
            resume();
        }
        return this;
    }

    public final void pause() {
        if (!paused) {
            remaining = stopAt - SystemClock.uptimeMillis();
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public final void resume() {
        if (paused && remaining > 0) {
            paused = false;
            stopAt = SystemClock.uptimeMillis() + remaining;
            handler.post(tick);
        }
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
        paused = true;
        remaining = 0;
    }
}
