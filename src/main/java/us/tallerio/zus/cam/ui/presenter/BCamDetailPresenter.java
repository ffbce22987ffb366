/*
 * Drives a camera detail screen by merging the device's BLE state with the camera's wifi check,
 * updating the view for each BLE state, and, while the camera is still disconnected or the device
 * is charging, switching to a fresh stream of camera states. The constructor resolves the current
 * vehicle, its config and the foreground camera device, and takes the wifi camera controller from
 * getCamerAndCount; free and free2Calibrate call returnCamerAndCount. Alongside the state
 * pipeline, start also watches power readings and the wifi firmware version, and a camera
 * connection adds a mount-state watch and a night-vision update. stop ends the state pipeline and
 * the wifi keep-alive through subject signals and resets both cached states, which decide which
 * BLE updates reach the camera watch and what isCameraConnected and isBleConnected report.
 */
package us.tallerio.zus.cam.ui.presenter;

import android.annotation.SuppressLint;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.device.AppForegroundBCamDevice;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice.BCamState;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.DeviceManagerProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.camer.CameraWifiController;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.domain.CamTracker;
import us.tallerio.zus.cam.domain.ExceptionTracker;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.ui.view.BCamDetailView;
import us.tallerio.zus.cam.ui.data.CameraState;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

import static us.tallerio.zus.cam.ui.data.CameraState.CAM_CHARGING;
import static us.tallerio.zus.cam.ui.data.CameraState.CAM_CONNECTED;
import static us.tallerio.zus.cam.ui.data.CameraState.CAM_DISCONNECTED;
import static us.tallerio.zus.cam.ui.data.CameraState.VIDEO_BLOCKING;
import static us.tallerio.zus.cam.ui.data.CameraState.VIDEO_STREAMING;
import static us.tallerio.zus.cam.ui.data.CameraState.WIFI_CONNECTING;

public class BCamDetailPresenter extends LifecyclePresenter<BCamDetailView> implements BCamDetailContract {
    @Inject
    private DeviceManagerProvider currentVehicleInteractor;
    @Inject
    private CurrentVehicleProvider vehicleFactory;

    /**
     * Emitting ends the current mount-state watch; watchMountState emits it before subscribing
     * anew, and free and free2Calibrate emit it before releasing the controller.
     */
    private Subject<RxVoid> freeSignal = PublishSubject.create();
    /**
     * Ends the previous openAndKeepCamWifi subscription; emitted by openWifi before each new one
     * and by stop.
     */
    private Subject<RxVoid> openWifiSignal = PublishSubject.create();
    /**
     * Completes the combined state pipeline built in start when stop emits.
     */
    private Subject<RxVoid> stopSignal = PublishSubject.create();
    /**
     * Last camera state handled; while it is CAM_DISCONNECTED every BLE update passes
     * shouldProcessState, and resolveBCamState may turn a wifi-up signal into WIFI_CONNECTED.
     */
    private CameraState cameraState = CAM_DISCONNECTED;
    private BCamState bleState = BCamState.DISCONNECTED;
    /**
     * Set on the first CAM_CONNECTED that toggles night vision; after that, updateNightVision
     * toggles again only when the interval check on lastCheckTimestamp passes.
     */
    private boolean nightVisionInitialized = false;
    private Vehicle vehicle;
    private VehicleConfig vehicleConfig;
    private AppForegroundBCamDevice bcamDevice;
    /**
     * GMT timestamp set on construction, after each CAM_CONNECTED and on stop; updateNightVision
     * measures its interval from it.
     */
    private long lastCheckTimestamp;
    /**
     * Receives every handled camera state, CAM_CHARGING on a charging BLE state, power readings
     * and wifi version reads.
     */
    private CamTracker bcamTracker;
    private CameraWifiController cameraController;

    public BCamDetailPresenter(BCamDetailView view) {
        super(view);
        // Injection must run before the next lines because vehicleFactory and
        // currentVehicleInteractor are injected fields.
        AppInjector.inject(this);

        vehicle = vehicleFactory.get();
        vehicleConfig = vehicle.getVehicleConfigManager().getVehicleConfig();
        bcamDevice = (AppForegroundBCamDevice) currentVehicleInteractor.get().getGeneraBCam();
        lastCheckTimestamp = TimeUtils.getGMTTimestamp();
        bcamTracker = new CamTracker();

        // With no camera device the constructor returns here and cameraController stays null.
        if (bcamDevice == null) {
            return;
        }

        cameraController = bcamDevice.getCamerAndCount();
    }

    @Override
    public boolean isCameraConnected() {
        return cameraState == CAM_CONNECTED
                || cameraState == VIDEO_BLOCKING
                || cameraState == VIDEO_STREAMING;
    }

    private boolean isCameraDisconnected() {
        return cameraState == CAM_DISCONNECTED;
    }

    @Override
    public boolean isBleConnected() {
        return bleState == BCamState.CONNECTED;
    }

    private boolean isBleReady() {
        // True for a real BLE connection or for the wifi-only state derived by resolveBCamState;
        // watchCameraState starts the camera watch only when this holds.
        return isBleConnected() || bleState == BCamState.WIFI_CONNECTED;
    }

    @Override
    public void initDisplayView(CameraDisplayController cameraDisplayController) {
        cameraController.bindDisplayView(cameraDisplayController);
    }

    @Override
    public void start() {
        // Power and wifi-version watches run beside the state pipeline with their own lifecycle
        // bindings, so stopSignal does not end them.
        watchPower();
        watchWifiVersion();
        // combineLatest emits once both sources have emitted and again whenever either changes;
        // each result goes to handleBleState on the main thread before the filter, so the cached
        // states it writes decide both the filter and isBleReady, and switchMap drops the previous
        // camera watch whenever a new BLE state passes.
        Observable.combineLatest(
                bcamDevice.behaviorBCamStateChanged(), cameraController.checkWifiHasConnected(),
                this::resolveBCamState
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onBleStateChanged)
                .filter(this::shouldProcessState)
                .switchMap(this::watchCameraState)
                .compose(Transformers.async())
                .takeUntil(stopSignal)
                .subscribe(new SimpleObserver<CameraState>() {
                    @Override
                    public void onNext(CameraState cameraState) {
                        handleCameraState(cameraState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private GeneralBCamDevice.BCamState resolveBCamState(GeneralBCamDevice.BCamState bCamState, Boolean wifiState) throws Exception {
        // Example: BLE reports DISCONNECTED, the wifi check is true and cameraState is
        // CAM_DISCONNECTED, so WIFI_CONNECTED is returned; with the camera connected the raw
        // DISCONNECTED passes through, and CONNECTED always wins over the wifi flag.
        Timber.i("state = %s  checkWifiHasConnected=%s", bCamState, wifiState);
        if (bCamState == BCamState.CONNECTED) {
            return bCamState;
        }

        // Wifi is up while the camera is not connected: treat it as wifi connected.
        if (wifiState && isCameraDisconnected()) {
            return BCamState.WIFI_CONNECTED;
        }
        return bCamState;
    }

    private void onBleStateChanged(BCamState state) throws Exception {
        Timber.i("ble connectCamera state changed %s", state);
        handleBleState(state);
    }

    private boolean shouldProcessState(BCamState state) throws Exception {
        // Once the camera is connected, BLE changes other than CHARGING still update the view
        // through onBleStateChanged but no longer restart the camera watch.
        return state == BCamState.CHARGING // handle for charging
                || isCameraDisconnected(); //camera not connected, so camera state should be watched
    }

    private ObservableSource watchCameraState(BCamState state) throws Exception {
        Timber.i("CameraState changed %s", state);
        // WIFI_CONNECTING is emitted first so the view shows progress before the controller's
        // first state; without a ready BLE link a single CAM_DISCONNECTED keeps the filter open
        // for the next BLE state.
        return isBleReady()
                ? cameraController.watchCamerState().startWith(WIFI_CONNECTING)
                : Observable.just(CAM_DISCONNECTED);
    }

    private void handleBleState(BCamState newState) {
        Timber.i("BleState =" + newState.getStateStr());
        // Stored before the switch; disconnectCamera in the CHARGING case overwrites it with
        // DISCONNECTED.
        bleState = newState;
        switch (newState) {
            case CONNECTED:
                view.showAttention();
                view.showBleConnected();
                // Each call replaces the previous wifi keep-alive subscription.
                openWifi();
                break;
            case DISCONNECTED:
                // Without any camera link the plain disconnected message is shown; after a link
                // existed the became-disconnected notice is shown instead.
                if (isCameraDisconnected()) {
                    view.showBleDisconnected();
                } else {
                    view.showBleBecameDisconnected();
                }
                break;
            case CHARGING:
                // A live camera link is reset and its wifi released; either way bleState ends as
                // CHARGING or DISCONNECTED, so isBleReady is false and watchCameraState emits only
                // CAM_DISCONNECTED.
                if (isCameraConnected()) {
                    disconnectCamera();

                    cameraController.freeWifi();
                }
                view.showBleCharging();
                bcamTracker.bcamStateChanged(CAM_CHARGING);
                break;
            case WIFI_CONNECTED:
                view.showAttention();
                view.showBleBecameDisconnected();
                break;
            default:
                break;
        }
    }

    private void handleCameraState(CameraState newState) {
        Timber.i("CameraState =" + newState.getStateStr());
        // Stored before the switch so isCameraConnected and the filter in start see it; retry and
        // wifi-connected states change only this value and the tracker.
        cameraState = newState;
        switch (newState) {
            case WIFI_CONNECTING:
                view.showWifiConnecting();
                break;
            case WIFI_CONNECT_ERROR:
                view.showWifiDisable();
                break;
            case WIFI_CONNECT_RETRY: {
                break;
            }
            case WIFI_CONNECTED:
                break;
            case CAM_CONNECTING:
                view.showConnecting();
                break;
            case CAM_CONNECT_RETRY: {
                break;
            }
            case CAM_CONNECT_ERROR:
                view.showDecodeTimeoutError();
                break;
            case CAM_CONNECTED:
                // Entering CAM_CONNECTED restores this vehicle's saved mirror flip, restarts the
                // mount-state watch and may reapply night vision.
                view.showMirrorFlip(CamStatusPrefs.getInstance().getMirrorFlip(vehicle.getId()));
                view.showCameraConnected();
                watchMountState();
                updateNightVision();
                break;
            case VIDEO_BLOCKING:
                view.showBlocking();
                break;
            case VIDEO_STREAMING:
                view.hideBlocking();
                break;
            case CAM_DISCONNECTED:
            default:
                // Any unlisted state is stored as CAM_DISCONNECTED, reopening the filter in start,
                // while the tracker below still receives the original newState.
                cameraState = CAM_DISCONNECTED;
                break;
        }
        bcamTracker.bcamStateChanged(newState);
    }

    private void openWifi() {
        // Emitting before subscribing ends any earlier keep-alive stream; the new one lives until
        // the next openWifi or stop, and errors are also reported to ExceptionTracker.
        openWifiSignal.onNext(RxVoid.INSTANCE);
        cameraController.openAndKeepCamWifi()
                .takeUntil(openWifiSignal)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(RxVoid RxVoid) {
                        Timber.i("ble sent open wifi command ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ExceptionTracker.trackException("openAndKeepCamWifi", e);
                    }
                });
    }

    private void watchPower() {
        // Only updates that carry a voltage reach the view and tracker; the subscription follows
        // the presenter lifecycle through bindToLifecycle.
        bcamDevice.bcamDataUpdate()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .filter(CamState::isVoltageAvailable)
                .subscribe(new SimpleObserver<CamState>() {
                    @Override
                    public void onNext(CamState state) {
                        float power = state.getPower();
                        view.setPowerInfo(power, state.isCharging());
                        bcamTracker.updatePower(power);
                    }
                });
    }

    private void watchWifiVersion() {
        // distinctUntilChanged plus the filter fire once each time the SSID match turns true;
        // after a one-second delay the firmware is read over wifi, saved on the device's version
        // manager and tracked, and the chain ends at the STOP activity event.
        cameraController.watchWifiMatchSSID()
                .distinctUntilChanged()
                .filter(BCamDetailPresenter::isWifiMatched)
                .delay(1, TimeUnit.SECONDS)
                .flatMapSingle(this::readWifiFirmware)
                .compose(Transformers.async())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo info) {
                        Timber.d("wifi 版本信息为 " + info.toString());
                        bcamDevice.getVersionManager().saveWifiVersion(info.getFirmware(), info.getHardware());
                        bcamTracker.trackReadWifiVersion(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ExceptionTracker.trackException("readWifiVersion", e);
                    }
                });
    }

    private static boolean isWifiMatched(Boolean matched) throws Exception {
        return matched;
    }

    private SingleSource readWifiFirmware(Boolean aBoolean) throws Exception {
        return cameraController.readFirmwareFromWifi();
    }

    private void updateNightVision() {
        // Example: the first CAM_CONNECTED toggles because nightVisionInitialized is false; a
        // later CAM_CONNECTED toggles only if the TimeUtils interval check passes, and since the
        // timestamp is refreshed on every call the interval counts from the last connection or
        // stop.
        boolean currentTimeIntervalAbove5Minute = TimeUtils.currentTimeIntervalAbove5Minute(lastCheckTimestamp);
        // If not initialized or more than 5 minutes passed since the last check, update the night vision.
        if (!nightVisionInitialized || currentTimeIntervalAbove5Minute) {
            nightVisionInitialized = true;
            toggleNightVision(vehicleConfig.isBcmInNight());
        }
        lastCheckTimestamp = TimeUtils.getGMTTimestamp();
    }

    private void watchMountState() {
        // Ending the earlier mount watch first keeps repeated CAM_CONNECTED events from stacking
        // subscriptions; the watch also ends at destroy.
        freeSignal.onNext(RxVoid.INSTANCE);
        CamStatusPrefs.getInstance()
                .watchMountState(getVehicleId())
                .takeUntil(freeSignal)
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean needMount) {
                        view.showNeedMount(needMount);
                    }
                });
    }

    private void disconnectCamera() {
        // Resetting both cached states lets the next BLE update pass the filter with isBleReady
        // false, then the controller is stopped.
        bleState = BCamState.DISCONNECTED;
        cameraState = CAM_DISCONNECTED;
        cameraController.stop();
    }

    @Override
    public String getVehicleId() {
        return vehicle.getId();
    }

    @Override
    public boolean isOwner() {
        return vehicle.isMine();
    }

    @Override
    public void stop() {
        // Ends the state pipeline and the wifi keep-alive, refreshes the night-vision timestamp,
        // then resets the states and stops the controller.
        stopSignal.onNext(RxVoid.INSTANCE);
        openWifiSignal.onNext(RxVoid.INSTANCE);
        lastCheckTimestamp = TimeUtils.getGMTTimestamp();
        disconnectCamera();
    }

    @Override
    public void destroy() {
        // Releases the controller without calling returnCamerAndCount, unlike free and
        // free2Calibrate.
        cameraController.release();
    }

    @Override
    public void free(boolean keep2Wifi) {
        // The mount watch ends before the controller is freed; keep2Wifi goes straight to the
        // controller, then returnCamerAndCount is called on the device.
        freeSignal.onNext(RxVoid.INSTANCE);
        cameraController.free(keep2Wifi);
        bcamDevice.returnCamerAndCount();
    }

    @Override
    public void free2Calibrate() {
        // Same order as free, but the controller is freed through freeButKeepWifi.
        freeSignal.onNext(RxVoid.INSTANCE);
        cameraController.freeButKeepWifi();
        bcamDevice.returnCamerAndCount();
    }

    @SuppressLint("CheckResult")
    @Override
    public void toggleNightVision(boolean inNight) {
        // On completion the view shows the requested mode; on error, including no completion
        // within ten seconds, it shows the opposite mode, and the subscription is dropped at
        // destroy.
        cameraController.toggleNightVision(inNight)
                .timeout(10, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(
                        () -> showNightVision(inNight),
                        e -> showNightVisionError(inNight, e)
                );
    }

    private void showNightVision(boolean inNight) throws Exception {
        view.showNightVision(inNight);
    }

    private void showNightVisionError(boolean inNight, Throwable e) throws Exception {
        view.showNightVision(!inNight);
    }

    @Override
    public boolean needShowGuideLine() {
        // Reads the config from the manager on each call, while getGuideLineConfig uses the
        // vehicleConfig captured in the constructor.
        return vehicle.getVehicleConfigManager().getVehicleConfig().isBcamGuidelineEnable();
    }

    @Override
    public GuideLineConfig getGuideLineConfig() {
        return vehicleConfig.getBcamGuideLineConfig();
    }

    @Override
    public CamTracker getBcamTracker() {
        return bcamTracker;
    }
}
