package inject;

/**
 * A value that becomes available later.
 */
public interface DeferredSource {
}
