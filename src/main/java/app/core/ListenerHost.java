/*
 * Starts an event sink, a pending list and an event store with defaults, then subscribes a
 * callback holding this host to the given source.
 */
package app.core;

import ads.EmptyEventStore;

import component.OptionalSource;

import eventsink.DefaultEventSink;
import eventsink.EventSink;

import eventstore.EventStore;

import inject.DeferredSource;

import java.util.ArrayList;

public final class ListenerHost {
    public volatile EventSink sink;
    public final ArrayList pending;
    public volatile EventStore store;

    public ListenerHost(DeferredSource source) {
        this.sink = new DefaultEventSink();
        this.pending = new ArrayList();
        // All fields are set before the subscribe call below hands this host to the callback.
        this.store = new EmptyEventStore(11);
        ((OptionalSource) source).subscribe(new ListenerHostCallback(this));
    }
}
