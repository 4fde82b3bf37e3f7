/*
 * Common contract for a volume source measured in integer steps up to getMaxVolume. It reports
 * changes through the listener fixed at construction, and start and stop mark when it reports.
 */
package com.galrito.audiovideoplayer.castvideo.volumeCasting;

import util.KotlinNullChecks;

public abstract class Volumizer {
    private final OnVolumeChangedListener volumeListener;

    public interface OnVolumeChangedListener {
        void onVolumeChanged(int volume, int maxVolume);
    }

    public Volumizer(OnVolumeChangedListener onVolumeChangedListener) {
        KotlinNullChecks.checkParameterNotNull("volumeListener", onVolumeChangedListener);
        this.volumeListener = onVolumeChangedListener;
    }

    public abstract int getMaxVolume();

    public abstract int getVolume();

    public final OnVolumeChangedListener getVolumeListener() {
        return this.volumeListener;
    }

    /**
     * Takes a step count on the same scale that getVolume returns.
     */
    public abstract void setVolume(int volume);

    public abstract void start();

    public abstract void stop();
}
