package com.galrito.audiovideoplayer.castvideo.volumeCasting;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;

import util.NativeLoadedCallbackListener;

public final class CastVolumizer extends Volumizer {
    private final Cast.Listener castListener;
    private final double VOLUME_STEP;
    private final int VOLUME_MAX;
    private final CastSession session;

    public CastVolumizer(CastSession castSession, OnVolumeChangedListener onVolumeChangedListener) {
        super(onVolumeChangedListener);
        NativeLoadedCallbackListener.checkParameterNotNull("session", castSession);
        NativeLoadedCallbackListener.checkParameterNotNull("listener", onVolumeChangedListener);
        this.session = castSession;
        this.VOLUME_STEP = 0.05d;
        this.VOLUME_MAX = 20;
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
        CastSession castSession = this.session;
        Preconditions.checkMainThread("Must be called from the main thread.");
        double volume = castSession.getVolume();
        return (int) Math.round(volume / this.VOLUME_STEP);
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void setVolume(int steps) {
        CastSession castSession = this.session;
        double volume = this.VOLUME_STEP * steps;
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (Double.isInfinite(volume) || Double.isNaN(volume)) {
            throw new IllegalArgumentException("Volume cannot be " + volume);
        }
        // Sends the new receiver volume through the session's cast client
        try {
            castSession.setVolume(volume);
        } catch (IOException e) {
        }
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void start() {
        try {
            getVolumeListener().onVolumeChanged(getVolume(), getMaxVolume());
        } catch (Exception e) {
        }
        try {
            CastSession castSession = this.session;
            Cast.Listener listener = this.castListener;
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (listener != null) {
                castSession.addCastListener(listener);
            }
        } catch (Exception e) {
        }
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer
    public void stop() {
        try {
            CastSession castSession = this.session;
            Cast.Listener listener = this.castListener;
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (listener != null) {
                castSession.removeCastListener(listener);
            }
        } catch (Exception e) {
        }
    }
}
