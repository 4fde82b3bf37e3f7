/*
 * Holds the shared worker pool that background IO work runs on.
 */
package app.async;

import app.workers.WorkerPool;

public final class Schedulers {
    public static final WorkerPool IO_POOL = new WorkerPool();
}
