/*
 * Runs the backup camera guideline calibration screen for one vehicle, whose id arrives in the
 * launch intent. It builds a presenter and a display controller first and lays out the video view
 * and the state overlay at one size. On each start it checks Bluetooth and Wi-Fi, then keeps
 * watching the Wi-Fi switch to either start the presenter or send the user to connect Wi-Fi. The
 * presenter calls back through the view methods, which move the screen between disabled,
 * connecting and connected states; only the connected state shows the guideline and makes the save
 * button clickable. Saving sends the dragged guideline config through the presenter and finishes
 * with RESULT_OK on success.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.event.WidgetClickBuilder;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.app.tool.checker.wifi.WifiChecker;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.domain.DisplayUtil;
import us.tallerio.zus.cam.domain.FullScreenController;
import us.tallerio.zus.cam.ui.BackupCameraConnectWifiActivity;
import us.tallerio.zus.cam.ui.presenter.BCamContract;
import us.tallerio.zus.cam.ui.presenter.BCamPresenter;
import us.tallerio.zus.cam.ui.view.BCamView;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.cam.ui.setting.guideline.widget.GuideLineView;
import us.tallerio.zus.cam.ui.widget.CameraStateView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ScreenUtils;
import us.tallerio.zus.widgets.component.DialogBuilder;

public class BackupCameraCalibrateActivity extends ZusActivity implements BCamView {
    public static final String EXTRA_VEHICLE_ID = "vehicleId";
    /**
     * GuidelineSettingActivity matches this request code in onActivityResult to learn that a
     * calibration was saved.
     */
    public static final int REQUEST_CODE_CALIBRATE = 1111;
    /**
     * Alpha targets for animateAlpha: hidden for the video, dimmed for the disabled save button,
     * and full for the connected state.
     */
    private static final float ALPHA_HIDDEN = 0;
    private static final float ALPHA_DIM = 0.2f;
    private static final float ALPHA_VISIBLE = 1;
    CameraDisplayController displayController;
    BCamContract presenter;
    DialogBuilder bluetoothDialog;
    @InjectView(R.id.camera_state_view) CameraStateView mCameraStateView;
    @InjectView(R.id.fl_video) FrameLayout mFlVideo;
    @InjectView(R.id.guideline_view) GuideLineView mGuidelineView;
    @InjectView(R.id.btn_calibrate_guideline_save) Button mBtmSave;
    @InjectView(R.id.tv_mobile_carrier_help) TextView mTvMobileHelp;
    // set once a decode timeout has pointed at the mobile carrier
    boolean mobileHelpShown = false;

    /**
     * Started for a result, so the caller receives RESULT_OK after a successful save or
     * RESULT_CANCELED when the user leaves through the discard choice.
     */
    public static void start(Activity activity, String vehicleId) {
        Intent i = new Intent(activity, BackupCameraCalibrateActivity.class);
        i.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        activity.startActivityForResult(i, REQUEST_CODE_CALIBRATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.keepScreenOn(this);
        setTitle(R.string.drawer_guideline);
        String vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);
        // The presenter is created before the display controller and the view setup because both
        // read from it: initDisplayController hands it the controller, and setupCalibrationView
        // takes its guideline config and vehicle id.
        presenter = new BCamPresenter(this, vehicleId);
        initDisplayController();
        setupCalibrationView();
    }

    /**
     * The Bluetooth and Wi-Fi check results only gate the start: errors become false or a
     * completion, toCompletable drops the booleans, and only the Wi-Fi switch watch that follows
     * drives the presenter. Both halves are bound to the lifecycle and observed on the main
     * thread, so the callbacks touch views on the UI thread and stop with the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // check Bluetooth, then Wi-Fi, then keep watching the Wi-Fi switch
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
                                // A false value opens the Wi-Fi connect screen; true starts the
                                // presenter, which then reports progress through the view
                                // callbacks below.
                                if (!enable) {
                                    showWifiDisable();
                                } else {
                                    presenter.start();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Clears the connecting indicator so that a failed watch does not
                                // leave it showing.
                                super.onError(e);
                                hideConnecting();
                            }
                        });
    }

    /**
     * Runs the Wi-Fi check for its effect on the chain; the Bluetooth result passed in is not
     * used.
     */
    private SingleSource checkWifi(Boolean enable) throws Exception {
        return WifiChecker.get().check(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the presenter and hiding the guideline here means a later onStart begins with
        // the guideline hidden until the camera reports connected again.
        presenter.stop();
        hideGuideline();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the keep-screen-on flag set in onCreate before the base class
        // tears the activity down.
        hideConnecting();
        presenter.free();
        ScreenUtils.unkeepScreenOn(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guideline_calibrate;
    }

    private void initDisplayController() {
        displayController = new CameraDisplayController(this);
        // The controller is handed to the presenter here and added to the video frame later in
        // layoutVideo, so it must exist before setupCalibrationView runs.
        presenter.initDisplayView(displayController);
    }

    private void setupCalibrationView() {
        showDisabledState();
        mCameraStateView.setCallBack(new CameraStateView.StateListener() {
            @Override
            public void bluetoothDisable() {
                showBleDisconnectedDialog();
            }

            @Override
            public void charging() {
                showCameraChargingDialog();
            }
        });
        // The display size comes from the portrait view display, and the same width and height are
        // used for both the video and the state overlay.
        Pair<Integer, Integer> viewSize = FullScreenController.getViewDisplay(DisplayUtil.getViewDisplayPortrait(this));
        layoutVideo(viewSize.first, viewSize.second);
        mGuidelineView.setShowBalls();
        // The guideline starts from the presenter's stored config, which onBackPressed later
        // compares against to detect unsaved changes.
        mGuidelineView.setGuideLineConfig(presenter.getGuideLineConfig());
        mGuidelineView.bindView(mCameraStateView);
        // The tip dialog appears on its own only on the first calibration for this vehicle, and
        // the vehicle is marked as calibrated as soon as the tip is shown, not when a config is
        // saved.
        if (CamStatusPrefs.getInstance().isFirstCalibrate(presenter.getVehicleId())) {
            showGuidelineTipDialog();
            CamStatusPrefs.getInstance().setCalibrateFinish(presenter.getVehicleId());
        }
    }

    private void layoutVideo(int displayWidth, int displayHeight) {
        // Giving the video view and the state overlay identical sizes keeps the overlay lined up
        // with the picture.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, displayHeight);
        mFlVideo.addView(displayController, params);

        ViewGroup.LayoutParams stateParams = mCameraStateView.getLayoutParams();
        stateParams.width = displayWidth;
        stateParams.height = displayHeight;
        mCameraStateView.setLayoutParams(stateParams);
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
        // Both Bluetooth loss and charging fall back to the disabled state before the state view
        // shows the specific cause.
        showDisabledState();
        mCameraStateView.showBluetoothDisable();
    }

    @Override
    public void showBleConnected() {
        mCameraStateView.showBluetoothEnable();
    }

    @Override
    public void showBleCharging() {
        showDisabledState();
        mCameraStateView.showBCamCharging();
    }

    @Override
    public void showWifiConnecting() {
        showConnectingState();
    }

    @Override
    public void showWifiDisable() {
        // A disabled Wi-Fi is handled by opening the Wi-Fi connect screen for this vehicle rather
        // than by a state on this screen.
        BackupCameraConnectWifiActivity.startFromBcam(this, presenter.getVehicleId());
    }

    @Override
    public void showCameraConnected() {
        hideConnecting();
        showSuccessState();
    }

    @Override
    public void showDecodeTimeoutError() {
        showMobileCarrierDialog();
    }

    /**
     * Unlike showDisabledState, this keeps the connecting indicator visible; both hide the video
     * and the guideline, dim the save button and stop it taking clicks.
     */
    private void showConnectingState() {
        hideGuideline();
        showMobileHelp();
        animateAlpha(displayController, ALPHA_HIDDEN);
        animateAlpha(mBtmSave, ALPHA_DIM);
        mBtmSave.setClickable(false);
        mCameraStateView.showConnecting();
    }

    private void showDisabledState() {
        hideConnecting();
        hideGuideline();
        showMobileHelp();
        animateAlpha(displayController, ALPHA_HIDDEN);
        animateAlpha(mBtmSave, ALPHA_DIM);
        mBtmSave.setClickable(false);
    }

    private void showSuccessState() {
        // A connection closes any Bluetooth dialog still open and enables saving, and the video
        // and the save button fade to full alpha.
        dismissBluetoothDialog();
        showGuideline();
        hideMobileHelp();
        animateAlpha(mBtmSave, ALPHA_VISIBLE);
        mBtmSave.setClickable(true);
        animateAlpha(displayController, ALPHA_VISIBLE);
        mCameraStateView.showSuccess();
    }

    private void animateAlpha(View view, float alpha) {
        // Animates from the view's current alpha to the target over 300 ms, so repeated state
        // changes continue from wherever the last fade stopped.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), alpha);
        animatorAlpha.setDuration(300).start();
    }

    private void hideGuideline() {
        mGuidelineView.setAlpha(0);
        mGuidelineView.setVisibility(View.GONE);
    }

    private void showGuideline() {
        mGuidelineView.performShowWithAnim();
    }

    private void showMobileHelp() {
        // The help text appears only after a decode timeout has set mobileHelpShown. Until then
        // the disabled and connecting states leave it hidden, and once set it stays for the life
        // of the activity.
        if (mobileHelpShown) {
            mTvMobileHelp.setVisibility(View.VISIBLE);
        }
    }

    private void hideMobileHelp() {
        mTvMobileHelp.setVisibility(View.GONE);
    }

    private void dismissBluetoothDialog() {
        // bluetoothDialog is assigned only in showBleDisconnectedDialog, so it may still be null
        // when the camera connects.
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
    }

    public void showBleDisconnectedDialog() {
        // Each call builds a new dialog and overwrites the field, so a later connection dismisses
        // only the most recent one.
        bluetoothDialog = DialogBuilder
                .create(this)
                .setTitleText(R.string.bcam_bluetooth_disconnected_title)
                .setContentText(R.string.bcam_bluetooth_disconnected_content)
                .setPositiveText(R.string.support_contact_us)
                .addPositiveListener(this::openContactUs)
                .setNegativeText(R.string.ok_got_it);
        bluetoothDialog.show();
    }

    private void openContactUs() {
        new IntentNavigator(getActivity()).openSendARequestActivity();
    }

    public void showCameraChargingDialog() {
        ZusCommonDialog.build(this, true)
                .setContentTitle(R.string.bcam_charging_title)
                .setContentText(R.string.bcam_charging_content)
                .setPositiveBtn(R.string.ok_got_it, Dialog::dismiss)
                .show();
    }

    /**
     * Non-null while the mobile carrier dialog is open; it keeps repeated timeouts from stacking a
     * second dialog.
     */
    DialogBuilder mobileCarrierDialog;

    private void showMobileCarrierDialog() {
        // The dialog cannot be cancelled, so only its OK button clears the field, and further
        // timeouts are ignored until the user presses it.
        if (mobileCarrierDialog != null) {
            return;
        }
        // Setting the flag first makes the help text visible now and in every later disabled or
        // connecting state.
        mobileHelpShown = true;
        showMobileHelp();
        TrackingEvents.bcamMobileConflicts.track();
        mobileCarrierDialog = DialogBuilder.create(this)
                                           .setCancelableOrNot(false)
                                           .setTitleText(R.string.bcam_mobile_carrier_dialog_title)
                                           .setContentText(R.string.bcam_mobile_carrier_dialog_content)
                                           .setPositiveText(R.string.ok_got_it)
                                           .addPositiveListener(this::onMobileCarrierDialogDismissed)
                                           .addPositiveListener(BackupCameraCalibrateActivity::logMessage);
        mobileCarrierDialog.show();
    }

    private void onMobileCarrierDialogDismissed() {
        TrackingEvents.bcamMobileConflicts.okClick.track();
        mobileCarrierDialog = null;
    }

    private static void logMessage() {
        Timber.d("message");
    }

    @OnClick(R.id.btn_calibrate_guideline_save)
    void clickSave() {
        saveConfig(false);
    }

    private void saveConfig(final boolean finishWhenDone) {
        // The config is read from the view once and reused for the save call and for tracking
        // either outcome.
        final GuideLineConfig config = mGuidelineView.saveGuideLineConfig();
        presenter.saveGuideLineConfig(config).compose(Transformers.<Boolean>async()).compose(this.<Boolean>bindToDestroy())
                 .subscribe(new SimpleSingleObserver<Boolean>() {
                     @Override
                     public void onSuccess(Boolean success) {
                         if (success) {
                             trackSaveResult(true, "", config);
                             // A success always finishes with RESULT_OK, which
                             // GuidelineSettingActivity uses to schedule a config upload.
                             setResult(RESULT_OK);
                             finish();
                         } else {
                             trackSaveResult(false, "unknow", config);
                             Parrot.chirp(R.string.save_failed);
                             // A failure from the save button keeps the screen open for another
                             // try; a failure after the back-press confirm still finishes, with no
                             // result set.
                             if (finishWhenDone) {
                                 finish();
                             }
                         }
                     }

                     @Override
                     public void onError(Throwable e) {
                         super.onError(e);
                         // Errors are tracked with the exception text as the fail reason and shown
                         // to the user by their message.
                         trackSaveResult(false, e.toString(), config);
                         Parrot.chirp(e.getMessage());
                         if (finishWhenDone) {
                             finish();
                         }
                     }
                 });
    }

    private void trackSaveResult(boolean isSuccess, String failReason, GuideLineConfig config) {
        WidgetClickBuilder builder = TrackingEvents.bcamGuidelineCalibrate.save.addParam("result", isSuccess ? "success" : "fail")
                                                                                       .addParam("config", config.toStringConfig())
                                                                                       .addParam("topLeft", config.getTopLeft().toString())
                                                                                       .addParam("topRight",
                                                                                                 config.getTopRight().toString())
                                                                                       .addParam("bottomLeft",
                                                                                                 config.getBottomLeft().toString())
                                                                                       .addParam("bottomRight",
                                                                                                 config.getBottomRight().toString());
        // The fail reason is added only for failures with non-empty text. A success passes an
        // empty string, so its event carries result=success, the config and the four corners, but
        // no failReason.
        if (!isSuccess && !TextUtils.isEmpty(failReason)) {
            builder.addParam("failReason", failReason);
        }
        builder.track();
    }

    @OnClick(R.id.calibrate_guideline_tip)
    void showCalibrateTip() {
        showGuidelineTipDialog();
    }

    private void showGuidelineTipDialog() {
        GuidelineTipDialog dialog = new GuidelineTipDialog();
        dialog.show(getSupportFragmentManager(), "guideline");
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.bcamGuidelineCalibrate.getPageName();
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when the camera is connected and the guideline in the view
        // differs by equals from the presenter's stored config; otherwise back leaves at once
        // without setting a result here.
        if (presenter.isCameraConnected() && !presenter.getGuideLineConfig().equals(mGuidelineView.saveGuideLineConfig())) {
            showSaveConfirm();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveConfirm() {
        // Save goes through saveConfig(true), which finishes even if saving fails; Leave finishes
        // with RESULT_CANCELED.
        DialogBuilder.create(this)
                     .setTitleText(R.string.tire_sensor_setting_save_confirm_title)
                     .setContentText(R.string.tire_sensor_setting_save_confirm_msg)
                     .setPositiveText(R.string.save)
                     .addPositiveListener(this::confirmSave)
                     .setNegativeText(R.string.leave)
                     .addNegativeListener(this::discardAndLeave)
                     .show();
    }

    private void confirmSave() {
        saveConfig(true);
    }

    private void discardAndLeave() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
