/*
 * Wraps a fetch's future in a ResultStream, which delivers the result when the fetch completes.
 */
package app.flow;

import java.util.concurrent.CompletableFuture;

import app.stream.ResultStream;

public final class FlowBridge {
    public static ResultStream toStream(CompletableFuture<Object> result) {
        return new ResultStream(result);
    }
}
