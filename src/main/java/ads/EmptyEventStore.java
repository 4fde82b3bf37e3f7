package ads;

import eventstore.EventStore;

/**
 * The event store a ListenerHost uses until its source delivers the real one: it keeps nothing.
 * Kind 11 is the only one used.
 */
public final class EmptyEventStore implements EventStore {
    public EmptyEventStore(int kind) {
    }
}
