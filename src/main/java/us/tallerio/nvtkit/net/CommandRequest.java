/*
 * Builds camera command requests as query URLs against CameraUtils.ipAddress and runs the blocking
 * HttpHelper calls inside RxJava types on the io scheduler. A command is set through the
 * constructor and the chained setPar and setStr setters. build() then turns the fields into a URL
 * when a subscriber subscribes and emits the response body as a Single. buildBitmap and buildFile
 * ignore those fields: one fetches an image from a given URL, the other uploads a file and streams
 * progress.
 */
package us.tallerio.nvtkit.net;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.net.progress.ProgressRequestBody;
import us.tallerio.nvtkit.util.CameraUtils;

public class CommandRequest {

    /**
     * Each of cmd, par and str becomes a query parameter only when non-empty, so a null field
     * leaves its parameter out entirely.
     */
    private String cmd;
    private String par;
    private String str;

    public CommandRequest() {
    }

    public CommandRequest(String cmd) {
        this.cmd = cmd;
    }

    public CommandRequest setPar(final String par) {
        this.par = par;
        return this;
    }

    public CommandRequest setPar(final int par) {
        this.par = par + "";
        return this;
    }

    public CommandRequest setStr(String str) {
        this.str = str;
        return this;
    }

    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append(CameraUtils.ipAddress);
        builder.append("/?custom=1");
        if (!TextUtils.isEmpty(cmd)) {
            builder.append("&cmd=");
            builder.append(Uri.encode(cmd));
        }
        if (!TextUtils.isEmpty(par)) {
            builder.append("&par=");
            builder.append(Uri.encode(par));
        }
        if (!TextUtils.isEmpty(str)) {
            builder.append("&str=");
            // Card paths (A:\CARDV\...) and times (9:5:7) keep ':', '/' and '\' as the camera's
            // syntax writes them; other reserved characters are escaped.
            builder.append(Uri.encode(str, ":/\\"));
        }
        return builder.toString();
    }

    private void fetchText(SingleEmitter emitter) throws Exception {
        HttpHelper.get(buildUrl(), emitter);
    }

    public Single<String> build() {
        // Each subscription performs a new GET; an error is logged with the cmd and still reaches
        // the subscriber, because doOnError only observes it.
        return Single.<String>create(this::fetchText)
                .subscribeOn(Schedulers.io())
                .doOnError(this::logError);
    }

    private void logError(Throwable throwable) throws Exception {
        Timber.e("NVTKitSDK cmd= " + cmd + " error: " + throwable.toString());
    }

    private static void fetchBitmap(final String url, SingleEmitter emitter) throws Exception {
        HttpHelper.getBitmap(url, emitter);
    }

    public Single<Bitmap> buildBitmap(final String url) {
        return Single.<Bitmap>create(emitter -> fetchBitmap(url, emitter))
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnError(CommandRequest::logBitmapError);
    }

    private static void logBitmapError(Throwable throwable) throws Exception {
        Timber.e("NVTKitSDK getBitmap error: " + throwable);
    }

    /**
     * Emits the fraction written so far, from 0 towards 1, then completes once the camera accepts
     * the upload; the 30-second timeout restarts with each emitted progress value.
     */
    public Observable<Float> buildFile(File file, String fileName) {
        return Observable.<Float>create(emitter -> upload(file, fileName, emitter))
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io());
    }

    private void upload(File filePath, String fileName, final ObservableEmitter emitter) throws Exception {
        ProgressRequestBody.ProgressListener listener = new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long byteWritten, long totalBytes) {
                if (!emitter.isDisposed()) {
                    // Adding .0f forces float division: 512 of 2048 bytes gives 0.25 rather than
                    // the integer result 0.
                    float progress = (byteWritten + .0f) / totalBytes;
                    emitter.onNext(progress);
                    Timber.v("NVTKitSDK  progress= " + progress);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }

            @Override
            public void onComplete() {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                    Timber.v("NVTKitSDK complete");
                }
            }
        };
        HttpHelper.upload(filePath, fileName, listener);
    }

}
