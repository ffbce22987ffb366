/*
 * Produces a Bitmap by grabbing one frame from a video with MediaMetadataRetriever, from either a
 * local path or a remote URL. Each Single starts work only on subscription, runs on the io
 * scheduler and fails with a TimeoutException after ten seconds. A null frame and any exception
 * both become a NullPointerException naming the source. The retriever is released in every case.
 */
package us.tallerio.nvtkit.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ThumbnailLoader {

    public static Single<Bitmap> getThumbnailLocal(String fileName) {

        return Single.<Bitmap>create(e -> loadLocalThumbnail(fileName, e))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS);
    }

    private static void loadLocalThumbnail(String fileName, SingleEmitter<Bitmap> bitmapSingleEmitter) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fileName);
            // getFrameAtTime with no time lets the retriever choose the frame; it can return null,
            // which is handled below.
            Bitmap bm = retriever.getFrameAtTime();
            if (bm != null) {
                if (!bitmapSingleEmitter.isDisposed()) {
                    bitmapSingleEmitter.onSuccess(bm);
                }
            } else {
                if (!bitmapSingleEmitter.isDisposed()) {
                    bitmapSingleEmitter.onError(new NullPointerException(fileName + " getThumbnail null"));
                }
            }
        } catch (Exception e) {
            // The original exception is dropped; callers see the same NullPointerException as for
            // a null frame.
            if (!bitmapSingleEmitter.isDisposed()) {
                bitmapSingleEmitter.onError(new NullPointerException(fileName + " getThumbnail null"));
            }
        } finally {
            // Released in finally so the retriever's native resources are freed on success, null
            // frame and failure alike.
            retriever.release();
        }
    }

    public static Single<Bitmap> getThumbnail(String fileUrl) {

        return Single.<Bitmap>create(e -> loadThumbnail(fileUrl, e))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS);
    }

    private static void loadThumbnail(String fileUrl, SingleEmitter<Bitmap> bitmapSingleEmitter) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The two-argument setDataSource form is the one used for network URLs; the empty map
            // adds no request headers.
            retriever.setDataSource(fileUrl, new HashMap<>());
            Bitmap bm = retriever.getFrameAtTime();
            if (bm != null) {
                if (!bitmapSingleEmitter.isDisposed()) {
                    bitmapSingleEmitter.onSuccess(bm);
                }
            } else {
                if (!bitmapSingleEmitter.isDisposed()) {
                    bitmapSingleEmitter.onError(new NullPointerException(fileUrl + " getThumbnail null"));
                }
            }
        } catch (Exception e) {
            if (!bitmapSingleEmitter.isDisposed()) {
                // As in the local variant, the cause is discarded and a NullPointerException
                // naming fileUrl is reported instead.
                bitmapSingleEmitter.onError(new NullPointerException(fileUrl + " getThumbnail null"));
            }
        } finally {
            retriever.release();
        }
    }
}
