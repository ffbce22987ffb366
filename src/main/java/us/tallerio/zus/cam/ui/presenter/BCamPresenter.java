/*
 * Drives the camera view for a vehicle chosen by id with the same state pipeline as the detail
 * presenter: the device's BLE state is merged with the camera's wifi check, each BLE state updates
 * the view, and while the camera is disconnected or charging a fresh camera-state stream replaces
 * the previous one. It keeps no power, version, mount or night-vision watches, releases the wifi
 * on every CHARGING state, and saves guideline settings through the vehicle's config manager. stop
 * ends the pipeline and the wifi keep-alive through subject signals and resets both cached states;
 * free releases the controller without keeping wifi.
 */
package us.tallerio.zus.cam.ui.presenter;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.device.AppForegroundBCamDevice;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice.BCamState;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.cam.camer.CameraWifiController;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.ui.view.BCamView;
import us.tallerio.zus.cam.ui.data.CameraState;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

import static us.tallerio.zus.cam.ui.data.CameraState.CAM_CONNECTED;
import static us.tallerio.zus.cam.ui.data.CameraState.CAM_DISCONNECTED;
import static us.tallerio.zus.cam.ui.data.CameraState.VIDEO_BLOCKING;
import static us.tallerio.zus.cam.ui.data.CameraState.VIDEO_STREAMING;
import static us.tallerio.zus.cam.ui.data.CameraState.WIFI_CONNECTING;

public class BCamPresenter extends LifecyclePresenter<BCamView> implements BCamContract {
    @Inject
    private VehicleManager vehicleInteractor;
    /**
     * Ends the current openAndKeepCamWifi subscription; emitted at the start of each openWifi and
     * in stop.
     */
    private Subject<RxVoid> wifiStopSignal = PublishSubject.create();
    /**
     * Completes the state pipeline built in start when stop emits.
     */
    private Subject<RxVoid> stopSignal = PublishSubject.create();
    /**
     * While CAM_DISCONNECTED, every BLE update reaches the camera watch and resolveBCamState may
     * turn a wifi-up signal into WIFI_CONNECTED.
     */
    private CameraState cameraState = CAM_DISCONNECTED;
    private BCamState bleState = BCamState.DISCONNECTED;

    private Vehicle vehicle;
    /**
     * Injected, then replaced in the constructor by the looked-up vehicle's own manager when that
     * vehicle exists; saveGuideLineConfig writes through it.
     */
    @Inject
    private VehicleConfigManager vehicleConfigManager;
    private VehicleConfig vehicleConfig;
    private AppForegroundBCamDevice bcamDevice;
    private CameraWifiController cameraController;

    public BCamPresenter(BCamView view, String vehicleId) {
        super(view);
        AppInjector.inject(this);

        // With no vehicle for vehicleId the constructor returns early, leaving vehicle, the config
        // and the controller null; with a vehicle but no camera device only cameraController stays
        // null.
        vehicle = vehicleInteractor.getVehicle(vehicleId);
        if (vehicle == null) {
            return;
        }
        vehicleConfigManager = vehicle.getVehicleConfigManager();
        vehicleConfig = vehicleConfigManager.getVehicleConfig();
        bcamDevice = (AppForegroundBCamDevice) vehicle.getDeviceManager().getGeneraBCam();
        if (bcamDevice == null) {
            return;
        }

        cameraController = bcamDevice.getCamerAndCount();
    }

    @Override
    public void initDisplayView(CameraDisplayController cameraDisplayController) {
        cameraController.bindDisplayView(cameraDisplayController);
        // The mirror flip saved for this vehicle is applied as soon as the display is bound.
        cameraDisplayController.setMirrorFlip(CamStatusPrefs.getInstance().getMirrorFlip(vehicle.getId()));
    }

    @Override
    public void start() {
        // handleBleState runs in doOnNext before the filter, so the cached states it writes decide
        // both the filter and isBleReady; switchMap drops the previous camera watch whenever a new
        // BLE state passes.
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
                });
    }

    private GeneralBCamDevice.BCamState resolveBCamState(GeneralBCamDevice.BCamState bCamState, Boolean wifiState) throws Exception {
        // Example: DISCONNECTED with the wifi check true and no camera link yields WIFI_CONNECTED;
        // CONNECTED is always returned as is.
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
        // Once the camera is connected only CHARGING restarts the camera watch; other BLE changes
        // just go through handleBleState.
        return state == BCamState.CHARGING // handle for charging
                || isCameraDisconnected(); //camera not connected, so camera state should be watched
    }

    private ObservableSource watchCameraState(BCamState state) throws Exception {
        Timber.i("CameraState changed %s", state);
        // WIFI_CONNECTING shows progress before the controller's first state; without a ready BLE
        // link a single CAM_DISCONNECTED keeps the filter open.
        return isBleReady()
                ? cameraController.watchCamerState().startWith(WIFI_CONNECTING)
                : Observable.just(CAM_DISCONNECTED);
    }

    private void handleBleState(BCamState state) {
        // A WIFI_CONNECTED state from resolveBCamState falls to default and changes only this
        // field, which is enough for isBleReady to start the camera watch.
        bleState = state;
        switch (state) {
            case CONNECTED:
                openWifi();
                break;
            case DISCONNECTED:
                // A live camera link is reset first; resetConnection also overwrites bleState with
                // DISCONNECTED.
                if (isCameraConnected()) {
                    resetConnection();
                }
                view.showBleDisconnected();
                break;
            case CHARGING:
                // The wifi is released even with no camera link; bleState is then CHARGING or
                // DISCONNECTED, so the camera watch emits only CAM_DISCONNECTED.
                if (isCameraConnected()) {
                    resetConnection();
                }

                cameraController.freeWifi();
                view.showBleCharging();
                break;
            default:
                break;
        }
    }

    private void handleCameraState(CameraState newState) {
        // Stored before the switch so isCameraConnected and the filter see it; VIDEO_BLOCKING and
        // VIDEO_STREAMING only update this value, which counts as connected.
        cameraState = newState;
        switch (newState) {
            case WIFI_CONNECTING:
                view.showWifiConnecting();
                break;
            case WIFI_CONNECT_ERROR:
                view.showWifiDisable();
                break;
            case WIFI_CONNECTED:
                break;
            case CAM_CONNECTING:
                view.showConnecting();
                break;
            case CAM_CONNECT_ERROR:
                view.showDecodeTimeoutError();
                break;
            case CAM_CONNECTED:
                view.showCameraConnected();
                break;
            case VIDEO_BLOCKING:
            case VIDEO_STREAMING:
                break;
            case CAM_DISCONNECTED:
            default:
                // Unhandled states are stored as CAM_DISCONNECTED, so the filter lets the next BLE
                // state restart the watch.
                cameraState = CAM_DISCONNECTED;
                break;
        }
    }

    private void openWifi() {
        // Emitting before subscribing ends any earlier keep-alive stream; the new one lives until
        // the next openWifi or stop.
        wifiStopSignal.onNext(RxVoid.INSTANCE);
        cameraController.openAndKeepCamWifi()
                .takeUntil(wifiStopSignal)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(RxVoid RxVoid) {
                        Timber.i("ble sent open wifi command ");
                    }
                });
    }

    private void resetConnection() {
        // Resetting both cached states lets the next BLE update pass the filter with isBleReady
        // false, then the controller is stopped.
        cameraState = CAM_DISCONNECTED;
        bleState = BCamState.DISCONNECTED;
        cameraController.stop();
    }

    @Override
    public void stop() {
        // Ends the pipeline and the wifi keep-alive before resetting; releasing the controller is
        // left to free.
        stopSignal.onNext(RxVoid.INSTANCE);
        wifiStopSignal.onNext(RxVoid.INSTANCE);
        resetConnection();
    }

    @Override
    public void free() {
        cameraController.free(false);  //Don't keep wifi.
        // Called after the controller is freed, on the device the controller came from.
        bcamDevice.returnCamerAndCount();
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
        return isBleConnected() || bleState == BCamState.WIFI_CONNECTED;
    }

    @Override
    public String getVehicleId() {
        return vehicle.getId();
    }

    @Override
    public GuideLineConfig getGuideLineConfig() {
        return vehicleConfig.getBcamGuideLineConfig();
    }

    @Override
    public Single<Boolean> saveGuideLineConfig(GuideLineConfig guideLineConfig) {
        // Result comes from setBcamGuidelineConfig2Local; getGuideLineConfig keeps reading the
        // vehicleConfig captured at construction.
        return vehicleConfigManager.setBcamGuidelineConfig2Local(guideLineConfig);
    }
}
