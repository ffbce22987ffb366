/*
 * Streams a URL to a local file on the io scheduler, emitting (bytes so far, content length) pairs
 * as each chunk arrives. One static cancelled flag is shared by all downloads. Each download
 * clears it when subscribed, cancel sets it, and the loop checks it before every write. On cancel
 * the partial file is deleted and the stream ends in onError. Other failures also end in onError
 * but leave whatever was written.
 */
package us.tallerio.nvtkit.util;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import us.tallerio.util.IOUtils;

public class Downloader {

    /**
     * volatile so that a cancel() call on another thread is seen by the io thread running the
     * loop.
     */
    private static volatile boolean cancelled;

    public static void cancel() {
        Downloader.cancelled = true;
    }

    public static Observable<Pair<Long, Long>> download(String fileName, String fileUrl) {
        return Observable.<Pair<Long, Long>>create(e -> downloadToFile(fileUrl, fileName, e))
                .subscribeOn(Schedulers.io());
    }

    private static void downloadToFile(String fileUrl, String targetFileName, ObservableEmitter<Pair<Long, Long>> observableEmitter) throws Exception {
        cancelled = false;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(fileUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed unchanged in every pair. url.openStream below opens a second connection for
            // the body.
            long lengthOfFile = conn.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(),
                    8192);

            // Output stream
            output = new FileOutputStream(targetFileName);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            // With full reads, a 3000-byte file yields (1024,3000), (2048,3000), (3000,3000).
            // Because the check comes first, the chunk read after a cancel is neither counted nor
            // written.
            while ((count = input.read(data)) != -1) {
                if (cancelled) {
                    break;
                }
                total += count;
                if (!observableEmitter.isDisposed()) {
                    // Progress is emitted before the chunk is written, so a pair can run ahead of
                    // the file contents by one chunk.
                    observableEmitter.onNext(new Pair<>(total, lengthOfFile));
                }

                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            if (cancelled) {
                // Throwing here routes cancellation through the catch block, which deletes the
                // partial file and reports onError.
                throw new RuntimeException("Canceled by user");
            } else {
                if (!observableEmitter.isDisposed()) {
                    observableEmitter.onComplete();
                }
            }

        } catch (Exception e) {
            // The streams may already be closed on the cancel path, so they are closed quietly.
            IOUtils.closeSilently(output, input);
            if (cancelled) {
                File file = new File(targetFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (!observableEmitter.isDisposed()) {
                observableEmitter.onError(e);
            }
        }
    }
}
