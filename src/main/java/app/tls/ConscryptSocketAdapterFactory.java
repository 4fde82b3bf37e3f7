/*
 * Produces a ConscryptSocketAdapter for sockets Conscrypt recognises as its own, provided
 * ConscryptCheck reports support; createAdapter ignores its socket argument.
 */
package app.tls;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

import tlsplatform.ConscryptCheck;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final SocketAdapter createAdapter(SSLSocket socket) {
        return new ConscryptSocketAdapter();
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return ConscryptCheck.isSupported() && Conscrypt.isConscrypt(socket);
    }
}
