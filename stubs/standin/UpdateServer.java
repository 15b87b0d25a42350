// Stand-in for the update servers the app names (the firmware list and files, the app's own
// updates): a small HTTP server on this machine serving the files of the folder it is given,
// each at its path under the folder. Runs and tests point the app's address settings at url().
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer implements Closeable {

    private final HttpServer server;

    /** Serves folder on port (0: any free port). */
    public UpdateServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean served = file.isFile() && file.toPath().startsWith(folder.getCanonicalFile().toPath());
            byte[] body = served ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(served ? 200 : 404, served ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The folder's address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
