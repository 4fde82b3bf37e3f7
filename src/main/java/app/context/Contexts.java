package app.context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Where work runs: of(executor) names the executor, combine starts a task there.
 */
public final class Contexts {
    public static Executor of(Executor executor) {
        return executor;
    }

    public static CompletableFuture<Object> combine(Executor context, Supplier<Object> task) {
        return CompletableFuture.supplyAsync(task, context);
    }
}
