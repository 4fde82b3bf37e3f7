/*
 * Holds one shared single-thread executor, so submitted tasks run one at a time, in order.
 */
package work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskHelper {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
