package server;

import java.io.File;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

/**
 * Serves one file of a folder over HTTP (byte ranges included) so that a cast receiver can stream it.
 * startServer blocks until stopServer is called, since WebService runs it from onHandleIntent.
 */
public final class HttpServer {
    private static SimpleWebServer server;

    /**
     * Options: -h host, -p port (8080 when absent), -d root folder, -f the one file under it that is
     * served (every other path is refused). An option and its value may also come as one token, as
     * WebService passes "-p 8080".
     */
    public static synchronized void startServer(String[] args) throws IOException, InterruptedException {
        String host = null;
        int port = 8080;
        File root = new File(".");
        File only = null;
        for (int i = 0; i < args.length; i++) {
            String[] option = args[i].trim().split("\\s+", 2);
            String value = option.length > 1 ? option[1] : i + 1 < args.length ? args[++i] : null;
            if (option[0].equals("-h")) {
                host = value;
            } else if (option[0].equals("-p")) {
                port = Integer.parseInt(value);
            } else if (option[0].equals("-d")) {
                root = new File(value);
            } else if (option[0].equals("-f")) {
                only = new File(value);
            }
        }
        File served = only;
        SimpleWebServer running = new SimpleWebServer(host, port, root, true) {
            @Override
            public Response serve(IHTTPSession session) {
                return new File(rootDirs.get(0), session.getUri()).equals(served) ? super.serve(session) : getForbiddenResponse("Not shared.");
            }
        };
        running.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        server = running;
        while (server == running) {
            HttpServer.class.wait();
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
            HttpServer.class.notifyAll();
        }
    }
}
