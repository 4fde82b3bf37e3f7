/*
 * Hands each task to a cached thread pool, which reuses idle threads and creates new ones when all
 * are busy; every thread is named "worker".
 */
package app.workers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on background (daemon) threads, started as needed.
 */
public final class WorkerPool implements Executor {
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "worker");
        // Daemon threads do not keep the JVM alive once all non-daemon threads end.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public final void execute(Runnable runnable) {
        this.threads.execute(runnable);
    }
}
