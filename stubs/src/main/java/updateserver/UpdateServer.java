// Stand-in for UA5's update server, which can't be had here: serves the files of one folder
// and keeps the change logs posted to it. Start: UpdateServer <port> <folder> [base path].
// GET <base><name> answers the file <name> as UTF-8 text with an ETag made from its content
// (304 when If-None-Match carries it, 404 when there is no such file). POST <base><name>.php
// appends the body to <folder>/<name>.txt (spremembe.php to spremembe.txt) and answers 200.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.HexFormat;

public class UpdateServer {
    private final Path folder;
    private final String base;
    private final HttpServer server;

    public UpdateServer(int port, Path folder, String base) throws IOException {
        this.folder = folder;
        this.base = base;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(base, this::handle);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer s = new UpdateServer(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 ? args[2] : "/ua/");
        s.start();
        System.out.println("Update server on http://127.0.0.1:" + s.port() + s.base + " serving " + s.folder.toAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(base.length());
        int status;
        byte[] body = new byte[0];
        if (name.isEmpty() || name.contains("/") || name.startsWith(".")) {
            status = 404;
        } else if (ex.getRequestMethod().equals("POST") && name.endsWith(".php")) {
            byte[] posted = ex.getRequestBody().readAllBytes();
            Files.write(folder.resolve(name.substring(0, name.length() - 4) + ".txt"), posted,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            status = 200;
        } else if (ex.getRequestMethod().equals("GET") && Files.isRegularFile(folder.resolve(name))) {
            body = Files.readAllBytes(folder.resolve(name));
            String etag = "\"" + etag(body) + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            status = etag.equals(ex.getRequestHeaders().getFirst("If-None-Match")) ? 304 : 200;
            if (status == 304) body = new byte[0];
        } else {
            status = 404;
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.sendResponseHeaders(status, status == 304 || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String etag(byte[] content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(content)).substring(0, 32);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
