package work;

import java.util.concurrent.Callable;

import common.LoadConfig;

/**
 * The load that a LoadTask schedules for its loader (kind 2, the only one used).
 */
public final class LoadCallable implements Callable<Object> {
    private final LoadConfig config;

    public LoadCallable(Loader loader, int kind, LoadConfig config) {
        this.config = config;
    }

    @Override
    public final Object call() throws Exception {
        return this.config.load();
    }
}
