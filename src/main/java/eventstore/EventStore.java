package eventstore;

/**
 * Where a ListenerHost's events go.
 */
public interface EventStore {
}
