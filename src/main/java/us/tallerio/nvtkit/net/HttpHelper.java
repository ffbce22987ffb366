/*
 * Performs the blocking OkHttp calls behind the request classes and turns each outcome into a
 * success or error callback. All calls share one lazily built client with 20-second connect, read
 * and write timeouts and no retry on connection failure. get and getBitmap treat any status other
 * than 200 as an error and otherwise deliver the body as text or as a decoded Bitmap. upload wraps
 * the file in a progress-reporting multipart body and reports completion or failure through the
 * listener.
 */
package us.tallerio.nvtkit.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import us.tallerio.nvtkit.net.progress.ProgressRequestBody;
import us.tallerio.nvtkit.parse.StatusResultParser;
import us.tallerio.nvtkit.util.CameraUtils;

public class HttpHelper {

    private static final int HTTP_OK = 200;
    private static final int HTTP_BAD_REQUEST = 400;
    private static final int TIMEOUT_SECONDS = 20;

    /**
     * Shared by every request so that OkHttp's connection pool and dispatcher are reused; it is
     * reached only through getClient.
     */
    private static OkHttpClient client;

    /**
     * synchronized so two io threads calling at once cannot each build a client; after the first
     * call it only returns the stored one.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // With retry off, a failed connection throws at once from execute() and reaches the
            // caller's error path instead of being attempted again.
            clientBuilder.retryOnConnectionFailure(false);
            client = clientBuilder.build();
        }
        return client;
    }

    public static void get(String url, SingleEmitter<String> emitter) {
        Request.Builder methodBuilder = new Request.Builder();
        methodBuilder.url(url);
        Request request = methodBuilder.build();
        try {
            Response response = getClient().newCall(request).execute();
            // A non-200 response is closed here because its body is never read; on 200,
            // body().string() reads and closes it.
            if (response.code() != HTTP_OK) {
                response.close();
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("NVTKit SDK RESULT_API_ERROR: " + response.code()));
                }
            } else if (response.body() != null) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(response.body().string());
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("NVTKit SDK response.body() is null "));
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    static void getBitmap(final String url, SingleEmitter<Bitmap> emitter) {
        Request.Builder methodBuilder = new Request.Builder();
        methodBuilder.url(url);
        Request request = methodBuilder.build();
        try {
            Response response = getClient().newCall(request).execute();
            if (response.code() != HTTP_OK) {
                response.close();
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("NVTKit SDK RESULT_API_ERROR: " + response.code()));
                }
            } else if (response.body() != null) {
                // The stream is fully decoded before close(), since closing first would cut off
                // bytes BitmapFactory still needs.
                Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(bmp);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("NVTKit SDK response.body() is null "));
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Posts the file as multipart field "fileupload1", named after fileName. Completion needs HTTP
     * 200 and a parsed status of "0"; any other status reports the body text as the error.
     */
    static void upload(File file, String fileName, final ProgressRequestBody.ProgressListener listener) {
        MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");
        RequestBody fileRequestBody = RequestBody.create(MEDIA_TYPE_FILE, file);
        // Wrapping the file body lets ProgressRequestBody report bytes written to the listener
        // while OkHttp streams the part.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileRequestBody, listener);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileupload1", normalizeFileName(fileName), progressRequestBody)
                .build();
        String url = "http://" + CameraUtils.ipAddress + "/";
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        try {
            Response response = getClient().newCall(request).execute();
            String result = response.body().string();
            int code = response.code();
            // Example: a 200 whose body parses to status "0" completes; a 200 with any other
            // status, a 400 or any other code all pass the raw body text to onError.
            switch (code) {
                case HTTP_OK:
                    if (StatusResultParser.getResult(result).isSuccess()) {
                        listener.onComplete();
                    } else {
                        listener.onError(new Throwable(result));
                    }
                    break;
                case HTTP_BAD_REQUEST:
                default:
                    listener.onError(new Throwable(result));
                    break;
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Keeps fileName only when it ends with "bin"; a null or empty name, or one such as "fw.img",
     * is replaced by the fixed default name.
     */
    private static String normalizeFileName(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith("bin")) {
            return "FWND658.bin";
        } else {
            return fileName;
        }
    }

}
