/*
 * Stand-in for the results site, which can't be reached here. A small HTTP server on the JDK's own
 * server: it serves the files of a folder by the request's path (404 for a missing file). It also
 * takes requests sent to it as an HTTP proxy, whose request line holds the full URL, so that
 * http.proxyHost and http.proxyPort point the app at it with the URLs in the code unchanged.
 *
 * Run on its own: java stubs/ResultsSite.java PORT FOLDER   (e.g. 8080 stubs/site)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ResultsSite {

    /** Starts serving folder on this machine's loopback; port 0 takes a free port. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Results site stand-in on port " + server.getAddress().getPort() + ", serving " + args[1]);
    }
}
