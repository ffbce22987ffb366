/*
 * Shows the backup camera guideline on/off switch for one vehicle and leads into calibration. The
 * vehicle and its config manager are loaded from the intent's vehicle id before the switch is set
 * up, and only the vehicle's owner may change the setting or calibrate. A calibration that ends
 * with RESULT_OK flags this screen, and the next onResume uploads the guideline config once the
 * network is up. After the upload it either offers to turn the guideline on, returns to the camera
 * screen or closes. When opened from the camera, calibration starts at once and back leads to the
 * camera screen.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.checker.net.NetworkStateMonitor;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.ui.BackupCameraActivity;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class GuidelineSettingActivity extends ZusActivity {

    /**
     * Marks launches from the camera screen; it decides auto-calibration in onCreate and where
     * back and finished uploads lead.
     */
    private static final String EXTRA_FROM_CAMERA = "FROM_CAMERA";
    public static final String EXTRA_VEHICLE_ID = "vehicleId";
    @InjectView(R.id.switch_item_guideline) SwitchItemView guidelineSwitch;
    private boolean fromCamera = false;
    /**
     * Set in onActivityResult, which runs before onResume, so the resume that follows a saved
     * calibration runs the upload check. The flag is not cleared, so later resumes repeat the
     * check and rely on the upload prefs to skip it.
     */
    private boolean returnedFromCalibrate = false;
    private String vehicleId;
    private Vehicle vehicle;
    private VehicleConfigManager vehicleConfigManager;
    @Inject private VehicleManager vehicleInteractor;

    public static void start(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, GuidelineSettingActivity.class);
        intent.putExtra(EXTRA_FROM_CAMERA, false);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but flagged as coming from the camera.
     */
    public static void startCalibrate(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, GuidelineSettingActivity.class);
        intent.putExtra(EXTRA_FROM_CAMERA, true);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_guideline);
        // Extras must be read first, because setupSwitch and the ownership check use the vehicle
        // and the config manager they load.
        readExtras();
        setupSwitch();
        // The calibration screen is started for a result with this activity as the caller, so its
        // RESULT_OK comes back through onActivityResult here.
        if (fromCamera && vehicle.isMine()) {
            BackupCameraCalibrateActivity.start(this, vehicleId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromCalibrate) {
            uploadConfigIfNeeded();
        }
    }

    private void readExtras() {
        vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);
        fromCamera = getIntent().getBooleanExtra(EXTRA_FROM_CAMERA, false);
        vehicle = vehicleInteractor.getVehicle(vehicleId);
        vehicleConfigManager = vehicle.getVehicleConfigManager();
    }

    private void setupSwitch() {
        VehicleConfig vehicleConfig = vehicleConfigManager.getVehicleConfig();
        guidelineSwitch.setChecked(vehicleConfig.isBcamGuidelineEnable());
        guidelineSwitch.setOnCheckedChangeListener(this::onGuidelineSwitchChanged);
    }

    private void onGuidelineSwitchChanged(CompoundButton compoundButton, boolean checked) {
        setGuidelineEnabled(checked);
    }

    private void uploadConfigIfNeeded() {
        // Nothing happens unless the prefs report a pending guideline config upload for this
        // vehicle.
        if (!CamStatusPrefs.getInstance().needUploadGuideLineConfig(vehicleId)) {
            return;
        }
        // Waits for the first report that the network is available, failing after 10 seconds, and
        // shows the loading overlay on subscribe; the single true value then starts the upload
        // check.
        NetworkStateMonitor.get().behaviorNetworkAvailable()
                           .filter(available -> available)
                           .take(1)
                           .timeout(10, TimeUnit.SECONDS)
                           .compose(Transformers.async())
                           .compose(bindToLifecycle())
                           .doOnSubscribe(GuidelineSettingActivity::showUploadProgress)
                           .concatMap(this::checkUploadConfig)
                           .subscribe(new SimpleObserver<Boolean>() {
                               @Override
                               public void onNext(@NonNull Boolean aBoolean) {
                                   // A false result shows nothing and leaves the screen open; the
                                   // doFinally in checkUploadConfig hides the overlay.
                                   if (aBoolean) {
                                       Parrot.chirp(R.string.save_successfully);
                                       // After a successful upload, a disabled guideline brings up
                                       // the turn-on dialog; otherwise the screen returns to the
                                       // camera or closes, depending on how it was opened.
                                       if (!vehicleConfigManager.getVehicleConfig().isBcamGuidelineEnable()) {
                                           showTurnOnDialog();
                                       } else if (fromCamera) {
                                           returnToCamera();
                                       } else {
                                           finish();
                                       }
                                       LoadingOverlay.hide();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // Hides the overlay on errors such as the 10 second timeout,
                                   // which skip onNext.
                                   LoadingOverlay.hide();
                               }
                           });
    }

    private static void showUploadProgress(Disposable disposable) throws Exception {
        LoadingOverlay.show();
    }

    private ObservableSource checkUploadConfig(Boolean available) throws Exception {
        // The network flag passed in is not used; it only triggers this call once.
        return vehicle.getVehicleConfigManager()
                      .checkUploadGuideLineConfig()
                      .toObservable()
                      .compose(Transformers.<Boolean>async())
                      .doFinally(LoadingOverlay::hide);
    }

    private void setGuidelineEnabled(boolean enable) {
        // For owners, the new value is saved and the screen closes on success; others see the
        // switch set back to the stored value and a message.
        if (vehicle.isMine()) {
            vehicleConfigManager.setBcamGuidelineEnable(enable)
                                .compose(Transformers.<VehicleConfig>async())
                                .compose(this.<VehicleConfig>bindToDestroy())
                                .compose(Transformers.<VehicleConfig>waiting())
                                .subscribe(new SimpleObserver<VehicleConfig>() {
                                    @Override
                                    public void onNext(@NonNull VehicleConfig value) {
                                        Parrot.chirp(R.string.save_successfully);
                                        finish();
                                    }
                                });
        } else {
            guidelineSwitch.setCheckedSilently(vehicleConfigManager.getVehicleConfig().isBcamGuidelineEnable());
            Parrot.chirp(R.string.bcam_not_vehicle_owner);
        }
    }

    @OnClick(R.id.item_guideline_calibrate)
    void toGuidelineCalibrate() {
        if (vehicle.isMine()) {
            BackupCameraCalibrateActivity.start(this, vehicleId);
        } else {
            Parrot.chirp(R.string.bcam_not_vehicle_owner);
        }
    }

    private void showTurnOnDialog() {
        // The cancel-slot button carries the turn-on label and enables the guideline, while the
        // positive-slot button carries the cancel label.
        ZusCommonDialog.build(getActivity())
                       .setContentText(R.string.bcam_turn_on_guideline_dialog_content)
                       .setCancelBtn(R.string.bcam_turn_on_guideline, this::onTurnOnConfirmed)
                       .setPositiveBtn(R.string.dialog_cancel, this::onTurnOnCancelled)
                       .show();
    }

    private void onTurnOnConfirmed(Dialog dialog) {
        dialog.dismiss();
        // Enabling reuses the owner check and the save path, which finishes this screen on
        // success.
        setGuidelineEnabled(true);
    }

    private void onTurnOnCancelled(Dialog dialog) {
        dialog.dismiss();
        // Cancelling from a normal launch only closes the dialog and keeps this screen open.
        if (fromCamera) {
            returnToCamera();
        }
    }

    private void returnToCamera() {
        // Opens the camera screen and closes this one, so this screen is not left behind it.
        BackupCameraActivity.startFromSetting(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromCamera) {
            returnToCamera();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved calibration sets the flag; a cancelled one leaves no upload check for
        // onResume.
        if (requestCode == BackupCameraCalibrateActivity.REQUEST_CODE_CALIBRATE && resultCode == RESULT_OK) {
            returnedFromCalibrate = true;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guideline_setting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
