package eventsink;

/**
 * The sink used until the real one is available; it takes no listeners.
 */
public final class DefaultEventSink implements EventSink {
}
