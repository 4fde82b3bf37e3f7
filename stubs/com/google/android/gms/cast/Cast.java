/*
 * Stand-in for Play Services cast's Cast (not served): only its Listener, told when the device's
 * volume changes.
 */
package com.google.android.gms.cast;

public final class Cast {
    public static class Listener {
        public void onVolumeChanged() {
        }
    }
}
