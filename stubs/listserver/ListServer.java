/*
 * Stand-in for the job list server behind http://api.example and http://jobs.example: answers
 * GET /api/dog/list/<page>/<type> with {"djList": [...]} holding the entries of the JSON array in
 * the data file it is started with; other paths get 404. The app reaches it through Java's
 * http.proxyHost and http.proxyPort set to 127.0.0.1 and its port.
 * Run: java listserver.ListServer <data file> <port>
 */
package listserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ListServer {
    private final HttpServer server;

    public ListServer(Path data, int port) throws IOException {
        byte[] body = ("{\"djList\":" + Files.readString(data) + "}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean list = "GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().matches("/api/dog/list/\\d+/\\d+");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(list ? 200 : 404, list ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (list) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ListServer(Path.of(args[0]), Integer.parseInt(args[1]));
    }
}
