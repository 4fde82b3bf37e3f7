package app.remote;

import app.service.Service;

/**
 * A service reached over the network.
 */
public interface RemoteService extends Service {
}
