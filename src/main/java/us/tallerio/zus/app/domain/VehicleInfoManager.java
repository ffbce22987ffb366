/*
 * Builds a live snapshot of vehicle readings from whatever devices a device manager holds, and
 * publishes it to subscribers. Each time the device count changes, attach ends the previous
 * combined stream. It then builds a new one that merges charger voltage, tyre frames, OBD link,
 * rear camera data and dashcam link, sampled once per second. Every snapshot is the same
 * VehicleInfo object, changed in place. onVehicleAdd must run before anything uses the update-time
 * repository, because the repository is created there; the time is saved for each snapshot that
 * has data.
 */
package us.tallerio.zus.app.domain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.domain.device.ChargerDevice;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.device.ObdDevice;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.device.QbdDevice;
import us.tallerio.zus.app.domain.device.TpmsDevice;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.app.domain.interfactor.VehicleUpdateManager;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.history.service.VehicleLastUpdateTimeDO;
import us.tallerio.zus.history.service.VehicleUpdateTimeRepository;
import us.tallerio.zus.history.service.VehicleUpdateTimeWrapper;
import us.tallerio.zus.history.tpms.entity.SimpleDateTime;
import us.tallerio.zus.rx.SimpleObserver;

public class VehicleInfoManager implements VehicleUpdateManager {

    /**
     * One instance is reused for every emission: combineInfo overwrites its fields and returns it,
     * so a subscriber holding an earlier snapshot sees later values too.
     */
    private final VehicleInfo vehicleInfo = new VehicleInfo();
    /**
     * Replays the latest snapshot to late subscribers; an error or onVehicleRemove terminates it,
     * and after that it emits nothing more.
     */
    private final BehaviorSubject<VehicleInfo> vehicleInfoSubject = BehaviorSubject.create();
    /**
     * Ends the outer device-count subscription made in attach.
     */
    private final PublishSubject<RxVoid> detachSignal = PublishSubject.create();
    /**
     * Ends the current combined source, either when the device count changes or on detach.
     */
    private final PublishSubject<RxVoid> refreshSignal = PublishSubject.create();
    /**
     * Null until onVehicleAdd; saveLastUpdateTime and vehicleLastUpdateTime dereference it.
     */
    private VehicleUpdateTimeRepository historyService;
    private String vehicleId;

    public VehicleInfoManager() {

    }

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isFirstVehicle) {
        vehicleId = vehicle.getId();
        historyService = new VehicleUpdateTimeRepository();
    }

    @Override
    public void onPostVehicleAdded() {

    }

    @Override
    public void attach(final DeviceManager deviceManager) {
        // Only a change in count rebuilds the sources: for counts 2, 2, 3 the second 2 is dropped.
        // For 3, refreshSignal fires first, so the old combined source stops before flatMap
        // subscribes the new one. Without that signal flatMap would keep both alive and interleave
        // their snapshots.
        deviceManager.deviceCountChanges()
                .subscribeOn(Schedulers.io())
                .takeUntil(detachSignal)
                .distinctUntilChanged()
                .doOnNext((Integer integer) -> signalRefresh(integer))
                .flatMap((Integer integer) -> buildInfoSource(deviceManager, integer))
                .subscribe(new SimpleObserver<VehicleInfo>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VehicleInfo vehicleInfo) {
                        Timber.v("onNext" + vehicleInfo.toString());
                        vehicleInfoSubject.onNext(vehicleInfo);
                        onVehicleInfo(vehicleInfo);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        // Passing the error on terminates vehicleInfoSubject for good, so
                        // subscribers receive no later snapshots.
                        vehicleInfoSubject.onError(e);
                    }
                });
    }

    private void signalRefresh(Integer integer) throws Exception {
        refreshSignal.onNext(RxVoid.INSTANCE);
    }

    /**
     * combineLatest emits only after all five sources have emitted once, so voltage and TPMS are
     * seeded with placeholders and absent devices fall back to single default values. sample then
     * forwards at most the latest combination each second, dropping the ones in between and
     * emitting nothing in a second with no new combination.
     */
    private ObservableSource buildInfoSource(DeviceManager deviceManager, Integer integer) throws Exception {
        return Observable.<Integer, TireFrameDO, Boolean, CamState, Boolean, VehicleInfo>combineLatest(
                voltageSource(deviceManager),
                tpmsSource(deviceManager),
                obdConnectedSource(deviceManager),
                bcamDataSource(deviceManager),
                dcamConnectedSource(deviceManager),
                (voltage, tireFrameDO, obdConnected, camState, dcamConnected)
                        -> combineInfo(voltage, tireFrameDO, obdConnected, camState, dcamConnected))
                .takeUntil(refreshSignal)
                .sample(1, TimeUnit.SECONDS);
    }

    /**
     * Writes all five inputs into the shared instance and returns that same instance, not a new
     * one.
     */
    private VehicleInfo combineInfo(Integer voltage,
                                               TireFrameDO tireFrameDO,
                                               Boolean isObdConnected,
                                               CamState camState,
                                               Boolean dcamConnected
    ) throws Exception {
        vehicleInfo.setObdConnected(isObdConnected);
        vehicleInfo.setDCConnected(dcamConnected);
        vehicleInfo.update(voltage, camState, tireFrameDO);
        return vehicleInfo;
    }

    /**
     * Uses the connection stream of the first OBD kind present, in the order general OBD, public
     * OBD, QBD; with none, it emits false once so combineLatest is not held back.
     */
    private Observable<Boolean> obdConnectedSource(DeviceManager deviceManager) {
        if (deviceManager.hasGeneralObd()) {
            ObdDevice2 obdDevice2 = (ObdDevice2) deviceManager.getGeneralObd();
            assert obdDevice2 != null;
            return obdDevice2.connectedStatusNotify();
        }
        if (deviceManager.hasGeneralObdPub()) {
            ObdDevice obdDevice = (ObdDevice) deviceManager.getGeneralObdPub();
            assert obdDevice != null;
            return obdDevice.connectedStatusNotify();
        }
        if (deviceManager.hasGeneralQBD()) {
            QbdDevice qbdDevice = (QbdDevice) deviceManager.getGeneralQBD();
            assert qbdDevice != null;
            return qbdDevice.connectedStatusNotify();
        }
        return Observable.just(false);
    }

    /**
     * A missing dashcam counts as disconnected and emits false once.
     */
    private Observable<Boolean> dcamConnectedSource(DeviceManager deviceManager) {
        DcamDevice2 gDcam2 = (DcamDevice2) deviceManager.getGeneraDCam();
        if (gDcam2 == null) {
            return Observable.just(false);
        }
        return gDcam2.watchConnectState();
    }

    /**
     * Without a rear camera, CamState.INSTANCE is emitted once as the camera state.
     */
    private Observable<CamState> bcamDataSource(DeviceManager deviceManager) {
        GeneralBCamDevice generalBCamDevice = (GeneralBCamDevice) deviceManager.getGeneraBCam();
        if (generalBCamDevice == null) {
            return Observable.just(CamState.INSTANCE);
        }
        return generalBCamDevice.bcamDataUpdate();
    }

    /**
     * startWith lets a snapshot form before the charger reports its first voltage; the no-voltage
     * value from VehicleInfo is used in both branches.
     */
    private Observable<Integer> voltageSource(DeviceManager deviceManager) {
        ChargerDevice chargerDevice = (ChargerDevice) deviceManager.getGeneralCharger();
        if (chargerDevice != null) {
            return chargerDevice.voltageUpdates().startWith(VehicleInfo.getNoVoltage());
        } else {
            return Observable.just(VehicleInfo.getNoVoltage());
        }
    }

    /**
     * As with voltage, the empty tyre frame lets a snapshot form before the first real frame
     * arrives.
     */
    private Observable<TireFrameDO> tpmsSource(DeviceManager deviceManager) {
        TpmsDevice tpmsDevice = (TpmsDevice) deviceManager.getGeneralTpms();
        if (tpmsDevice != null) {
            return tpmsDevice.tireFrameUpdatesWithCalibrat().startWith(VehicleInfo.getEmptyTireFrame());
        } else {
            return Observable.just(VehicleInfo.getEmptyTireFrame());
        }
    }

    @Override
    public void detach(DeviceManager deviceManager) {
        // refreshSignal goes first so the inner combined source completes; detachSignal alone
        // would end only the outer count stream, and flatMap would keep the inner one running.
        refreshSignal.onNext(RxVoid.INSTANCE);
        detachSignal.onNext(RxVoid.INSTANCE);
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // Completes only the published stream; the device subscription itself ends only through
        // detach.
        vehicleInfoSubject.onComplete();
    }

    @Override
    public Observable<VehicleInfo> vehicleInfoUpdates() {
        // hide keeps callers from casting back to the subject and pushing values into it.
        return vehicleInfoSubject.hide();
    }

    private void onVehicleInfo(VehicleInfo vehicleInfo) {
        // The save is attempted only for snapshots that report data, and only once a vehicle id is
        // known; its result is ignored.
        if (vehicleInfo.isVehicleInfoAvailable()
                && !TextUtils.isEmpty(vehicleId)) {
            saveLastUpdateTime(vehicleId).subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {

                }
            });
        }
    }

    private Observable<Boolean> saveLastUpdateTime(@NonNull String vehicleId) {
        VehicleUpdateTimeWrapper vehicleUpdateTimeWrapper = new VehicleUpdateTimeWrapper();
        SimpleDateTime dateTime = SimpleDateTime.createFakeTime();
        vehicleUpdateTimeWrapper.setVehicleId(vehicleId);
        vehicleUpdateTimeWrapper.setFakeTime(dateTime);
        // Any success maps to true and any error to false, so a failed save never reaches the
        // observer's onError.
        return historyService.updateLastUpdateTime(vehicleUpdateTimeWrapper).map(VehicleInfoManager::toSuccess)
                .onErrorReturnItem(false);
    }

    private static Boolean toSuccess(VehicleLastUpdateTimeDO result) throws Exception {
        return true;
    }

    @Override
    public Observable<VehicleUpdateTimeWrapper> vehicleLastUpdateTime() {
        // When the repository finds no record, an empty wrapper is emitted instead of completing
        // with nothing.
        return historyService.lastVehicleUpdateTime(vehicleId)
                .map(VehicleUpdateTimeWrapper::new)
                .defaultIfEmpty(VehicleUpdateTimeWrapper.createEmpty())
                .toObservable();
    }
}
