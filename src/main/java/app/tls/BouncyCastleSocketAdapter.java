/*
 * Adapts a BouncyCastle JSSE socket. configureTlsExtensions writes SNI and ALPN into the socket's
 * parameters, and getSelectedProtocol reads back what the handshake negotiated. Each method checks
 * matchesSocket first, so a socket from another provider is left untouched and its protocol reads
 * as null.
 */
package app.tls;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSNIHostName;
import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

import tlsplatform.BouncyCastleStatus;

/**
 * Sets SNI and ALPN on a BouncyCastle JSSE socket and reads the protocol it negotiated.
 */
public final class BouncyCastleSocketAdapter implements SocketAdapter {
    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List<?> protocols) {
        if (matchesSocket(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();
            if (hostname != null) {
                parameters.setServerNames(Collections.singletonList(new BCSNIHostName(hostname)));
            }
            // ALPN is set even when hostname is null, and each protocol object becomes its
            // String.valueOf text; an empty list gives an empty array.
            parameters.setApplicationProtocols(protocols.stream().map(String::valueOf).toArray(String[]::new));
            // Both edits take effect together through this single setParameters call.
            bcSocket.setParameters(parameters);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        // BouncyCastle reports "" when the peer chose no protocol: that is null here too.
        String protocol = matchesSocket(socket) ? ((BCSSLSocket) socket).getApplicationProtocol() : null;
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    @Override
    public final boolean isSupported() {
        return BouncyCastleStatus.instance.isSupported();
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return socket instanceof BCSSLSocket;
    }
}
