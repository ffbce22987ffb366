// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * Part of the API server stand-in: one request, with its path and query parameters, its JSON body
 * and the session it was signed with (null when signed out).
 */
final class Call {

    final ZusApiServer server;
    final HttpExchange exchange;
    final Map<String, String> path;
    final Map<String, String> query;
    final JsonElement body;
    ServerState.Session session;

    Call(ZusApiServer server, HttpExchange exchange, Map<String, String> path, Map<String, String> query,
         JsonElement body) {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    ServerState state() {
        return server.state;
    }

    String path(String name) {
        return path.get(name);
    }

    /** The body as an object; {} for an array or nothing. */
    JsonObject object() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A body field, else a query parameter, as text; null when absent or JSON null. */
    String text(String name) {
        JsonElement value = object().get(name);
        if (value != null && !value.isJsonNull()) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return query.get(name);
    }

    /** A required non-empty text field. */
    String required(String name) throws ApiError {
        String value = text(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.invalid(name + " is required.");
        }
        return value.trim();
    }

    JsonObject user() {
        return session == null ? null : state().users.get(session.userId);
    }

    String userId() {
        return session == null ? null : session.userId;
    }

    /** Where this server is reached from the caller, for the URLs of stored files. */
    String baseUrl() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getPort());
    }

    void header(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }
}
