package app.stream;

import java.util.concurrent.CompletableFuture;

/**
 * The result of a fetch, delivered when the fetch completes.
 */
public final class ResultStream {
    public final CompletableFuture<Object> result;

    public ResultStream(CompletableFuture<Object> result) {
        this.result = result;
    }
}
