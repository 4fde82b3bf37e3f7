/*
 * Checks whether a socket suits an adapter type and builds that adapter.
 */
package app.tls;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    SocketAdapter createAdapter(SSLSocket socket);

    boolean matchesSocket(SSLSocket socket);
}
