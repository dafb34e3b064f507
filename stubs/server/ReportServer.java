// Stand-in for the app's report server and for the game's server, neither of which can be had:
// records every report the app sends as one line (printed, kept in `lines` and appended to
// reports.log) and answers any other path, such as the game URL, with a plain page.
// Run alone: java stubs/server/ReportServer.java   (listens on 127.0.0.1:PORT, the port of
// Constants.serverUrl)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {
    public static final int PORT = 18090;
    public final List<String> lines = new CopyOnWriteArrayList<>();

    public ReportServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("report server on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = "<html><body><h1>kxddx</h1><p>game page stand-in</p></body></html>";
        if (path.startsWith("/report/")) {
            StringBuilder line = new StringBuilder(path.substring("/report/".length()));
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                line.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
            }
            lines.add(line.toString());
            System.out.println("report: " + line);
            Files.write(Paths.get("reports.log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            body = "ok";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new ReportServer(PORT);
    }
}
