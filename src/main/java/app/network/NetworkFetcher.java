/*
 * Turns a request into a result stream by running a fetch task on the default dispatcher; each
 * task receives this fetcher, and so its service.
 */
package app.network;

import app.context.Contexts;

import app.dispatch.Dispatch;

import app.flow.FlowBridge;

import app.remote.RemoteService;
import app.remote.Request;

import app.service.Service;

import app.stream.ResultStream;

import nullcheck.NullChecks;

public final class NetworkFetcher {
    public final Service service;

    public NetworkFetcher(RemoteService service) {
        this.service = service;
    }

    public ResultStream fetch(Request request) {
        // A null request is rejected here, before any task is built.
        NullChecks.checkArgument("request", request);
        return FlowBridge.toStream(Contexts.combine(Contexts.of(Dispatch.DEFAULT), new FetchTask(this, request, null)));
    }
}
