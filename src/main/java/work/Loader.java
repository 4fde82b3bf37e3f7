package work;

import java.util.concurrent.Executor;

/**
 * A loader: its loads run on its own executor.
 */
public final class Loader {
    public final Executor executor;

    public Loader(Executor executor) {
        this.executor = executor;
    }
}
