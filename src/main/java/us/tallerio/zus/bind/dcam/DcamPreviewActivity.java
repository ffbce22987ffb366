/*
 * Shows live video from the current vehicle's dash camera. onCreate takes the camera from the
 * device manager and builds one VLCMediaPlayer on the display view's two surfaces, with a listener
 * that resizes the view and toggles the loading bar. onResume connects the camera if it is not
 * connected yet. startLivePreview then asks the camera for live output and, once that completes,
 * plays CameraUtils.httpUrl. onPause stops playback, onDestroy releases the player, and the bottom
 * button leaves for the camera list screen.
 */
package us.tallerio.zus.bind.dcam;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.util.CameraUtils;
import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.vlc.VLCMediaPlayer;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.dcam.ui.DCListActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.DisplayUtils;

public class DcamPreviewActivity extends ZusActivity {
    @InjectView(R.id.surfaceView)
    VLCDisplayView mDisplayView;
    @InjectView(R.id.dc_loading)
    ContentLoadingProgressBar mDcLoading;
    private VLCMediaPlayer player;
    private DcamDevice2 dashCam;
    @Inject
    private CurrentVehicleProvider interactor;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.bind_dash_camera_title_4);
        // The cast requires the general dash camera to be a DcamDevice2; any other type throws
        // ClassCastException here.
        dashCam = (DcamDevice2) interactor.get().getDeviceManager().getGeneraDCam();
        // This single player is shared by the listener, startLivePreview, onPause and onDestroy
        // for the whole life of the activity.
        player = VLCMediaPlayer.Companion.create(getBaseContext(), mDisplayView.getSurfaceView(), mDisplayView.getSurfaceViewSub());
        player.setMediaListener(new VLCMediaPlayer.DefaultMediaListener() {
            @Override
            public void onPlaying() {
                // When playback starts, the view is fitted to the screen width using the
                // CameraUtils dimensions, and the loading bar stays up until buffering reports
                // full.
                setSize(CameraUtils.screenWidth, CameraUtils.screenHeight);
                mDcLoading.show();
            }

            @Override
            public void onBuffering(float newCache) {
                // This is an exact float comparison, so only a cache of exactly 100 hides the bar;
                // a value such as 99.5 shows it again.
                if (newCache == 100.0f) {
                    mDcLoading.hide();
                } else {
                    mDcLoading.show();
                }
            }

            @Override
            public void onEndReached() {
                // End of stream and media errors both just stop the player; nothing restarts the
                // preview until the next onResume.
                player.stop();
            }

            @Override
            public void onMediaError() {
                player.stop();
            }
        });
    }

    private void startLivePreview() {
        dashCam.resumeBeating();
        // The stream URL is played only after playForLive completes; if it fails, the player is
        // stopped instead.
        dashCam.getNVTKitCore().playForLive()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        player.play(CameraUtils.httpUrl);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        player.stop();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume  " + dashCam.isConnected());
        // A connected camera goes straight to the preview. Otherwise each connect attempt is cut
        // off after 20 seconds and retried once, so it fails after at most two attempts (about 40
        // seconds); onError then only logs, and no preview starts.
        if (dashCam.isConnected()) {
            startLivePreview();
        } else {
            dashCam.connect()
                    .timeout(20, TimeUnit.SECONDS)
                    .retry(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .compose(Transformers.waiting())
                    .subscribe(new SimpleCompletableObserver() {
                        @Override
                        public void onComplete() {
                            startLivePreview();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            Timber.e("connect error " + throwable.toString());
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        // The player is stopped only while the camera reports connected; after a dropped
        // connection it is left as it is.
        if (dashCam.isConnected()) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Called last in the lifecycle; after release the player must not be used again.
        player.release();
    }

    @OnClick(R.id.btnBindBottom)
    public void toDCListActivity(){
        DCListActivity.start(this);
        // Finishing means that pressing back on the list screen does not return to this preview.
        finish();
    }


    /**
     * Sizes the view to the full screen width while keeping the video's aspect ratio. For example,
     * a 1080 px screen and 1920x1080 video give widthX 0.5625 and a height of 607. The layout
     * params and the player receive the same numbers.
     */
    public void setSize(int mVideoWidth, int mVideoHeight) {
        ViewGroup.LayoutParams lp = mDisplayView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth();
        float widthX = (float) screenWidth / (float) mVideoWidth;
        // The cast truncates: 0.5625 × 1080 = 607.5 becomes 607.
        int height = (int) (widthX * mVideoHeight);
        lp.width = screenWidth;
        lp.height = height;
        mDisplayView.setLayoutParams(lp);
        player.resize(screenWidth, height);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_preview;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }



}
