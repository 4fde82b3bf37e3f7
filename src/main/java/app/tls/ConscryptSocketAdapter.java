/*
 * Adapts a Conscrypt socket through Conscrypt's static helpers. configureTlsExtensions sets the
 * SNI hostname and the ALPN list, and getSelectedProtocol reads the negotiated protocol. Both
 * check matchesSocket first, so other sockets are skipped and give null.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

import tlsplatform.ConscryptCheck;

/**
 * Sets SNI and ALPN on a Conscrypt socket and reads the protocol it negotiated.
 */
public final class ConscryptSocketAdapter implements SocketAdapter {
    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List<?> protocols) {
        if (matchesSocket(socket)) {
            if (hostname != null) {
                Conscrypt.setHostname(socket, hostname);
            }
            // ALPN is set even without a hostname, and each protocol becomes its String.valueOf
            // text.
            Conscrypt.setApplicationProtocols(socket, protocols.stream().map(String::valueOf).toArray(String[]::new));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        return matchesSocket(socket) ? Conscrypt.getApplicationProtocol(socket) : null;
    }

    @Override
    public final boolean isSupported() {
        return ConscryptCheck.isSupported();
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }
}
