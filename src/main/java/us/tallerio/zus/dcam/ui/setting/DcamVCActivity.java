/*
 * Shows the camera device's live video stream and lets the user send the device's rotate180Degrees
 * command. onCreate takes the current vehicle's camera and builds the VLC player on the display
 * view's surfaces. onResume subscribes to connection changes, which start or stop playback, and
 * onPause disposes that subscription. Buffering events from the player drive the loading bar and
 * the rotate button. A rotate stops playback, sends the command, and restarts playback on success.
 * onDestroy releases the player built in onCreate.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.tallerio.nvtkit.util.CameraUtils;
import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.vlc.VLCMediaPlayer;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.DisplayUtils;

public class DcamVCActivity extends ZusActivity {
    @InjectView(R.id.surface_view)
    VLCDisplayView mDisplayView;
    @InjectView(R.id.dc_loading)
    ContentLoadingProgressBar mDcLoading;
    @InjectView(R.id.btn_rotate)
    Button mBtnRotate;

    @Inject
    private CurrentVehicleProvider appInteractor;
    private DcamDevice2 dcamDevice;
    private VLCMediaPlayer player;
    private Disposable connectionDisposable;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.dcam_setting_video_calibration);
        // The cast throws ClassCastException if the device manager's general camera is not a
        // DcamDevice2.
        dcamDevice = (DcamDevice2) appInteractor.get().getDeviceManager().getGeneraDCam();
        bindRotateButton();
        // The player renders into both surfaces the display view exposes, so it must be built
        // after view binding has filled mDisplayView.
        player = VLCMediaPlayer.Companion.create(getBaseContext(), mDisplayView.getSurfaceView(), mDisplayView.getSurfaceViewSub());
        player.setMediaListener(new VLCMediaPlayer.DefaultMediaListener() {
            @Override
            public void onPlaying() {
                // The CameraUtils width and height are passed as the video size; setSize ignores
                // the call if either is zero.
                setSize(CameraUtils.screenWidth, CameraUtils.screenHeight);
            }

            @Override
            public void onBuffering(float percent) {
                // The comparison is exact, so only a report of exactly 100 enables rotate and
                // hides the loader; any other percent, such as 99.5, shows the loader again. This
                // is the only place the rotate button is enabled.
                if (percent == 100) {
                    mBtnRotate.setEnabled(true);
                    mDcLoading.hide();
                } else {
                    mDcLoading.show();
                }

            }

            @Override
            public void onEndReached() {
                stopPlayback();
            }

            @Override
            public void onMediaError() {
                stopPlayback();
            }
        });
    }

    private void bindRotateButton() {

        mBtnRotate.setOnClickListener(view -> onRotateClicked(view));
    }

    private void onRotateClicked(View view) {

        // The button stays disabled until playback is running again and reports full buffering. On
        // an error result nothing here restarts playback; only a later connection event does.
        view.setEnabled(false);
        mDcLoading.setVisibility(View.VISIBLE);
        // Playback is stopped before the command is sent, and stopPlayback also disables the
        // rotate button.
        stopPlayback();

        dcamDevice.getNVTKitCore().rotate180Degrees()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Timber.d("rotate success:" + aBoolean);
                        // Playback restarts whatever boolean the device returns, so a false result
                        // still reopens the stream.
                        startPlayback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e("rotate error:" + e.toString());
                    }
                });

    }

    private void startPlayback() {
        // The player opens CameraUtils.httpUrl only after playForLive completes; if it fails,
        // playback is stopped instead.
        dcamDevice.getNVTKitCore().playForLive()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        player.play(CameraUtils.httpUrl);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        stopPlayback();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume  " + dcamDevice.isConnected());
        // A new subscription is made on every resume and disposed in onPause, so at most one
        // connection subscription is held at a time.
        observeDeviceConnection();
    }

    /**
     * A true value starts playback and a false value stops it. The subscription lasts until
     * pause.
     */
    private void observeDeviceConnection() {
        dcamDevice.behaviorConnectChanged()
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .doOnSubscribe(d -> connectionDisposable = d)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isConnected) {
                        if (isConnected) {
                            startPlayback();
                        } else {
                            stopPlayback();
                        }
                    }
                });
    }

    /**
     * Disabling rotate here keeps the button off until the next full buffering report, for every
     * stop path: rotate, stream end, media error, disconnect and pause.
     */
    private void stopPlayback() {
        player.stop();
        mBtnRotate.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        // The subscription is disposed before playback stops, so a connection event arriving
        // during pause cannot start playback again.
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // The player is released exactly once, pairing with its creation in onCreate.
        player.release();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_video_calibration_setting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    /**
     * Fits the display view to the full screen width and scales the height by the video's aspect
     * ratio. For a screen 1080 wide and a 1920 by 1080 video, the height is 1080 / 1920 * 1080 =
     * 607.5, truncated to 607.
     */
    public void setSize(int mVideoWidth, int mVideoHeight) {

        // A zero width would make the ratio infinite, and a zero height would collapse the view,
        // so either one leaves the layout unchanged.
        if (mVideoWidth == 0 || mVideoHeight == 0)
            return;

        ViewGroup.LayoutParams lp = mDisplayView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = (int) (((float) screenWidth) / mVideoWidth * mVideoHeight);

        lp.width = screenWidth;
        lp.height = screenHeight;

        mDisplayView.setLayoutParams(lp);

        // The player gets the same size as the view so its output matches the new layout.
        player.resize(screenWidth, screenHeight);

    }
}
