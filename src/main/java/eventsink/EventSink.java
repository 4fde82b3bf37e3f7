package eventsink;

/**
 * Where a ListenerHost's listeners are registered.
 */
public interface EventSink {
}
