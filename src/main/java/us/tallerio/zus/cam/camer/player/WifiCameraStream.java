/*
 * Turns a TCP video feed into a stream of CameraState values for a bound display. decodeWifi
 * builds one ExoPlayer per subscription, reading through SocketDataSource and FrameDelayDetector.
 * Each socket read after the view's first rendered frame emits CAM_CONNECTED, and a load error
 * ends the stream. A 100 ms poll reports blocking or streaming and switches playback speed.
 * Disposing the subscription releases the player. bindView must come before subscribing, because
 * startPlayer reads the view's context at once.
 */
package us.tallerio.zus.cam.camer.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.ui.data.CameraState;
import us.tallerio.zus.rx.SimpleObserver;

public class WifiCameraStream {
    private CameraDisplayController view;

    private Subject<RxVoid> stopSignal = PublishSubject.create();

    public void bindView(CameraDisplayController view) {
        this.view = view;
    }

    public Observable<CameraState> decodeWifi(final String host, final int port) {
        // serialize() orders emissions arriving from the loader's read thread, the main-looper
        // error callback and the polling observer so they never overlap.
        return Observable.create(emitter -> startPlayer(host, port, emitter.serialize()));
    }

    /**
     * 播放器
     */
    private void startPlayer(final String host, final int port, final ObservableEmitter<CameraState> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }

        Timber.i("mPlayer create");

        // Uses 64 KiB allocations trimmed on reset and buffers between 15 s and 30 s of media.
        // Playback needs zero buffered media to start or resume, so it begins without waiting.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(view.getContext()),
                new DefaultTrackSelector(),
                new DefaultLoadControl(new DefaultAllocator(true, 65536), 15 * 1000, 30 * 1000, 0L, 0L));
        view.setSimpleExoPlayer(player);

        FrameDelayDetector frameDelayDetector = new FrameDelayDetector();
        // If the emitter is already disposed, setDisposable disposes the new disposable at once,
        // which runs releasePlayer. The check below then stops before a media source is built for
        // a dead stream.
        emitter.setDisposable(Disposables.fromAction(() -> releasePlayer(player, frameDelayDetector)));
        if (emitter.isDisposed()) {
            return;
        }

        ExtractorMediaSource mediaSource = new ExtractorMediaSource(
                Uri.parse(""),
                new SocketDataSource.SocketDataSourceFactory(host, port, () -> emitConnectedState(emitter)),
                new FrameDelayDetector.Factory(frameDelayDetector),
                new Handler(Looper.getMainLooper()),
                (IOException e) -> emitError(emitter, e));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);

        // Play faster to catch up while frames lag behind the stream.
        final PlaybackParameters fastPlay = new PlaybackParameters(2f, 1f);
        final PlaybackParameters normalPlay = new PlaybackParameters(1f, 1f);

        // Every 100 ms, once the first frame is rendered and the camera-block preference is on,
        // this samples the blocking and delay flags. Only changes pass through, on the player's
        // thread, and the polling ends once this subscription is disposed.
        final Handler playerHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .takeWhile(t -> !emitter.isDisposed())
                .filter(this::isFirstFrameRendered)
                .filter(WifiCameraStream::shouldShowCameraBlock)
                .map(t -> computeState(frameDelayDetector, t))
                .distinctUntilChanged()
                .observeOn(Schedulers.from(playerHandler::post))
                .subscribe(new SimpleObserver<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onNext(Pair<Boolean, Boolean> pair) {
                        Boolean blocking = pair.first;
                        Boolean delay = pair.second;
                        if (!emitter.isDisposed()) {
                            if (blocking) {
                                emitter.onNext(CameraState.VIDEO_BLOCKING);
                            } else {
                                emitter.onNext(CameraState.VIDEO_STREAMING);
                            }
                        }

                        // Delay is checked even after disposal, though disposal ends the polling
                        // at the next tick.
                        if (delay) {
                            player.setPlaybackParameters(fastPlay);
                        } else {
                            player.setPlaybackParameters(normalPlay);
                        }
                    }
                });
    }

    /**
     * Runs once, on whichever thread disposes the decodeWifi subscription.
     */
    private void releasePlayer(SimpleExoPlayer player, FrameDelayDetector frameDelayDetector) throws Exception {
        Timber.i("mPlayer release");
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        frameDelayDetector.release();
        // stopSignal is shared by this instance; each polling loop ends on its own subscription's
        // disposal.
        stopSignal.onNext(RxVoid.INSTANCE);
    }

    /**
     * Called on every socket read, so CAM_CONNECTED repeats after the first frame. Reads before
     * that frame emit nothing.
     */
    private void emitConnectedState(ObservableEmitter<CameraState> emitter) {
        if (emitter.isDisposed()) {
            return;
        }

        if (!view.isHasRenderedFirstFrame()) {
            return;
        }

        emitter.onNext(CameraState.CAM_CONNECTED);
    }

    /**
     * onError ends the stream and disposes the emitter, which also releases the player.
     */
    private static void emitError(ObservableEmitter<CameraState> emitter, IOException e) {
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onError(e);
    }

    private boolean isFirstFrameRendered(Long t) throws Exception {
        return view.isHasRenderedFirstFrame();
    }

    /**
     * Read on every tick, so turning the preference off pauses state and speed updates without
     * ending the poll.
     */
    private static boolean shouldShowCameraBlock(Long t) throws Exception {
        return CamStatusPrefs.getInstance().isShowCameraBlock();
    }

    private Pair<Boolean, Boolean> computeState(FrameDelayDetector frameDelayDetector, Long t) throws Exception {
        boolean blocking = view.isVideoFrameBlock();
        boolean delay = frameDelayDetector.isVideoFrameDelay();
        return new Pair<>(blocking, delay);
    }

    /**
     * Clears only the view reference. The callbacks of a running subscription still read view, so
     * disposal comes first.
     */
    public void release() {
        view = null;
    }
}
