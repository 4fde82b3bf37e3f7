/*
 * Mutable per-component record with public fields: the component name, a bound flag, a pending
 * queue, an integer state and a side-channel callback.
 */
package app.support;

import android.content.ComponentName;

import java.util.ArrayDeque;

import android.support.v4.app.INotificationSideChannel;

public final class ConnectionHolder {
    public final ComponentName componentName;
    public boolean bound = false;
    public final ArrayDeque pending = new ArrayDeque();
    public int state = 0;
    public INotificationSideChannel callback;

    public ConnectionHolder(ComponentName componentName) {
        this.componentName = componentName;
    }
}
