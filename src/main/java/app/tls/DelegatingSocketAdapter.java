/*
 * Wraps a SocketAdapterFactory so the real adapter is built only when a socket first matches, then
 * forwards TLS setup and protocol lookup to it. Until a delegate exists, configuration is skipped
 * and the selected protocol is null.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import nullcheck.NullChecks;

public final class DelegatingSocketAdapter implements SocketAdapter {
    public SocketAdapter delegate;
    public final SocketAdapterFactory socketAdapterFactory;

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        this.socketAdapterFactory = socketAdapterFactory;
    }

    // Creates the delegate lazily, the first time a matching socket is seen.
    public final synchronized SocketAdapter getDelegate(SSLSocket socket) {
        // Once set, the delegate is returned for every later socket without asking the factory
        // again; synchronization keeps two threads from each creating one.
        if (this.delegate == null && this.socketAdapterFactory.matchesSocket(socket)) {
            this.delegate = this.socketAdapterFactory.createAdapter(socket);
        }
        return this.delegate;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List<?> protocols) {
        NullChecks.checkArgument("protocols", protocols);
        SocketAdapter adapter = getDelegate(socket);
        if (adapter != null) {
            adapter.configureTlsExtensions(socket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        SocketAdapter adapter = getDelegate(socket);
        if (adapter == null) {
            return null;
        }
        return adapter.getSelectedProtocol(socket);
    }

    @Override
    public final boolean isSupported() {
        // Reports true whatever the factory says, so callers learn about a match only from
        // matchesSocket.
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return this.socketAdapterFactory.matchesSocket(socket);
    }
}
