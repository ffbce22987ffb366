// Stand-in for the app's REST server, which is not available here: the JDK HTTP server on loopback.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST server (the paths of the *Api classes), on the JDK HTTP server and
 * on loopback only. It keeps everything posted in memory (ServerState) and answers in the
 * envelope the app's ApiClient reads: {"code": 0, "message": "ok", "data": ...}, or a non-zero
 * code with its message (and extra data for some codes). Signed-in requests must carry the session
 * id and the signature the client makes with the session token.
 *
 * It answers the map services too (MapRoutes: no geocoding result, a blank static map).
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.ZusApiServer -Dexec.args=PORT (default
 * 8765), then run the app with -Dzus.api.base=http://127.0.0.1:PORT (and -Dzus.maps.base the same).
 * Tests call ZusApiServer.start(0) in-process and point ApiConfig.BASE_URL and
 * ApiConfig.MAPS_BASE_URL at getBaseUrl().
 */
public final class ZusApiServer {

    public static final int DEFAULT_PORT = 8765;

    static final String HEADER_SESSION_ID = "Zus-Session-Id";
    static final String HEADER_SESSION_TOKEN = "Zus-Session-Token";
    static final String HEADER_REQUEST_SIGN = "Zus-Request-Sign";
    static final String HEADER_REQUEST_NONCE = "Zus-Request-Nonce";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request; returns JSON data, a Raw body, or throws ApiError. */
    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A non-JSON answer (a stored file). */
    static final class Raw {
        final String mimeType;
        final byte[] bytes;

        Raw(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String pattern, boolean signedIn, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.signedIn = signedIn;
            this.handler = handler;
        }

        /** Path parameters when the path fits, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    final ServerState state = new ServerState();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private ZusApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        AuthRoutes.register(this);
        VehicleRoutes.register(this);
        CommonRoutes.register(this);
        MoreRoutes.register(this);
        MileageRoutes.register(this);
        MapRoutes.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static ZusApiServer start(int port) throws IOException {
        ZusApiServer server = new ZusApiServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** What -Dzus.api.base must be set to. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The link in the newest e-mail sent to this address (as its reader would open it), or null. */
    public String mailLink(String to) {
        synchronized (state) {
            for (int i = state.outbox.size() - 1; i >= 0; i--) {
                JsonObject mail = state.outbox.get(i);
                if (to.equals(ServerState.str(mail, "to")) && mail.has("link")) {
                    return ServerState.str(mail, "link");
                }
            }
            return null;
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ZusApiServer server = start(port);
        System.out.println("ZUS API stand-in listening; run the app with -Dzus.api.base=" + server.getBaseUrl());
    }

    /** Registers a path that needs a signed-in session. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** Registers a path open without a session. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            answer = dispatch(exchange);
        } catch (ApiError e) {
            status = e.status;
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", e.data == null ? JsonNull.INSTANCE : e.data);
            answer = envelope;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "Server error: " + e);
            envelope.add("data", JsonNull.INSTANCE);
            answer = envelope;
        }
        byte[] bytes;
        if (answer instanceof Raw) {
            exchange.getResponseHeaders().set("Content-Type", ((Raw) answer).mimeType);
            bytes = ((Raw) answer).bytes;
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException, ApiError {
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] raw = rawPath.substring(1).split("/");
        String[] path = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            path[i] = URLDecoder.decode(raw[i], "UTF-8");
        }
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Call call = new Call(this, exchange, params, query(exchange), body(exchange));
            synchronized (state) {
                call.session = state.verify(exchange.getRequestHeaders().getFirst(HEADER_SESSION_ID),
                        exchange.getRequestHeaders().getFirst(HEADER_REQUEST_NONCE),
                        exchange.getRequestHeaders().getFirst(HEADER_REQUEST_SIGN), rawPath);
                if (route.signedIn && call.session == null) {
                    throw new ApiError(401, ServerState.SESSION_INVALID, "Please log in again.");
                }
                Object data = route.handler.handle(call);
                if (data instanceof Raw) {
                    return data;
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "ok");
                envelope.add("data", data == null ? JsonNull.INSTANCE : (JsonElement) data);
                return envelope;
            }
        }
        if (pathKnown) {
            throw new ApiError(405, 405, method + " is not allowed on " + rawPath);
        }
        throw new ApiError(404, 404, "No such API: " + rawPath);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static JsonElement body(HttpExchange exchange) throws IOException, ApiError {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiError(400, 400, "The body is not JSON.");
        }
    }
}
