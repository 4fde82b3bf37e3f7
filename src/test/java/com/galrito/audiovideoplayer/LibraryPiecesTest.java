/*
 * Checks the library pieces the app keeps, using plain JVM objects and no Android runtime. The
 * socket test sets up a loopback TLS server with a keytool-made key and a BouncyCastle client,
 * then checks which adapter handles the socket and which ALPN protocol it reads back. The other
 * tests use hand-built inputs: a scripted random source, constraint widgets whose visibility is
 * changed, and an HTTP connection that never opens a network link.
 */
package com.galrito.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.cache.HttpErrorReader;
import app.constraints.Anchor;
import app.constraints.GuideWidget;
import app.constraints.Widget;
import app.random.DefaultPlatformRandom;
import app.random.RandomSource;
import app.tls.BouncyCastleSocketAdapter;
import app.tls.BouncyCastleSocketAdapterFactory;
import app.tls.ConscryptSocketAdapterFactory;
import app.tls.DelegatingSocketAdapter;

/** The rules of the library pieces kept in the app; plain JUnit, no Android needed. */
public class LibraryPiecesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void socketGetsTheAdapterOfItsTlsImplementationAndReadsTheNegotiatedAlpn() throws Exception {
        DelegatingSocketAdapter adapter = new DelegatingSocketAdapter(new BouncyCastleSocketAdapterFactory());
        // A default JDK socket: the adapter returns no protocol for it and picks no delegate,
        // because the BouncyCastle factory does not claim it.
        SSLSocket jdkSocket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        assertNull(adapter.getSelectedProtocol(jdkSocket));
        assertNull(adapter.delegate);

        // A loopback JDK server that speaks http/1.1 only, with a self-signed key made by keytool.
        File store = new File(tmp.getRoot(), "server.p12");
        // keytool runs as a child process, and an exit code of 0 means the PKCS12 store was
        // written. The same store later acts as the client's trust store, so the self-signed
        // certificate verifies.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "EC", "-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret").redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick any free port, and the backlog is 1 because only this one
        // client connects.
        SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        SSLParameters parameters = server.getSSLParameters();
        parameters.setApplicationProtocols(new String[] {"http/1.1"});
        server.setSSLParameters(parameters);
        // After the handshake the accept thread blocks on one read, which keeps the connection
        // open while the client checks ALPN. Its errors are swallowed because closing the server
        // ends it.
        Thread accept = new Thread(() -> {
            try (SSLSocket s = (SSLSocket) server.accept()) {
                s.startHandshake();
                s.getInputStream().read();
            } catch (Exception ignored) {
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if the client never connects.
        accept.setDaemon(true);
        accept.start();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        // The BouncyCastle JSSE provider makes this a BouncyCastle socket, which the Conscrypt
        // factory then rejects.
        SSLContext clientContext = SSLContext.getInstance("TLS", new BouncyCastleJsseProvider());
        clientContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        try (SSLSocket socket = (SSLSocket) clientContext.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            assertFalse(new ConscryptSocketAdapterFactory().matchesSocket(socket));
            // The extensions must be set before startHandshake. The client offers h2 and http/1.1,
            // and the server supports only http/1.1, so ALPN settles on http/1.1.
            adapter.configureTlsExtensions(socket, "localhost", Arrays.asList("h2", "http/1.1"));
            socket.startHandshake();
            assertEquals("http/1.1", adapter.getSelectedProtocol(socket));
            // Once it has seen a socket it can handle, the adapter keeps the BouncyCastle adapter
            // as its delegate.
            assertTrue(adapter.delegate instanceof BouncyCastleSocketAdapter);
        } finally {
            server.close();
        }
    }

    @Test
    public void randomDrawsStayBelow2147418112() {
        // 0x7fffffff (raw -2 without its sign bit) falls in the incomplete last range and is drawn again.
        int[] raw = {-2, 20};
        // Replays the raw array in order; next is the index of the following draw.
        RandomSource source = new RandomSource() {
            int next;

            @Override
            public int nextRawInt() {
                return raw[next++];
            }
        };
        // The -2 draw is rejected, so a second raw value is read, and 20 comes back as 10.
        assertEquals(10, source.nextNonNegativeInt());
        // Checks both the shared platform instance and a fresh DefaultPlatformRandom, with 1000
        // bounded draws each.
        for (RandomSource random : new RandomSource[] {RandomSource.platformInstance, new DefaultPlatformRandom()}) {
            for (int i = 0; i < 1000; i++) {
                int value = random.nextBoundedInt();
                assertTrue(value >= 0 && value < 2147418112);
            }
        }
    }

    @Test
    public void anchorsConnectAlongTheirAxisAndUseTheGoneMarginOfAGoneTarget() {
        Widget a = new Widget();
        Widget b = new Widget();
        // Sides on the same axis connect. A cross-axis side or an ordinary widget's CENTER_X is
        // refused, but a GuideWidget's CENTER_X is accepted.
        assertTrue(a.leftAnchor.isValidConnection(b.rightAnchor));
        assertFalse(a.leftAnchor.isValidConnection(b.topAnchor));
        assertFalse(a.leftAnchor.isValidConnection(new Anchor(b, ConstraintAnchor.Type.CENTER_X)));
        assertTrue(a.leftAnchor.isValidConnection(new Anchor(new GuideWidget(), ConstraintAnchor.Type.CENTER_X)));
        Anchor baseline = new Anchor(a, ConstraintAnchor.Type.BASELINE);
        assertFalse(baseline.isValidConnection(new Anchor(b, ConstraintAnchor.Type.BASELINE)));
        // A baseline link is refused until both widgets report a baseline.
        a.hasBaseline = b.hasBaseline = true;
        assertTrue(baseline.isValidConnection(new Anchor(b, ConstraintAnchor.Type.BASELINE)));

        // Connecting to an invalid target fails quietly and leaves the anchor unconnected.
        a.leftAnchor.connect(b.topAnchor, 5);
        assertFalse(a.leftAnchor.isConnected());
        // A margin of 8 and a gone margin of 3. The resolved margin is 8 while the target shows, 3
        // once the target's visibility is 8 (Android's GONE value), and 0 once the owner itself is
        // gone.
        assertTrue(a.leftAnchor.connectInternal(b.rightAnchor, 8, 3, false));
        assertEquals(8, a.leftAnchor.getResolvedMargin());
        b.visibility = 8;
        assertEquals(3, a.leftAnchor.getResolvedMargin());
        a.visibility = 8;
        assertEquals(0, a.leftAnchor.getResolvedMargin());
        a.leftAnchor.reset();
        // Reset removes the anchor from its target's dependents, which leaves that set null rather
        // than empty.
        assertNull(b.rightAnchor.dependents);

        // A baseline or center dependent has no opposite side, so it never counts as connected.
        new Anchor(b, ConstraintAnchor.Type.BASELINE).connect(a.topAnchor, 0);
        new Anchor(b, ConstraintAnchor.Type.CENTER).connect(a.topAnchor, 0);
        assertFalse(a.topAnchor.hasDependentsConnected());
        // Once b has both vertical sides attached, its bottom dependent counts as connected.
        b.bottomAnchor.connect(a.topAnchor, 0);
        b.topAnchor.connect(new Widget().bottomAnchor, 0);
        assertTrue(a.topAnchor.hasDependentsConnected());
    }

    @Test
    public void failedResponseWithoutABodyGivesItsStatus() throws Exception {
        // The instance initializer sets the status in advance, and connect and disconnect do
        // nothing, so no request is ever sent.
        HttpURLConnection notFound = new HttpURLConnection(new URL("http://localhost/anim.json")) {
            {
                responseCode = 404;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        // Without an error body, the message is just the URL and the status, ending in a newline.
        assertEquals("Unable to fetch http://localhost/anim.json. Failed with 404\n", new HttpErrorReader(notFound).getErrorMessage());
    }
}
