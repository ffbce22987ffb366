// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonElement;

/**
 * Part of the API server stand-in: an error answer, with its HTTP status, its API code, the
 * message the app shows and, for some codes, extra data.
 */
final class ApiError extends Exception {

    final int status;
    final int code;
    final JsonElement data;

    ApiError(int status, int code, String message) {
        this(status, code, message, null);
    }

    ApiError(int status, int code, String message, JsonElement data) {
        super(message);
        this.status = status;
        this.code = code;
        this.data = data;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, ServerState.NOT_FOUND, what + " not found.");
    }

    static ApiError invalid(String message) {
        return new ApiError(400, ServerState.INVALID_INPUT, message);
    }
}
