package app.support;

import android.content.ComponentName;

import java.util.ArrayDeque;

import remote.RemoteCallback;

/**
 * Holds the binding state for one component. It starts unbound, with state 0 and an empty pending
 * queue.
 */
public final class ConnectionHolder {
    public final ComponentName componentName;
    public boolean bound = false;
    public final ArrayDeque pending = new ArrayDeque();
    public int state = 0;
    public RemoteCallback callback;

    public ConnectionHolder(ComponentName componentName) {
        this.componentName = componentName;
    }
}
