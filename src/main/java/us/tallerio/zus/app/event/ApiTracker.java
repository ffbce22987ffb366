/*
 * Turns an OkHttp request/response pair into an analytics event named after the request's
 * "Url-Template" header. The event carries a cURL command rebuilt from the request, the outcome,
 * and, for failures or non-GET calls, the response body text. Requests without that header are not
 * tracked.
 */
package us.tallerio.zus.app.event;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import timber.log.Timber;

import us.tallerio.tracker.EntityEvent;
import us.tallerio.tracker.TrackerEvent;

public class ApiTracker {
    private final static String REQUEST_CURL_KEY = "request_curl";
    private final static String RESPONSE_BODY_KEY = "response_body";
    private final static String RESULT_KEY = "result";

    private final static int SUCCESS_CODE = 200;
    private static Set<String> TRACKED_METHODS = new HashSet<>();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    static {
        TRACKED_METHODS.add("POST");
        TRACKED_METHODS.add("DELETE");
        TRACKED_METHODS.add("PUT");
        TRACKED_METHODS.add("GET");
    }

    /**
     * URL templates whose request body is left out of the cURL command, while the call itself is
     * still tracked.
     */
    private static Set<String> SKIPPED_PATHS = new HashSet<>();

    static {
        SKIPPED_PATHS.add("/auth/user/login");
        SKIPPED_PATHS.add("/auth/user/facebook/login");
        SKIPPED_PATHS.add("/common/file");
    }

    public static void track(Request request, Response response) {
        String name = getUrlTemplate(request);
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // For method "post" and template "/user" the event name is "API POST /user".
        TrackerEvent apiEvent = new EntityEvent("API " + request.method().toUpperCase() + " " + name)
                .putValue(REQUEST_CURL_KEY, buildCurl(name, request));
        // Only exactly 200 counts as success; 201 or 204 are logged as failures.
        boolean success = isSuccess(response.code());
        // Successful GETs omit the body; every failure and every non-GET success includes it.
        if (!success || !request.method().equalsIgnoreCase("GET")) {
            apiEvent.putValue(RESPONSE_BODY_KEY, readResponseBody(response));
        }
        apiEvent
                .putValue(RESULT_KEY, success)
                .log();

    }

    private static String readResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Reads a copy of whatever bytes the response source has already buffered, so the
            // caller can still consume the body; bytes not yet buffered are not included.
            return responseBody.source().buffer().clone()
                    .readString(UTF8);
        }
        return null;
    }

    private static String getUrlTemplate(Request request) {
        String urlTemplate = request.header("Url-Template");
        // The header is null when absent, and TextUtils.isEmpty in track treats that as untracked.
        Timber.d("APITracker: track name -> " + urlTemplate);
        return urlTemplate;
    }

    private static boolean shouldSkipResponseBody(Request request, Response response) {
        return TRACKED_METHODS.contains(request.method().toUpperCase())
                || !isSuccess(response.code());
    }

    @NonNull
    private static String buildCurl(String urlTemplate, Request request) {
        // Begin building the cURL command.
        String curlCmd = "curl";

        // Add CLI options curl
        // -g Disables the curl URL-globbing parser.
        curlCmd += " -g ";

        // Add CLI options
        curlCmd += " -X " + request.method();
        // Add the header values
        final Headers headers = request.headers();
        final int size = headers.size();
        String name;
        String value;
        for (int i = 0; i < size; i++) {
            name = headers.name(i);
            value = headers.value(i);

            // Dropping this header keeps the replayed command from asking for a compressed reply.
            if ("Accept-Encoding".equalsIgnoreCase(name) && "gzip".equalsIgnoreCase(value)) {
                continue; // Skip writing the header
            }
            curlCmd += " -H \"" + name + ": " + value + "\"";
        }
        // Post the request data
        RequestBody requestBody = request.body();
        // Skipped templates get no --data part.
        if (!isSkippedPath(urlTemplate)) {
            if (requestBody != null) {
                Buffer outputBuffer = new Buffer();
                try {
                    requestBody.writeTo(outputBuffer);
                } catch (IOException e) {
                    // A write failure is only printed; the command then uses whatever reached the
                    // buffer.
                    e.printStackTrace();
                }
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The charset comes from the body's content type, falling back to UTF-8 when
                    // there is no content type or it names no charset.
                    charset = contentType.charset(UTF8);
                }
                // A newline in the body becomes the two characters \n, which $'...' quoting turns
                // back into a newline when the command is run, keeping the command on one line.
                curlCmd += " --data $'" + outputBuffer.readString(charset).replace("\n", "\\n") + "'";
            }
        }
        // Add the request URL: must be the last line
        curlCmd += " \"" + request.url().toString() + "\"";

        return curlCmd;
    }

    private static boolean isSkippedPath(String urlTemplate) {
        return SKIPPED_PATHS.contains(urlTemplate);
    }

    private static boolean isSuccess(int responseCode) {
        return responseCode == SUCCESS_CODE;
    }
}
