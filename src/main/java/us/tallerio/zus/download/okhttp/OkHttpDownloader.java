/*
 * Downloads one request with OkHttp and writes the body to the request's destination file. A
 * network interceptor swaps each response body for a ProgressResponseBody. The listener therefore
 * gets onPreExecute as soon as the headers arrive, and gets update calls while writeToFile reads
 * the body. Transport and write errors go to onError. start must run before cancel can reach the
 * call.
 */
package us.tallerio.zus.download.okhttp;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import us.tallerio.zus.download.DownloadListener;
import us.tallerio.zus.download.DownloadRequest;
import us.tallerio.zus.download.Downloader;
import us.tallerio.zus.download.FileSourceException;

public class OkHttpDownloader implements Downloader {

    private DownloadRequest task;
    private DownloadListener listener;

    private OkHttpClient client;
    private Call call;

    public OkHttpDownloader(DownloadRequest task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
        this.client = createClient();
    }

    private Call buildCall() {
        Request request = new Request.Builder()
                .url(task.getUrl())
                .build();
        return client.newCall(request);
    }

    /**
     * Each downloader builds its own client, so the interceptor stays bound to this instance's
     * listener.
     */
    private OkHttpClient createClient() {
        Interceptor interceptor = chain -> interceptResponse(chain);

        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    private Response interceptResponse(Interceptor.Chain chain) throws IOException {
        // The call is enqueued, so this runs on an OkHttp background thread and listener callbacks
        // arrive off the main thread.
        Response res = chain.proceed(chain.request());
        return res.newBuilder()
                .body(new ProgressResponseBody(res.body(), listener))
                .build();
    }

    @Override
    public void start() {
        call = buildCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when the call is cancelled, since OkHttp reports cancellation as an
                // IOException here.
                if (listener != null) listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    writeToFile(response);
                } catch (IOException e) {
                    if (listener != null) listener.onError(e);
                } finally {
                    // Closing in finally releases the connection whether or not the write
                    // succeeded.
                    response.close();
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) call.cancel();
    }

    private void writeToFile(Response response) throws IOException {
        File file = task.getDestinationFile();
        if (file == null) throw FileSourceException.Exc.NO_SUCH_FILE.create();

        // Any earlier file for the same URL is removed, so the new bytes start in an empty file.
        if (file.exists()) file.delete();
        file.createNewFile();
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
        try {
            bufferedSink.writeAll(response.body().source());
        } finally {
            bufferedSink.close();
        }
    }
}
