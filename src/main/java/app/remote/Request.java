package app.remote;

/**
 * What a RemoteService is asked for.
 */
public interface Request {
}
