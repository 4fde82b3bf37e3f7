/*
 * Runs as the Supplier of an async fetch: get calls the fetcher's service with the stored request
 * and returns its answer.
 */
package app.network;

import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

import app.remote.Request;

/**
 * Asks the fetcher's service for the request; a failure completes the fetch exceptionally.
 */
public final class FetchTask implements Supplier<Object> {
    private final NetworkFetcher fetcher;
    private final Request request;

    public FetchTask(NetworkFetcher fetcher, Request request, Object continuation) {
        this.fetcher = fetcher;
        this.request = request;
    }

    @Override
    public final Object get() {
        try {
            return this.fetcher.service.call(this.request);
        } catch (Exception e) {
            // Wrapping the exception in CompletionException lets a checked exception leave get and
            // fail the future, with e as the cause.
            throw new CompletionException(e);
        }
    }
}
