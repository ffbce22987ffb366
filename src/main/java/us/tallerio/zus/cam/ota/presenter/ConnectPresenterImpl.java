/*
 * Drives the connection-check screen before a camera firmware update. Four BehaviorSubjects hold
 * readiness flags (Bluetooth linked, Wi-Fi linked, not charging, battery not low). checkItems
 * resets them and feeds them from the camera's state stream, and enableStatesChanges merges them
 * for the view. init must run first because every device lookup goes through the vehicle it
 * resolves. Once Wi-Fi comes up, init compares the camera's reported Wi-Fi firmware with the
 * pending package and tells the view when no update is needed.
 */
package us.tallerio.zus.cam.ota.presenter;

import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.mvp.BasePresenter;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.ota.view.ConnectView;
import us.tallerio.zus.cam.ui.BackupCameraConnectWifiActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.transform.Transformers;

public class ConnectPresenterImpl extends BasePresenter<ConnectView> implements ConnectPresenter {
    @Inject
    VehicleManager vehicleInteractor;

    private Vehicle vehicle;

    /**
     * Each flag starts as false, so subscribers get a value at once. A not-yet-known state
     * therefore reads as not ready.
     */
    private Subject<Boolean> bleConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> wifiConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> notCharging = BehaviorSubject.createDefault(false);
    private Subject<Boolean> notLowBattery = BehaviorSubject.createDefault(false);

    /**
     * Cleared only by goDieWithoutCleanUp, and read in detach to choose between fully freeing
     * Wi-Fi or keeping it up.
     */
    private boolean freeWifiOnDetach = true;

    @Override
    public void init(String id) {
        vehicle = vehicleInteractor.getVehicle(id);
        if (vehicle == null)
            throw new IllegalArgumentException("Invalid vehicle!");

        // The filter skips the initial false, so the chain waits for the first true. It then takes
        // only the first reported Wi-Fi version and maps it to a match flag. Any error, including
        // a stream ending with no value, is only logged.
        wifiConnected.filter(ConnectPresenterImpl::isTrue)
                .firstOrError()
                .flatMapObservable(this::observeWifiVersion)
                .firstOrError()
                .map(this::isFirmwareMatch)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(this::notifyNoNeedUpdate, ConnectPresenterImpl::logRecheckError);
    }

    private static boolean isTrue(Boolean value) throws Exception {
        return value;
    }

    private ObservableSource<VersionInfo> observeWifiVersion(Boolean value) throws Exception {
        return getBcamDevice().getVersionManager().wifiVersionChanges();
    }

    private Boolean isFirmwareMatch(VersionInfo wifiVersion) throws Exception {
        // TextUtils.equals treats two nulls as equal, so a missing target version together with a
        // missing reported version also counts as a match.
        return TextUtils.equals(getBcamDevice().getVersionManager().getWifiOTAUpdateInfo().getUpdateFirmware(), wifiVersion.getFirmware());
    }

    private void notifyNoNeedUpdate(Boolean match) throws Exception {
        if (match) {
            view.noNeedUpdate();
        }
    }

    private static void logRecheckError(Throwable throwable) throws Exception {
        Timber.w("Recheck wifi firmware error: %s", throwable.getMessage());
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void checkItems() {
        // Resetting before subscribing clears results from an earlier check, so the view starts
        // from all-false on every recheck.
        bleConnected.onNext(false);
        wifiConnected.onNext(false);
        notCharging.onNext(false);
        notLowBattery.onNext(false);

        getBcamDevice().getCamer().openAndKeepCamWifi().compose(Transformers.async())
                .compose(bindToLifecycle()).subscribe();
        getBcamDevice().bcamDataUpdate()
                .compose(bindToLifecycle())
                .subscribe(this::updateConnectionStates);
    }

    private void updateConnectionStates(CamState state) throws Exception {
        bleConnected.onNext(state.isBleConnected());
        wifiConnected.onNext(state.isWifiConnected());
        // Charging and battery flags only count while Bluetooth is linked. For example, a state
        // with BLE off and not charging still gives false.
        notCharging.onNext(state.isBleConnected() && !state.isCharging());
        notLowBattery.onNext(state.isBleConnected() && !state.isLowBattery());
    }

    private GeneralBCamDevice getBcamDevice() {
        return ((GeneralBCamDevice) vehicle.getDeviceManager().getGeneraBCam());
    }

    @Override
    public Observable<List<Boolean>> enableStatesChanges() {
        // combineLatest emits the list in a fixed order: ble, wifi, notCharging, notLowBattery. It
        // emits as soon as it is subscribed, because every subject holds a value, and again
        // whenever any flag actually changes.
        return Observable.combineLatest(
                bleConnected.distinctUntilChanged(),
                wifiConnected.distinctUntilChanged(),
                notCharging.distinctUntilChanged(),
                notLowBattery.distinctUntilChanged(),
                ConnectPresenterImpl::combineStates
        );
    }

    private static List combineStates(Boolean ble, Boolean wifi, Boolean notCharging, Boolean notLowBattery) throws Exception {
        return Arrays.asList(ble, wifi, notCharging, notLowBattery);
    }

    @Override
    public void connectWifi() {
        // firstOrError on a BehaviorSubject gives its current value, so this acts on the last
        // known charging state and does not wait for a new one.
        notCharging.firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::linkWifiIfCharging);
    }

    private void linkWifiIfCharging(Boolean enabled) throws Exception {
        if (!enabled) {
            view.dialogNotice(R.string.cannot_turn_on_wifi_while_charging);
            return;
        }
        getBcamDevice().getCamer().linkWifi()
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .subscribe(ConnectPresenterImpl::logWifiLinked, this::onWifiLinkError);
    }

    private static void logWifiLinked() throws Exception {
        Timber.d("Link wifi 成功咯");
    }

    private void onWifiLinkError(Throwable error) throws Exception {
        Timber.d("Link wifi 失败: %s", error.getMessage());
        // If automatic linking fails, the user is sent to the manual Wi-Fi connect screen for this
        // vehicle.
        BackupCameraConnectWifiActivity.startFromBcam(view.context(), vehicle.getId());
    }

    @Override
    public void connectBluetooth() {
        // The checker's result shows the loading overlay only when Bluetooth is enabled. After a
        // 300 ms pause the connection runs on the IO scheduler, or fails at once when Bluetooth is
        // disabled. Wi-Fi is restarted only after the connect completes. doFinally hides the
        // overlay on success, error or disposal, even if it was never shown.
        BluetoothChecker.get().check(view.context())
                .doOnSuccess(ConnectPresenterImpl::showLoadingIfSuccess)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .flatMapCompletable(this::connectIfEnabled)
                .andThen(getBcamDevice().getCamer().restartWifi())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(LoadingOverlay::hide)
                .subscribe(ConnectPresenterImpl::logBluetoothConnected, ConnectPresenterImpl::onBluetoothConnectError);
    }

    private static void showLoadingIfSuccess(Boolean enabled) throws Exception {
        if (enabled)
            LoadingOverlay.show();
    }

    private CompletableSource connectIfEnabled(Boolean enabled) throws Exception {
        return enabled ? getBcamDevice().connect() : Completable.error(new Exception("Bluetooth is disabled."));
    }

    private static void logBluetoothConnected() throws Exception {
        Timber.d("连接蓝牙成功！");
    }

    private static void onBluetoothConnectError(Throwable throwable) throws Exception {
        Parrot.chirp(R.string.operation_failed);
        Timber.d("连接蓝牙失败！" + throwable.getMessage());
    }

    @Override
    public void detach() {
        // Releases the camera Wi-Fi after the base detach. This needs vehicle to be set, so init
        // must have run.
        super.detach();
        if (freeWifiOnDetach) {
            getBcamDevice().getCamer().freeWifi();
        } else {
            getBcamDevice().getCamer().freeButKeepWifi();
        }
    }

    @Override
    public void goDieWithoutCleanUp() {
        freeWifiOnDetach = false;
    }
}
