/*
 * Drives local playback of one dash-cam video on a SurfaceView through MediaPlayer and pushes
 * VideoState changes and progress to the view. The video view calls init() first, and onResume
 * registers the presenter as the surface callback. Playback then starts when the surface is
 * created and restarts through startPlayback after completion. A 100 ms progress timer runs until
 * destroySignal fires; startPlayback fires it to stop the previous timer, and onDestroy completes
 * it. Delete and info requests go to a DashCamRepository on the current device and pause playback
 * when they are subscribed.
 */
package us.tallerio.zus.dcam.ui.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.dcam.DashCamRepository;
import us.tallerio.zus.dcam.logic.DCRepository;
import us.tallerio.zus.dcam.ui.contract.VideoDetailView;
import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoState;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class VideoPlayerPresenter extends FragmentPresenter<VideoDetailView>
        implements SurfaceHolder.Callback, VideoPlayerActions {

    /**
     * Filled by AppInjector.inject in the constructor, so it is null until that call returns.
     */
    @Inject
    private CurrentVehicleProvider interactor;
    private DcamDevice2 dcam;
    private DCRepository fileManager;
    private MediaPlayer mediaPlayer;
    private final Subject<RxVoid> destroySignal = PublishSubject.create();

    /**
     * Starts IDLE, which makes playOrPause ignore taps until a playback has begun; READY marks a
     * prepare in progress.
     */
    private VideoState videoState = VideoState.IDLE;
    private VideoEntity videoEntity;

    public VideoPlayerPresenter(VideoDetailView view) {
        super(view);
        AppInjector.inject(this);
        // Must follow the inject call, which supplies interactor.
        dcam = (DcamDevice2) interactor.get().getDeviceManager().getGeneraDCam();
    }

    @Override
    public void init(VideoEntity videoEntity, Context context, VLCDisplayView surfaceView) {
        this.videoEntity = videoEntity;
        this.mediaPlayer = new MediaPlayer();
        this.fileManager = new DashCamRepository(dcam);
    }

    @Override
    public void onResume(SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        surfaceHolder.addCallback(this);
    }

    @Override
    public void playOrPause(SurfaceHolder holder, SurfaceView view) {
        // IDLE means nothing has started and READY means prepareAsync is still pending, so taps in
        // those states are ignored.
        if (getVideoState() == VideoState.IDLE || getVideoState() == VideoState.READY
                || mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setVideoState(VideoState.PAUSE);
        } else if (getVideoState() == VideoState.COMPLETE) {
            startPlayback(holder);
        } else {
            mediaPlayer.start();
            setVideoState(VideoState.PLAYING);
        }
    }

    @Override
    public VideoState getVideoState() {
        return videoState;
    }

    @Override
    public void setVideoState(VideoState state) {
        // The view is told the new state before the field changes.
        view.showVideoState(state);
        this.videoState = state;
    }

    @Override
    public boolean isConnected() {
        return dcam.isConnected();
    }

    @Override
    public void pauseIfPlaying() {
        // Acts only when the field also says PLAYING, so a PAUSE set elsewhere is not overwritten.
        if (mediaPlayer.isPlaying() && getVideoState() == VideoState.PLAYING) {
            mediaPlayer.pause();
            setVideoState(VideoState.PAUSE);
        }
    }

    @Override
    public void resumePlayIfStopped() {
        // Resumes only a PAUSE, so after an info request it does nothing if playback was complete,
        // errored or never started.
        if (getVideoState() == VideoState.PAUSE) {
            mediaPlayer.start();
            setVideoState(VideoState.PLAYING);
        }
    }

    @Override
    public void deleteBoth(VideoEntity entity) {
        // Pausing happens on subscription, before the deletion runs; playback is not resumed
        // afterwards on either outcome.
        fileManager.deleteBothFile(entity.mFileBO)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .doOnSubscribe(this::onDeleteBothSubscribed)
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.showDeleteBothFileSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onDeleteBothSubscribed(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void deleteFileOnlyDevice(VideoEntity entity) {
        fileManager.deleteFileOnlyDevice(entity.mFileBO)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .doOnSubscribe(this::onDeleteFileSubscribed)
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.showDeleteFileSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onDeleteFileSubscribed(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void deleteLocalFile(VideoEntity entity) {
        fileManager.deleteLocalFile(entity.mFileBO)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .doOnSubscribe(this::onDeleteLocalSubscribed)
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.showDeleteLocalFileSuccess();
                    }
                });
    }

    private void onDeleteLocalSubscribed(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void getVideoInfoList(VideoEntity videoEntity) {
        fileManager.getVideoInfoList(videoEntity)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToDestroy())
                .doOnSubscribe(this::onInfoSubscribed)
                .subscribe(new SimpleSingleObserver<List<DcVideoInfoEntity>>() {
                    @Override
                    public void onSuccess(List<DcVideoInfoEntity> dcVideoInfoEntities) {
                        view.showDetailedInfoDialog(videoEntity.getFileName(), dcVideoInfoEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failed info request resumes what the subscription paused; on success
                        // the dialog opens and playback stays paused.
                        resumePlayIfStopped();
                    }
                });
    }

    private void onInfoSubscribed(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setVideoState(VideoState.PAUSE);
        }
    }

    @Override
    public void seekToPosition(int progress) {
        if (isPlayable()) {
            // The value is in seconds and MediaPlayer seeks in milliseconds, so 12 becomes 12000.
            mediaPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Completion ends the progress timer's takeUntil, and no later onNext from startPlayback
        // can be delivered.
        destroySignal.onComplete();
    }

    @Override
    public void onRelease() {
        if (mediaPlayer != null) {
            // reset before release leaves the player idle. Nulling it makes the null checks in
            // playOrPause, onPause and isPlayable treat it as gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // From IDLE this starts the first playback, while READY skips a second prepare when a
        // surface reappears during a pending one.
        if (isPlayable()) {
            startPlayback(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The null and isPlaying checks cover a surface lost after onRelease or while paused;
        // videoState is not changed here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    private void startPlayback(SurfaceHolder holder) {
        try {
            // Emitting ends the timer from any earlier playback, so only the one started below
            // keeps ticking.
            destroySignal.onNext(RxVoid.INSTANCE);
            // READY makes isPlayable false until onPrepared, which blocks seeks and surfaceCreated
            // restarts during preparation.
            setVideoState(VideoState.READY);
            // setDataSource is only allowed from the idle state, which reset returns the player
            // to, whatever state it was in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoEntity.getVideoSavePath());
            mediaPlayer.setDisplay(holder);
            // AudioAttributes exist only from API 21; older devices use the music stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build();
                mediaPlayer.setAudioAttributes(audioAttributes);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // Listeners are attached before prepareAsync so onPrepared cannot be missed.
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            mediaPlayer.setOnErrorListener(this::onPlayerError);
            mediaPlayer.prepareAsync();
            startProgressTimer();
        } catch (IOException e) {
            Timber.e("start play error " + e.toString());
            setVideoState(VideoState.ERROR);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        setVideoState(VideoState.PLAYING);
        mp.start();
    }

    private void onCompletion(MediaPlayer mp) {
        setVideoState(VideoState.COMPLETE);
    }

    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        Timber.e("play error code = " + what + "  info = " + extra);
        setVideoState(VideoState.ERROR);
        // Returning false tells MediaPlayer the error is unhandled, so it then calls onCompletion,
        // and the state ends as COMPLETE.
        return false;
    }

    private boolean isPlayable() {
        return mediaPlayer != null && videoState != VideoState.ERROR && videoState != VideoState.READY;
    }

    private void startProgressTimer() {
        // Ticks every 100 ms, but ticks outside PLAYING are filtered out before the player is
        // queried.
        Observable.interval(100, TimeUnit.MILLISECONDS).takeUntil(destroySignal)
                .compose(Transformers.async()).filter(this::isPlayingState).map(this::collectProgress)
                .subscribe(new SimpleObserver<List<Long>>() {
                    @Override
                    public void onNext(List<Long> longs) {
                        // The list is empty when the player is not playable, and the state may
                        // change between map and delivery, so both are checked again.
                        if (longs.size() == 3 && videoState == VideoState.PLAYING) {
                            VideoPlayerPresenter.this.setVideoState(VideoState.PLAYING);
                            view.showProgress(longs.get(0), longs.get(1), longs.get(2));
                        }
                    }
                });
    }

    private boolean isPlayingState(Long i) throws Exception {
        return videoState == VideoState.PLAYING;
    }

    /**
     * Returns position, duration and remaining time in milliseconds. For example, 3000 of 10000
     * gives [3000, 10000, 7000].
     */
    private List<Long> collectProgress(Long i) throws Exception {
        if (isPlayable()) {
            List<Long> list = new ArrayList<>();
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            list.add(position);
            list.add(duration);
            list.add(duration - position);
            return list;
        } else {
            return new ArrayList<>();
        }
    }
}
