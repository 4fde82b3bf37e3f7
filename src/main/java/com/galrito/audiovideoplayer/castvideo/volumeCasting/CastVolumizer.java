/*
 * Controls the cast receiver's volume on a 20-step integer scale. The session's volume is divided
 * into 0.05 steps. start reports the current level and registers a cast listener that reports each
 * later receiver change; stop unregisters that same listener instance. Exceptions from these
 * session calls are swallowed.
 */
package com.galrito.audiovideoplayer.castvideo.volumeCasting;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastSession;

import java.io.IOException;

import util.KotlinNullChecks;

public final class CastVolumizer extends Volumizer {
    private final Cast.Listener castListener;
    private final double VOLUME_STEP;
    private final int VOLUME_MAX;
    private final CastSession session;

    public CastVolumizer(CastSession castSession, OnVolumeChangedListener onVolumeChangedListener) {
        super(onVolumeChangedListener);
        KotlinNullChecks.checkParameterNotNull("session", castSession);
        KotlinNullChecks.checkParameterNotNull("listener", onVolumeChangedListener);
        this.session = castSession;
        this.VOLUME_STEP = 0.05d;
        this.VOLUME_MAX = 20;
        // Created once and kept, so the removeCastListener call in stop matches what start added.
        this.castListener = new Cast.Listener() {
            @Override // com.google.android.gms.cast.Cast.Listener
            public void onVolumeChanged() {
                try {
                    CastVolumizer.this.getVolumeListener().onVolumeChanged(CastVolumizer.this.getVolume(), CastVolumizer.this.getMaxVolume());
                } catch (Exception e) {
                }
            }
        };
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public int getMaxVolume() {
        return this.VOLUME_MAX;
    }

    public final CastSession getSession() {
        return this.session;
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public int getVolume() {
        double volume = this.session.getVolume();
        // Rounds to the nearest step: a receiver volume of 0.37 gives 7.4, which is reported as 7.
        return (int) Math.round(volume / this.VOLUME_STEP);
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void setVolume(int steps) {
        // Seven steps become 0.35, and 20 steps give 1.0.
        double volume = this.VOLUME_STEP * steps;
        // Sends the new receiver volume through the session's cast client
        try {
            this.session.setVolume(volume);
        } catch (IOException e) {
        }
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void start() {
        try {
            // Reports the current level right away, so the listener has a starting value before
            // any receiver change arrives.
            getVolumeListener().onVolumeChanged(getVolume(), getMaxVolume());
        } catch (Exception e) {
        }
        try {
            this.session.addCastListener(this.castListener);
        } catch (Exception e) {
        }
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void stop() {
        try {
            this.session.removeCastListener(this.castListener);
        } catch (Exception e) {
        }
    }
}
