package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content server, the host behind the addresses native-lib returns
 * (stubs/native-lib.c): serves the files of one folder by their path, GET and POST alike; query
 * strings and request bodies select nothing. README, "Content server", gives the folder layout.
 * Run as {@code java standin.ContentServer <folder> <port>}, or in-process through start/stop.
 */
public class ContentServer {
    public final File root;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ContentServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.toPath().startsWith(root.toPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            // a length of 0 would mean "chunked" to HttpServer, -1 means no body
            exchange.sendResponseHeaders(200, file.length() > 0 ? file.length() : -1);
            Files.copy(file.toPath(), exchange.getResponseBody());
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java standin.ContentServer <folder> <port>");
            System.exit(2);
        }
        new ContentServer(new File(args[0]), Integer.parseInt(args[1])).start();
        System.out.println("serving " + args[0] + " on port " + args[1]);
    }
}
