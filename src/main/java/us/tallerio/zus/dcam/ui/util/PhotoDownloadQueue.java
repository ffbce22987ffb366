/*
 * Runs as one shared queue that fetches preview bitmaps for video entries one at a time, newest
 * first. Each bitmap goes into BitmapCache and the entry is announced on watchPhotoDownload. add
 * pushes an entry and restarts the chain. Each finished item then starts the next through
 * onDownloadFinished, whether it succeeded, failed or was already on disk, unless stop has been
 * called. clear empties the stack, cancels the download in flight through stopSignal and stops the
 * queue. The constructor runs clear whenever the Wi-Fi watcher reports a disconnect.
 */
package us.tallerio.zus.dcam.ui.util;

import android.graphics.Bitmap;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Stack;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.nvtkit.CameraClient;
import us.tallerio.zus.app.wifi.SsidMatcher;
import us.tallerio.zus.app.wifi.WifiConnector;
import us.tallerio.zus.dcam.logic.DCFileUtils;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.download.util.BitmapCache;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class PhotoDownloadQueue {
    /**
     * Works as a last-in, first-out stack. add removes an equal entry first, so adding an entry
     * again moves it to the top instead of duplicating it.
     */
    private Stack<VideoEntity> pendingVideos = new Stack<>();
    private Subject<VideoEntity> photoDownloadSubject = PublishSubject.create();
    private Subject<RxVoid> stopSignal = PublishSubject.create();

    /**
     * downloading allows one fetch at a time. stopped keeps completions from starting the next
     * item. Both are volatile because download callbacks and callers of add, clear, stop and
     * resume all read and write them.
     */
    private volatile boolean downloading = false;
    private volatile boolean stopped = false;

    private static class InstanceHolder {
        static PhotoDownloadQueue instance = new PhotoDownloadQueue();
    }

    public static PhotoDownloadQueue get() {
        return InstanceHolder.instance;
    }

    private PhotoDownloadQueue() {
        // distinctUntilChanged passes only changes of state, so clear runs once for each change to
        // disconnected and not on every repeated false.
        WifiConnector.get().watchWifiWithMatcher(new SsidMatcher())
                .distinctUntilChanged()
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        if (!connected) PhotoDownloadQueue.this.clear();
                    }
                });
    }

    public Observable<VideoEntity> watchPhotoDownload() {
        // serialize keeps onNext calls from different threads from overlapping for subscribers.
        return photoDownloadSubject.serialize();
    }

    public synchronized void add(VideoEntity video) {
        pendingVideos.remove(video);
        pendingVideos.push(video);
        resume();
    }

    public synchronized void clear() {
        pendingVideos.clear();
        stopSignal.onNext(RxVoid.INSTANCE);
        stop();
    }

    /**
     * Returns at once if a fetch is in flight. An empty stack clears the flag, so the next add can
     * start the chain again.
     */
    private void downloadNext() {
        if (downloading) {
            return;
        }

        downloading = true;
        // The most recently added entry is taken first
        VideoEntity videoEntity = pendingVideos.isEmpty() ? null : pendingVideos.pop();
        if (videoEntity != null) {
            // If a photo already exists at the save path, the entry is skipped and the chain moves
            // on at once.
            if (!DCFileUtils.isDCPhotoExist(videoEntity.getPhotoSavePath())) {
                downloadPhoto(videoEntity);
            } else {
                onDownloadFinished();
            }
        } else {
            downloading = false;
        }
    }

    private void onDownloadFinished() {
        downloading = false;
        if (stopped) {
            return;
        }
        downloadNext();
    }

    private void downloadPhoto(VideoEntity video) {
        Single<Bitmap> downloadPhotoSingle;
        // An entry marked downloaded is read from its local video file. Otherwise the camera is
        // asked, using both the HD and the small video path.
        if (video.isDownloaded()) {
            downloadPhotoSingle = CameraClient.get().downloadBitmapLocal(video.getVideoSavePath());
        } else {
            downloadPhotoSingle = CameraClient.get().downloadBitmap(video.getHDVideoPath(), video.getSmallVideoPath());
        }
        downloadPhotoSingle.compose(Transformers.async())
                .toObservable()
                .takeUntil(stopSignal)
                .subscribe(new SimpleObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        BitmapCache.putBitmapByPath(bitmap, video.getPhotoSavePath());
                        photoDownloadSubject.onNext(video);
                        onDownloadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.d(e.toString());
                        // On failure the file at the photo path is deleted, and the queue
                        // continues with the next entry.
                        DCFileUtils.deleteDCPhoto(video.getPhotoSavePath());
                        onDownloadFinished();
                    }
                });
    }

    /**
     * Does not cancel a fetch in flight: its completion still calls onDownloadFinished, which then
     * returns without taking the next entry. Resetting downloading lets a later resume start at
     * once.
     */
    public void stop() {
        stopped = true;
        downloading = false;
    }

    public void resume() {
        stopped = false;
        downloadNext();
    }
}
