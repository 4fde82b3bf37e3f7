package app.service;

import app.remote.Request;

/**
 * Answers a request.
 */
public interface Service {
    Object call(Request request) throws Exception;
}
