/*
 * Stand-in for the cast framework's CastSession (not served): the device's volume and media client
 * keep what the app sends them; no device is reached.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private double volume = 1.0;

    /**
     * Has no main-thread check, unlike the library's getRemoteMediaClient.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public double getVolume() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (Double.isInfinite(volume) || Double.isNaN(volume)) {
            throw new IllegalArgumentException("Volume cannot be " + volume);
        }
        // Kept locally and announced at once; the library sends the level to the device and
        // reports the change later.
        this.volume = volume;
        for (Cast.Listener listener : new ArrayList<>(castListeners)) listener.onVolumeChanged();
    }

    public void addCastListener(Cast.Listener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (listener != null) {
            castListeners.add(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (listener != null) {
            castListeners.remove(listener);
        }
    }
}
