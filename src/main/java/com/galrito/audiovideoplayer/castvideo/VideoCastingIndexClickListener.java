/*
 * Sends a click to one of seven static handlers on VideoCastingActivity, chosen by the index fixed
 * when the listener is built, so a single class can serve several buttons.
 */
package com.galrito.audiovideoplayer.castvideo;

import android.view.View;

public final class VideoCastingIndexClickListener implements View.OnClickListener {
    public final int index;

    public final VideoCastingActivity activity;

    public VideoCastingIndexClickListener(VideoCastingActivity videoCastingActivity, int index) {
        this.index = index;
        this.activity = videoCastingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 5 map to their own handlers; any other value, negative ones included, goes
        // to onStopBackClicked.
        switch (this.index) {
            case 0:
                VideoCastingActivity.onBackClickBridge(this.activity, view);
                return;
            case 1:
                VideoCastingActivity.onPlayButtonClicked(this.activity, view);
                return;
            case 2:
                VideoCastingActivity.onBackNavigationClicked(this.activity, view);
                return;
            case 3:
                VideoCastingActivity.onPauseButtonClicked(this.activity, view);
                return;
            case 4:
                VideoCastingActivity.onNextButtonClicked(this.activity, view);
                return;
            case 5:
                VideoCastingActivity.onPreviousButtonClicked(this.activity, view);
                return;
            default:
                VideoCastingActivity.onStopBackClicked(this.activity, view);
                return;
        }
    }
}
