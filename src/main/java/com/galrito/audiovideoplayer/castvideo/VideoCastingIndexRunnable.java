/*
 * Runs one of four static VideoCastingActivity actions, chosen by an index fixed when the runnable
 * is built.
 */
package com.galrito.audiovideoplayer.castvideo;

public final class VideoCastingIndexRunnable implements Runnable {
    public final int index;

    public final VideoCastingActivity activity;

    public VideoCastingIndexRunnable(VideoCastingActivity videoCastingActivity, int index) {
        this.index = index;
        this.activity = videoCastingActivity;
    }

    @Override
    public final void run() {
        // Indexes 0 to 2 are matched exactly; every other value runs onSeekbarTick.
        switch (this.index) {
            case 0:
                VideoCastingActivity.onPreviousClickBridge(this.activity);
                return;
            case 1:
                VideoCastingActivity.onNextAction(this.activity);
                return;
            case 2:
                VideoCastingActivity.onPlaylistItemClicked(this.activity);
                return;
            default:
                VideoCastingActivity.onSeekbarTick(this.activity);
                return;
        }
    }
}
