package app.core;

import java.util.function.Consumer;

import eventstore.EventStore;

/**
 * Takes the event store that the host's source delivers in place of the placeholder.
 */
public final class ListenerHostCallback implements Consumer<Object> {
    private final ListenerHost host;

    public ListenerHostCallback(ListenerHost host) {
        this.host = host;
    }

    @Override
    public final void accept(Object store) {
        this.host.store = (EventStore) store;
    }
}
