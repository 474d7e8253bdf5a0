// Stand-in for the tracker server (https://tracker.example/clock.php), which can't be had here. It answers
// GET /clock.php?id=APP_ID&appmetrica_device_id=DEVICE_ID over HTTPS on this machine with the JSON that the
// app's Script reads: {"url": "..."} when its routes file gives a url for that app id and device id, else {}.
// Routes file: one route a line, "APP_ID DEVICE_ID URL", where * stands for any id; # starts a comment; the
// first matching line wins. The file is read at each request. The build makes its certificate, the trust
// store and the hosts file that points tracker.example at 127.0.0.1 (build/PrepareAndroid.java). For a tracker that
// misbehaves, answering(...) sends one fixed body instead (say an empty one, or a page that isn't JSON).
package tracker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TrackerServer implements AutoCloseable {
    private final HttpsServer server;
    private final Path routes;
    private final String fixedBody;

    private TrackerServer(HttpsServer server, Path routes, String fixedBody) {
        this.server = server;
        this.routes = routes;
        this.fixedBody = fixedBody;
    }

    /** Listens on 127.0.0.1:443, the address that the hosts file gives tracker.example. */
    public static TrackerServer start(Path keyStore, Path routes) throws Exception {
        return start(keyStore, routes, null);
    }

    /** As start, but every request gets this body, as it is. */
    public static TrackerServer answering(Path keyStore, String body) throws Exception {
        return start(keyStore, null, body);
    }

    private static TrackerServer start(Path keyStore, Path routes, String body) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        TrackerServer tracker = new TrackerServer(server, routes, body);
        server.createContext("/clock.php", tracker::answer);
        server.start();
        return tracker;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String json = fixedBody;
        if (json == null) {
            String url = route(query.get("id"), query.get("appmetrica_device_id"));
            json = url == null ? "{}" : "{\"url\":\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String route(String appId, String deviceId) throws IOException {
        for (String line : Files.readAllLines(routes)) {
            String[] parts = line.strip().split("\\s+");
            if (parts.length != 3 || parts[0].startsWith("#")) continue;
            if (matches(parts[0], appId) && matches(parts[1], deviceId)) return parts[2];
        }
        return null;
    }

    private static boolean matches(String pattern, String value) {
        return pattern.equals("*") || pattern.equals(value);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
