package us.tallerio.zus.cam.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.app.tool.checker.wifi.WifiChecker;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.domain.CustomerSupportDialog;
import us.tallerio.zus.cam.domain.DisplayUtil;
import us.tallerio.zus.cam.domain.FullScreenController;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.cam.ui.presenter.BCamDetailContract;
import us.tallerio.zus.cam.ui.presenter.BCamDetailPresenter;
import us.tallerio.zus.cam.ui.setting.guideline.GuidelineSettingActivity;
import us.tallerio.zus.cam.ui.setting.guideline.widget.GuideLineView;
import us.tallerio.zus.cam.ui.view.BCamDetailView;
import us.tallerio.zus.cam.ui.widget.BCamAttentionDialog;
import us.tallerio.zus.cam.ui.widget.BatteryView;
import us.tallerio.zus.cam.ui.widget.CameraStateView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.ScreenUtils;

/**
 * The live picture of the current vehicle's backup camera. The camera's Wi-Fi is turned on over
 * Bluetooth, the phone joins it, and the video stream is drawn with the guideline (when enabled)
 * over it. It also shows the camera's battery, its night vision and whether it still needs
 * mounting.
 */
public class BackupCameraActivity extends ZusActivity implements BCamDetailView {

    private CameraDisplayController displayController;
    private BCamDetailContract presenter;

    private FrameLayout mFlVideo;
    private CameraStateView mCameraStateView;
    private GuideLineView mGuidelineView;
    private BatteryView mBatteryView;
    private ImageView mIvNightVision;
    private TextView mTvBlocking;
    private TextView mTvMount;

    private boolean inNight = false;
    /**
     * Set when this screen hands the camera to calibration, which keeps its Wi-Fi.
     */
    private boolean toCalibrate = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, BackupCameraActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Back from the guideline setting: the camera screen opened before comes to the front again.
     */
    public static void startFromSetting(Activity activity) {
        Intent intent = new Intent(activity, BackupCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_backup_camera;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.keepScreenOn(this);
        setActionTitle(R.string.bcam_title);

        mFlVideo = findViewById(R.id.fl_video);
        mCameraStateView = findViewById(R.id.camera_state_view);
        mGuidelineView = findViewById(R.id.guideline_view);
        mBatteryView = findViewById(R.id.battery_view);
        mIvNightVision = findViewById(R.id.iv_night_vision);
        mTvBlocking = findViewById(R.id.tv_bcam_blocking);
        mTvMount = findViewById(R.id.tv_bcam_mount);

        presenter = new BCamDetailPresenter(this);
        displayController = new CameraDisplayController(this);
        presenter.initDisplayView(displayController);

        Pair<Integer, Integer> viewSize = FullScreenController.getViewDisplay(DisplayUtil.getViewDisplayPortrait(this));
        mFlVideo.addView(displayController, 0, new FrameLayout.LayoutParams(viewSize.first, viewSize.second));
        mCameraStateView.getLayoutParams().width = viewSize.first;
        mCameraStateView.getLayoutParams().height = viewSize.second;
        mCameraStateView.setCallBack(new CameraStateView.StateListener() {
            @Override
            public void bluetoothDisable() {
                new CustomerSupportDialog(BackupCameraActivity.this).show();
            }

            @Override
            public void charging() {
                showBleCharging();
            }
        });
        mGuidelineView.setGuideLineConfig(presenter.getGuideLineConfig());
        mGuidelineView.bindView(mCameraStateView);
        mGuidelineView.setVisibility(View.GONE);

        mIvNightVision.setOnClickListener(v -> presenter.toggleNightVision(!inNight));
        mTvMount.setOnClickListener(v -> {
            presenter.getBcamTracker().bcamClickMounting();
            MountingActivity.start(this, presenter.getVehicleId());
        });
        presenter.getBcamTracker().bcamEnterPage();
    }

    /**
     * Bluetooth, then Wi-Fi, then the camera is watched while the phone's Wi-Fi is on.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BluetoothChecker.get()
                .check(this)
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .flatMap(this::checkWifi)
                .toCompletable()
                .onErrorComplete()
                .andThen(WifiChecker.get().watchWifiSwitch())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean enable) {
                        if (!enable) {
                            showWifiDisable();
                        } else {
                            presenter.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideConnecting();
                    }
                });
    }

    private SingleSource checkWifi(Boolean bluetoothEnabled) throws Exception {
        return WifiChecker.get().check(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onDestroy() {
        hideConnecting();
        if (toCalibrate) {
            presenter.free2Calibrate();
        } else {
            presenter.free(true);
        }
        presenter.destroy();
        presenter.getBcamTracker().bcamExistPage();
        ScreenUtils.unkeepScreenOn(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backup_camera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bcam_guideline) {
            toCalibrate = true;
            GuidelineSettingActivity.startCalibrate(this, presenter.getVehicleId());
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_bcam_help) {
            new CustomerSupportDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showConnecting() {
        mCameraStateView.showConnecting();
    }

    @Override
    public void hideConnecting() {
        mCameraStateView.hideConnecting();
    }

    @Override
    public void showBleDisconnected() {
        mGuidelineView.setVisibility(View.GONE);
        mCameraStateView.showBluetoothDisable();
    }

    @Override
    public void showBleConnected() {
        mCameraStateView.showBluetoothEnable();
    }

    @Override
    public void showBleCharging() {
        mGuidelineView.setVisibility(View.GONE);
        mCameraStateView.showBCamCharging();
    }

    @Override
    public void showWifiConnecting() {
        mCameraStateView.showConnecting();
    }

    @Override
    public void showWifiDisable() {
        BackupCameraConnectWifiActivity.startFromBcam(this, presenter.getVehicleId());
    }

    @Override
    public void showCameraConnected() {
        mCameraStateView.showSuccess();
        presenter.getBcamTracker().bcamReceivedFrame();
        if (presenter.needShowGuideLine()) {
            mGuidelineView.setGuideLineConfig(presenter.getGuideLineConfig());
            mGuidelineView.performShowWithAnim();
        }
    }

    @Override
    public void showDecodeTimeoutError() {
        mCameraStateView.showConnecting();
    }

    @Override
    public void showAttention() {
        new BCamAttentionDialog(this).show();
    }

    @Override
    public void showBleBecameDisconnected() {
        mCameraStateView.showBluetoothDisable();
    }

    @Override
    public void showBlocking() {
        mTvBlocking.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBlocking() {
        mTvBlocking.setVisibility(View.GONE);
    }

    @Override
    public void showMirrorFlip(boolean mirrorFlip) {
        displayController.setMirrorFlip(mirrorFlip);
    }

    @Override
    public void setPowerInfo(float power, boolean charging) {
        mBatteryView.setInfo(power, charging);
    }

    @Override
    public void showNeedMount(boolean needMount) {
        mTvMount.setVisibility(needMount ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNightVision(boolean inNight) {
        this.inNight = inNight;
        mIvNightVision.setSelected(inNight);
    }
}
