/*
 * Stand-in for the cast framework's Session (not served): a connection to a cast device.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
