/*
 * Turns a file URL into an Observable stream of DownloadResult progress. download validates the
 * URL and storage, builds the request with its destination, and defers the work until subscription
 * on the io scheduler. startDownload then wires a DownloadListener to OkHttpDownloader, so size,
 * byte counts and errors flow back through the emitter. Disposing the subscription cancels the
 * HTTP call.
 */
package us.tallerio.zus.download;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.download.okhttp.OkHttpDownloader;
import us.tallerio.zus.download.util.StorageUtil;

public class FileDownloader {

    public static Observable<DownloadResult> download(String fileUrl) {
        // check
        FileSourceException exc = StorageUtil.checkFileUrl(fileUrl);
        if (exc != null) {
            return Observable.error(exc);
        }

        // request destination file
        final DownloadRequest request = DownloadRequest.create(fileUrl);

        // timeout fails the stream with a TimeoutException if 10 seconds pass without a new
        // emission, so a stalled transfer ends there.
        return Observable
                .<DownloadResult>create(emitter -> startDownload(request, emitter))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS);
    }

    private static void startDownload(DownloadRequest request,
                                      final ObservableEmitter emitter) throws Exception {
        final DownloadResult result = new DownloadResult(request.getDestinationFileUrl());
        DownloadListener listener = new DownloadListener() {

            @Override
            public void onPreExecute(long totalSize) {
                // A zero length skips the space check and the first emission, so the first
                // progress update then comes from update.
                if (totalSize == 0) return;

                FileSourceException exc = StorageUtil.checkSDCardFreeSize(totalSize);
                if (exc != null) {
                    if (!emitter.isDisposed()) emitter.onError(exc);
                    return;
                }

                result.update(totalSize, 0, false);
                if (!emitter.isDisposed()) emitter.onNext(result);
            }

            @Override
            public void update(long downloaded, long total, boolean done) {
                result.update(total, downloaded, done);
                if (!emitter.isDisposed()) emitter.onNext(result);
                // Completes only when the done flag is set and every expected byte has arrived.
                if (result.isComplete()) emitter.onComplete();
            }

            @Override
            public void onError(Exception e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        };

        Downloader dl = new OkHttpDownloader(request, listener);
        dl.start();

        // set a cancellation
        emitter.setDisposable(Disposables.fromAction(dl::cancel));
    }
}
