/*
 * Drives VLC playback of one dash-cam video and the delete and info actions on it. init must run
 * first: it stores the video and creates the player, whose listeners turn VLC events into
 * VideoState values. setVideoState both records and shows those values. Playback asks the device
 * to enter file playback, waiting for a connection if needed, then plays the video's small-video
 * path. Playback controls branch on the stored state and on the player's own playing flag.
 */
package us.tallerio.zus.dcam.ui.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.vlc.VLCMediaPlayer;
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
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class VideoPlayerPresenter2 extends FragmentPresenter<VideoDetailView> implements VideoPlayerActions {

    @Inject private CurrentVehicleProvider interactorProvider;

    private DcamDevice2 device;
    private DCRepository dcamRepository;
    /**
     * Set by init; startPlayback plays its small-video path.
     */
    private VideoEntity video;

    private VLCMediaPlayer mediaPlayer;
    /**
     * setVideoState is the only writer after this default.
     */
    private VideoState videoState = VideoState.IDLE;

    public VideoPlayerPresenter2(VideoDetailView view) {
        super(view);
        AppInjector.inject(this);

        device = (DcamDevice2) interactorProvider.get().getDeviceManager().getGeneraDCam();
        dcamRepository = new DashCamRepository(device);
    }

    @Override
    public void init(VideoEntity videoEntity, Context context, @NonNull VLCDisplayView displayView) {
        video = videoEntity;
        mediaPlayer = VLCMediaPlayer.Companion.create(context, displayView.getSurfaceView(), displayView.getSurfaceViewSub());
        mediaPlayer.setMediaListener(new MediaEventListener());
        mediaPlayer.setMediaLayout(new VideoSizeListener());
    }

    @Override
    public void onResume(SurfaceHolder surfaceHolder, SurfaceView subtitleSurface) {

        // When disconnected, it waits for the first true from the connection stream and then
        // starts playback once. bindToLifecycle drops the wait if the fragment goes away first.
        if (!device.isConnected()) {
            device.behaviorConnectChanged()
                  .filter(connected -> connected)
                  .take(1)
                  .compose(Transformers.async())
                  .compose(bindToLifecycle())
                  .subscribe(new SimpleObserver<Boolean>() {
                      @Override
                      public void onNext(Boolean connected) {
                          startPlayback();
                      }
                  });
        } else {
            startPlayback();
        }
    }

    @Override
    public void playOrPause(SurfaceHolder sh, SurfaceView sub) {
        // IDLE is set at the start of startPlayback, so taps are ignored until the device answers.
        if (getVideoState() == VideoState.IDLE) {
            return;
        }

        // If the player reports isNull, playback restarts. If it is playing, it pauses. If
        // stopped, it restarts after COMPLETE and resumes otherwise.
        if (getMediaPlayer().isNull()) {
            startPlayback();
        } else if (isMediaPlaying()) {
            getMediaPlayer().pause();
            setVideoState(VideoState.PAUSE);
        } else {
            if (getVideoState() == VideoState.COMPLETE) {
                startPlayback();
            } else {
                getMediaPlayer().resume();
                setVideoState(VideoState.PLAYING);
            }
        }
    }

    @Override
    public void pauseIfPlaying() {
        if (isMediaPlaying() && getVideoState() == VideoState.PLAYING) {
            getMediaPlayer().pause();
            setVideoState(VideoState.PAUSE);
        }
    }

    @Override
    public void resumePlayIfStopped() {
        // Any PAUSE qualifies, whether set by pauseIfPlaying, playOrPause or onPause.
        if (!isMediaPlaying() && getVideoState() == VideoState.PAUSE) {
            getMediaPlayer().resume();
            setVideoState(VideoState.PLAYING);
        }
    }

    private void startPlayback() {
        // Marks setup in progress so playOrPause ignores taps while the device switches to file
        // playback.
        setVideoState(VideoState.IDLE);

        device.getNVTKitCore()
              .playForFile()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleCompletableObserver() {
                  @Override
                  public void onComplete() {
                      // onDestroy nulls the player, so a reply arriving after destroy plays
                      // nothing.
                      if (getMediaPlayer() == null) {
                          return;
                      }
                      getMediaPlayer().play(video.getSmallVideoPath());
                      setVideoState(VideoState.READY);
                  }

                  @Override
                  public void onError(Throwable e) {
                      super.onError(e);
                      // A later playOrPause on a non-playing player sees COMPLETE and calls
                      // startPlayback again.
                      setVideoState(VideoState.COMPLETE);
                  }
              });
    }

    private boolean isMediaPlaying() {
        return getMediaPlayer().isPlaying();
    }

    @Deprecated
    private Single<Integer> heartBeatState() {
        // Same mapping as the list presenter's heartbeat, but without a fallback, so errors reach
        // the subscriber.
        return device.getNVTKitCore()
                     .devHeartBeat()
                     .map(connected -> {
                         final int streamStatus = 0;
                         Timber.d("init state is " + streamStatus);
                         if (connected) {
                             return 0;
                         } else {
                             return 1;
                         }
                     });
    }

    private VLCMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public VideoState getVideoState() {
        return videoState;
    }

    @Override
    public boolean isConnected() {
        return device.isConnected();
    }

    @Override
    public void setVideoState(VideoState videoState) {
        // The view is updated before the field.
        view.showVideoState(videoState);
        this.videoState = videoState;
    }

    @Override
    public void deleteBoth(final VideoEntity video) {
        // Releases the player before deleting. On success the view is told; errors go only to the
        // base observer.
        onRelease();
        dcamRepository.deleteBothFile(video.mFileBO)
                      .compose(Transformers.async())
                      .compose(Transformers.waiting())
                      .doOnSubscribe(this::pauseOnDeleteBoth)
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

    private void pauseOnDeleteBoth(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void deleteFileOnlyDevice(VideoEntity video) {
        // Same sequence as deleteBoth, but it deletes only the device copy.
        onRelease();
        dcamRepository.deleteFileOnlyDevice(video.mFileBO)
                      .compose(Transformers.async())
                      .compose(Transformers.waiting())
                      .doOnSubscribe(this::pauseOnDeleteDevice)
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

    private void pauseOnDeleteDevice(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void deleteLocalFile(VideoEntity video) {
        onRelease();
        // No onError override here, so failures get only SimpleSingleObserver's default handling.
        dcamRepository.deleteLocalFile(video.mFileBO)
                      .compose(Transformers.async())
                      .compose(Transformers.waiting())
                      .doOnSubscribe(this::pauseOnDeleteLocal)
                      .subscribe(new SimpleSingleObserver<Boolean>() {
                          @Override
                          public void onSuccess(Boolean aBoolean) {
                              view.showDeleteLocalFileSuccess();
                          }
                      });
    }

    private void pauseOnDeleteLocal(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void getVideoInfoList(VideoEntity videoEntity) {
        // Pauses when subscribed. On failure playback resumes, but on success it stays paused
        // while the info dialog is shown.
        dcamRepository.getVideoInfoList(videoEntity)
                      .compose(Transformers.async())
                      .compose(Transformers.waiting())
                      .compose(bindToDestroy())
                      .doOnSubscribe(this::pauseOnVideoInfo)
                      .subscribe(new SimpleSingleObserver<List<DcVideoInfoEntity>>() {
                          @Override
                          public void onSuccess(List<DcVideoInfoEntity> infoList) {
                              view.showDetailedInfoDialog(videoEntity.getFileName(), infoList);
                          }

                          @Override
                          public void onError(Throwable e) {
                              super.onError(e);
                              resumePlayIfStopped();
                          }
                      });
    }

    private void pauseOnVideoInfo(Disposable disposable) throws Exception {
        pauseIfPlaying();
    }

    @Override
    public void onPause() {
        // Skipped while IDLE; otherwise the player is stopped, not paused, and the state recorded
        // as PAUSE.
        if (getVideoState() != VideoState.IDLE) {
            getMediaPlayer().stop();
            setVideoState(VideoState.PAUSE);
        }
    }

    @Override
    public void seekToPosition(int second) {
        if (isMediaPlaying()) {
            // Scaled by 1000, so 12 becomes 12000. The call is ignored unless the player is
            // playing.
            getMediaPlayer().seekTo(second * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; the null check in startPlayback depends on it.
        mediaPlayer = null;
    }

    @Override
    public void onRelease() {
        getMediaPlayer().release();
    }

    private class VideoSizeListener implements VLCMediaPlayer.OnMediaLayoutListener {
        @Override
        public void onSize(int videoWidth, int videoHeight) {
            // A zero width or height is skipped, so the view never receives a zero-sized video.
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }

            view.showSize(videoWidth, videoHeight);
        }
    }

    private class MediaEventListener extends VLCMediaPlayer.DefaultMediaListener {
        @Override
        public void onOpening() {
            setVideoState(VideoState.READY);
        }

        @Override
        public void onBuffering(float cache) {
            setVideoState(VideoState.LOADING);
        }

        @Override
        public void onTimeChanged(long currentTime, long total) {
            // Every tick sets PLAYING again. The third argument is total minus current, so 60000
            // and 15000 give 45000.
            setVideoState(VideoState.PLAYING);
            view.showProgress(currentTime, total, total - currentTime);
        }

        @Override
        public void onEndReached() {
            // COMPLETE lets the next playOrPause restart playback rather than resume it.
            setVideoState(VideoState.COMPLETE);
        }

        @Override
        public void onMediaError() {

        }
    }
}
