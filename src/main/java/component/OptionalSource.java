package component;

import java.util.ArrayList;
import java.util.function.Consumer;

import inject.DeferredSource;

/**
 * A value that may come later: each subscriber gets it once it is set, or at once if it already
 * was.
 */
public final class OptionalSource implements DeferredSource {
    private Object value;
    private final ArrayList<Consumer<Object>> subscribers = new ArrayList<>();

    public final synchronized void subscribe(Consumer<Object> callback) {
        if (this.value == null) {
            this.subscribers.add(callback);
        } else {
            callback.accept(this.value);
        }
    }

    public final synchronized void set(Object value) {
        this.value = value;
        for (Consumer<Object> callback : this.subscribers) {
            callback.accept(value);
        }
        this.subscribers.clear();
    }
}
