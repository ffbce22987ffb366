/*
 * Runs the backup camera's pairing screen. The connect button logs a tracking event and starts a
 * BCAM scan through the inherited startDeviceScan. The overridden hooks turn each outcome into a
 * dialog or a screen change. A Bluetooth success opens the camera screen at once; otherwise
 * waitForCameraConnection watches the current vehicle's camera for up to 30 seconds. A connection
 * leads to openCameraScreen, while a timeout or any stream error shows the not-connected dialog.
 */
package us.tallerio.zus.bind;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.cam.ui.BackupCameraActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.widgets.ZusVideoView;

public class BackupCameraBindFragment extends BaseBindFragment {
    /**
     * Every connected event from the camera source is mapped to this string, and the subscriber
     * compares against it before opening the camera screen.
     */
    public static final String CONNECT_SUCCESS_EVENT = "bcam_connect_success";
    /**
     * Unused in the code here; the timeout in waitForCameraConnection is a literal 30 seconds.
     */
    public static final long CONNECT_TIMEOUT_ID = 202813837L;

    /**
     * Injected vehicle interactor. waitForCameraConnection reads the current vehicle and its
     * camera through it on every run, so a retry uses whichever vehicle is current at that moment.
     */
    @Inject VehicleManager interactor;

    private ZusVideoView videoView;

    @Override protected String getTrackerPageName() {
        return TrackingEvents.bindingAddBcam.getPageName();
    }

    /**
     * The buy URL is a format string resource. It is filled in order with the session id, the app
     * version name and the fixed tags "addbc" and "donthave".
     */
    @Override protected void onBuyClicked() {
        TrackingEvents.bindingAddBcam.buyBcam.track();
        BrowserUtils.openUrl(
                getContext(),
                getString(
                        R.string.url_buy_bcam,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(getContext()),
                        "addbc", "donthave"));
    }

    @Override protected void onBindClicked() {
        TrackingEvents.bindingAddBcam.bind.track();

        startDeviceScan(DeviceType.BCAM);
    }

    @Override protected void onDeviceNotFound() {
        showDialog(R.string.bind_backup_camera_detected_title, R.string.bind_backup_camera_detected_content);
    }

    /**
     * A Bluetooth failure does not end the flow. The code waits instead for the camera to connect
     * by itself.
     */
    @Override protected void onBindResult(boolean bleSuccess, boolean zusSuccess) {
        if (bleSuccess) {
            openCameraScreen();
        } else {
            waitForCameraConnection();
        }
    }

    /**
     * MainActivity is restarted before the camera activity starts. The hosting activity is
     * finished last so the pairing screen does not stay in the back stack.
     */
    private void openCameraScreen() {
        MainActivity.restart(getActivity());
        BackupCameraActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * Shown when the camera did not connect in time. Retry runs waitForCameraConnection again with a
     * fresh 30 second wait, and "later" goes to the main screen.
     */
    private void showNotConnectedDialog() {
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(R.string.bind_success_dialog_title)
                .setContentText(R.string.bcam_bind_success_disconnected_dialog_content)
                .setCancelBtn(R.string.connect_retry, new ZusCommonDialog.CancelListener() {
                    @Override public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        waitForCameraConnection();
                    }
                })
                .setPositiveBtn(R.string.connect_later, new ZusCommonDialog.PositiveListener() {
                    @Override public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        MainActivity.restart(getActivity());
                    }
                })
                .show();
    }

    private void waitForCameraConnection() {
        Timber.d(interactor.currentVehicle().getId());
        // combineLatest emits only after both sources have emitted, and the interval's first tick
        // comes after one second. So even a camera that is already connected gives its result
        // about a second after subscribing. The 30 second timeout covers only the camera source:
        // if that source emits nothing in time, it fails and the error consumer runs. take(1)
        // disposes both sources after the first value.
        Observable.combineLatest(
                interactor.currentVehicle().getDeviceManager().getGeneraBCam().behaviorConnected().map(new Function<Device, String>() {
                    @Override
                    public String apply(@NonNull Device device) throws Exception {
                        return CONNECT_SUCCESS_EVENT;
                    }
                }).timeout(30, TimeUnit.SECONDS),
                Observable.interval(1, TimeUnit.SECONDS),
                new BiFunction<String, Long, String>() {
                    // The tick count is dropped. The interval only delays the emission, and the
                    // camera value passes through unchanged.
                    @Override
                    public String apply(@NonNull String connectStauts, @NonNull Long aLong) throws Exception {
                        return connectStauts;
                    }
                })
                .take(1)
                .compose(Transformers.<String>async())
                .compose(Transformers.<String>waiting())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override public void accept(@NonNull String s) throws Exception {
                        if (s.equals(CONNECT_SUCCESS_EVENT)) {
                            openCameraScreen();
                        } else {
                            showNotConnectedDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs on the 30 second timeout and on any other failure in the chain. The
                    // error is logged, and the user gets the retry/later dialog.
                    @Override public void accept(@NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable.toString());
                        showNotConnectedDialog();
                    }
                });
    }

    @Override protected void onExtraDataRequired(BindRequest request) {
        BindRequestShareAlert.alert(getActivity(), DeviceType.BCAM, request);
    }

    @Override protected void onNetworkFailed() {
        showDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network);
    }

    @Override protected void onBindFailed() {
        showDialog(R.string.bind_error_title, R.string.common_error_message);
    }

    /**
     * Shared by onDeviceNotFound, onNetworkFailed and onBindFailed. Cancel only closes the dialog.
     * Try again closes it and reruns onBindClicked, which tracks the tap again and restarts the
     * scan. The contact button opens the support request screen.
     */
    private void showDialog(int title, int content) {
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(title)
                .setContentText(content)
                .setCancelBtn(R.string.dialog_cancel, new ZusCommonDialog.CancelListener() {
                    @Override public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.try_again, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        onBindClicked();
                    }
                })
                .setNegativeBtn(R.string.support_contact_us, new ZusCommonDialog.NegativeListener() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog can outlive the fragment's attachment. In that case
                        // getActivity() returns null and no navigation is attempted.
                        if (getActivity() == null) return;
                        new IntentNavigator(getActivity()).openSendARequestActivity();
                    }
                }).show();
    }

    @Override protected int getTitleRes() {
        return R.string.bind_backup_camera_title_2;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.bind_bcam_2;
    }

    @Override protected int getDescriptionRes() {
        return R.string.bind_backup_camera_desc;
    }

    @Override protected int getButtonTextRes() {
        return R.string.bind_zus_backup_camera_btn_connect;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_backup_camera_help_buy;
    }
}
