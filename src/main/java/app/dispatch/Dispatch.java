/*
 * Exposes the IO worker pool as the default executor for dispatched work.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import app.async.Schedulers;

public final class Dispatch {
    public static final Executor DEFAULT = Schedulers.IO_POOL;
}
