/*
 * Produces a BouncyCastleSocketAdapter for sockets that are BCSSLSocket instances, but only while
 * BouncyCastleStatus reports support; createAdapter does not examine its socket.
 */
package app.tls;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;

import tlsplatform.BouncyCastleStatus;

public final class BouncyCastleSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final SocketAdapter createAdapter(SSLSocket socket) {
        return new BouncyCastleSocketAdapter();
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return BouncyCastleStatus.instance.isSupported() && (socket instanceof BCSSLSocket);
    }
}
