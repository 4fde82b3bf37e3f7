/*
 * Contract for provider-specific TLS helpers that match sockets, configure hostname and protocol
 * extensions, and report the selected protocol.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    void configureTlsExtensions(SSLSocket socket, String hostname, List<?> protocols);

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();

    boolean matchesSocket(SSLSocket socket);
}
