/*
 * Serves canned responses from the JDK HttpServer on the loopback interface, for tests that need a
 * reachable URL. Pages are put by path, and the handler looks up the exact path while ignoring the
 * query. It logs each request before answering, so tests can count requests even to paths that
 * give 404. Both collections are concurrent because the handler runs on the server's thread while
 * the test thread reads them.
 */
package app.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 that answers each path with the body put for it (404 otherwise) and
 * records every request as "METHOD path?query body".
 */
public class LocalServer {
    public final HttpServer server;
    public final String base;
    public final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and base reads the chosen one after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + read(exchange.getRequestBody()));
            byte[] body = pages.get(path);
            // A length of -1 sends the 404 with no body, while a 200 sends exactly the stored
            // bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves html at path and returns its full URL. */
    public String page(String path, String html) {
        pages.put(path, html.getBytes(StandardCharsets.UTF_8));
        return base + path;
    }

    public String file(String path, byte[] bytes) {
        pages.put(path, bytes);
        return base + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
