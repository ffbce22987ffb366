package us.tallerio.zus.api.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.common.exception.UnknownNetworkException;
import us.tallerio.zus.api.internal.AppInfo;

/**
 * Runs a request and parses the answer. The server answers {"code", "message", "data"}: code 0
 * gives data parsed into the asked type, any other code an ApiException. Signed-in requests carry
 * the session id and an HMAC-SHA1 signature of id + path + nonce made with the session token.
 */
public final class ApiClient {

    public static final String HEADER_SESSION_ID = "Zus-Session-Id";
    public static final String HEADER_SESSION_TOKEN = "Zus-Session-Token";
    public static final String HEADER_REQUEST_SIGN = "Zus-Request-Sign";
    public static final String HEADER_REQUEST_NONCE = "Zus-Request-Nonce";

    private static final Gson gson = new Gson();
    private static OkHttpClient client;

    private ApiClient() {
    }

    /**
     * Cold: the request runs on each subscription. A null data completes without an item.
     */
    public static <T> Observable<T> call(final Request request, final Type type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    T result = execute(request, type);
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Drops the pooled connections, so nothing opened for the signed-out user is reused.
     */
    public static synchronized void clearCache() {
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @SuppressWarnings("unchecked")
    private static <T> T execute(Request request, Type type) throws Exception {
        NetworkException blocked = AppInfo.checkConnection();
        if (blocked != null) {
            throw blocked;
        }

        Response response;
        try {
            response = client().newCall(sign(request)).execute();
        } catch (IOException e) {
            throw new UnknownNetworkException("Cannot reach " + request.url().host(), e);
        }
        try (ResponseBody body = response.body()) {
            String sessionId = response.header(HEADER_SESSION_ID);
            String sessionToken = response.header(HEADER_SESSION_TOKEN);
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionToken)) {
                ApiConfig.setParseSession(sessionId, sessionToken);
            }

            String contentType = response.header("Content-Type", "");
            if (type == Bitmap.class && response.isSuccessful() && contentType.startsWith("image/")) {
                return (T) BitmapFactory.decodeStream(body.byteStream());
            }

            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(body.string()).getAsJsonObject();
            } catch (IOException | JsonParseException | IllegalStateException e) {
                throw new UnknownNetworkException("Unexpected answer, HTTP " + response.code(), e);
            }
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : response.code();
            JsonElement data = envelope.get("data");
            if (code != 0) {
                JsonElement message = envelope.get("message");
                throw new ApiException(code, message == null || message.isJsonNull() ? "" : message.getAsString(), data);
            }
            if (data == null || data.isJsonNull()) {
                return null;
            }
            return gson.fromJson(data, type);
        }
    }

    /**
     * Unchanged when signed out.
     */
    private static Request sign(Request request) {
        String sessionId = ApiConfig.getParseSessionId();
        String sessionToken = ApiConfig.getParseSessionToken();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionToken)) {
            return request;
        }
        String nonce = String.valueOf(System.currentTimeMillis());
        return request.newBuilder()
                .header(HEADER_SESSION_ID, sessionId)
                .header(HEADER_REQUEST_NONCE, nonce)
                .header(HEADER_REQUEST_SIGN, signature(sessionId, sessionToken, request.url().encodedPath(), nonce))
                .build();
    }

    /**
     * Base64 of the hex HMAC-SHA1 of id + path + nonce, keyed with the token.
     */
    public static String signature(String sessionId, String sessionToken, String path, String nonce) {
        ByteString key = ByteString.encodeUtf8(sessionToken);
        String hex = ByteString.encodeUtf8(sessionId + path + nonce).hmacSha1(key).hex();
        return ByteString.encodeUtf8(hex).base64();
    }
}
