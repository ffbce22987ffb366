/*
 * Drives a dashboard view from the selected vehicle and its devices. onStart subscribes to vehicle
 * changes. For each vehicle it disposes lifecycleBinder, resets units and views, then calls
 * bindVehicleStreams. That method feeds charger, tire, camera and OBD sources into BehaviorSubject
 * connection flags and into direct view updates. The flags are drawn on the main thread and passed
 * to a DeviceStateTracker. Availability flags are published after binding and read through the
 * Single-returning contract methods; onStop disposes both the vehicle subscription and
 * lifecycleBinder, so onStart must run again before updates resume.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter;

import android.support.v4.util.Pair;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.mvp.BasePresenter;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.dashboard.main.DeviceStateTracker;
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.dashboard.voltage.util.VoltageThresholds;
import us.tallerio.zus.history.service.VehicleUpdateTimeWrapper;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.BatteryReplaceFragment;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;
import us.tallerio.zus.rx.DisposeTrigger;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.NotNullPredicate;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.Triple;

public class DashboardPresenter2 extends BasePresenter<DashboardView> implements DashboardContract {

    /**
     * Holds the tire layout for the current vehicle. It is re-initialised from the TPMS config
     * only when the vehicle changes, and it is updated in place by each tire frame in
     * buildTireItems.
     */
    private TireInfoManager tireInfoHolder = new TireInfoManager();
    /**
     * Receives every vehicle switch and every connection and warning state that reaches the view,
     * so its state follows the most recent vehicle bound.
     */
    private DeviceStateTracker tracker = new DeviceStateTracker();

    /**
     * Connection flags start at false, so each one holds a value from construction. Subscribers,
     * including the six-way combineLatest in bindVehicleStreams, therefore get a value at once.
     * They keep their last value across vehicle switches, and bindVehicleStreams pushes false
     * explicitly when the new vehicle lacks the device.
     */
    private Subject<Boolean> chargerConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> tpmsConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> obdConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> bcamConnected = BehaviorSubject.createDefault(false);
    private Subject<Boolean> dcamConnected = BehaviorSubject.createDefault(false);
    /**
     * Availability flags have no default. Until onNext has run at least once, the contract methods
     * built on firstOrError wait for the first value instead of answering at once.
     */
    private Subject<Boolean> voltageAvailableSubject = BehaviorSubject.create();
    private Subject<Boolean> tireInfoAvailableSubject = BehaviorSubject.create();
    private Subject<Boolean> bcamAvailableSubject = BehaviorSubject.create();
    private Subject<Boolean> dcamAvailableSubject = BehaviorSubject.create();
    private Subject<Boolean> tpmsAvailable = BehaviorSubject.create();
    /**
     * Has no default either, but attach seeds it with false. Without that seed, the car connection
     * combineLatest in bindVehicleStreams would never emit until a tire frame had been processed.
     */
    private Subject<Boolean> tireFrameAvailable = BehaviorSubject.create();

    @Inject
    private VehicleManager vehicleRepository;
    @Inject
    private ObdDataStore obdDataStore;
    @Inject
    private AccountManager accountManager;

    @Inject
    private DisposeTrigger lifecycleBinder;
    private UserConfig userConfig;

    private Disposable vehicleDisposable;
    private Vehicle currentVehicle;

    public DashboardPresenter2() {
        AppInjector.inject(this);
    }

    @Override
    public void attach(DashboardView view) {
        super.attach(view);
        tireFrameAvailable.onNext(false);
    }

    @Override
    public void onStart() {
        // Re-read on every start, so unit changes made while stopped take effect. The watch
        // methods capture units once, when they are bound.
        userConfig = accountManager.getUserConfigManager().getUserConfig();

        // Each emitted VehiclePair is reduced to its vehicle and delivered asynchronously. The
        // handler below then rebuilds all per-vehicle streams.
        vehicleRepository.currentVehicleChanges()
                .map(DashboardPresenter2::extractVehicle)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Vehicle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that onStop can end this subscription directly, in addition to
                        // whatever bindToLifecycle does.
                        vehicleDisposable = d;
                    }

                    @Override
                    public void onNext(Vehicle vehicle) {
                        // Disposed before bindVehicleStreams binds the new set through
                        // lifecycleBinder. Re-emission of the same vehicle therefore rebinds
                        // rather than stacking a second copy of each stream.
                        lifecycleBinder.dispose();
                        view.resetViewUnit(userConfig.getPressureUnit(), userConfig.getSpeedUnit(), userConfig.getTemperatureUnit());
                        // On the first emission currentVehicle is null, and equals(null) is false.
                        // The views are therefore reset and the tire holder initialised. When the
                        // same vehicle is emitted again, existing view contents and tire state are
                        // kept.
                        if (!vehicle.equals(currentVehicle)) {
                            view.resetAllViews();
                            tireInfoHolder.init(vehicle.getVehicleConfigManager().getTpmsConfigManager());
                        }

                        tracker.update(vehicle);
                        bindVehicleStreams(vehicle);
                        refreshVehicleAlerts(vehicle);
                        // Published after the streams are bound. For example, a vehicle with no
                        // charger but with voltage history still reports voltage as available,
                        // which lets the view offer history even when live data cannot arrive.
                        voltageAvailableSubject.onNext(vehicle.hasGeneralCharger() || vehicle.hasVoltageHistory());
                        tireInfoAvailableSubject.onNext(vehicle.hasGeneralTpms() || vehicle.hasTirePressureHistory());
                        tpmsAvailable.onNext(vehicle.hasGeneralTpms());
                        bcamAvailableSubject.onNext(vehicle.hasGeneraBCam());
                        dcamAvailableSubject.onNext(vehicle.hasGeneraDCam());

                        currentVehicle = vehicle;
                    }
                });
    }

    /**
     * Takes only the second element of the pair; the first is ignored.
     */
    private static Vehicle extractVehicle(VehicleManager.VehiclePair pair) throws Exception {
        return pair.second;
    }

    /**
     * Starts this vehicle's warnings and checks its voltage cache. It then walks every vehicle
     * from listVehicle, not just the current one, and raises the battery replacement alert for
     * each that has a charger. With three vehicles, two of them with chargers, alert runs twice on
     * each vehicle change.
     */
    private void refreshVehicleAlerts(Vehicle vehicle) {

        vehicle.getVehicleWarningManager()
                .startWarning();

        vehicle.getVoltageHistoryManager()
                .checkVoltageCache();

        List<Vehicle> vehicles = vehicleRepository.listVehicle();
        for (Vehicle v : vehicles) {
            if (v.hasGeneralCharger()) {
                BatteryReplaceFragment.alert(ZusApplication.getInstance(), v.getId());
            }
        }
    }

    @Override
    public void onStop() {
        if (vehicleDisposable != null) {
            vehicleDisposable.dispose();
        }
        lifecycleBinder.dispose();
    }


    @Override
    public boolean shouldShowUpgradedDialog() {
        return !obdDataStore.isUpgradedDialogShowed();
    }

    @Override
    public void showedUpgradedDialog() {
        obdDataStore.setUpgradedDialogShowed(true);
    }

    /**
     * Each device group is either watched or has its flag forced to false. This keeps a flag from
     * a previous vehicle from showing a connection the current vehicle cannot have. Tire frame and
     * tire info are watched even without TPMS, because tire history can exist without the sensor.
     * The renderers below subscribe after the watchers. Because the flags are BehaviorSubjects,
     * they still receive the current value.
     */
    private void bindVehicleStreams(@NonNull final Vehicle vehicle) {
        if (vehicle.hasGeneralCharger()) {
            watchCharger(vehicle);
            watchVoltage(vehicle);
        } else {
            chargerConnected.onNext(false);
        }

        if (!vehicle.hasGeneralTpms()) {
            tpmsConnected.onNext(false);
        }
        watchTireFrame(vehicle);
        watchTireInfo(vehicle);

        if (vehicle.hasGeneraBCam()) {
            watchBcam(vehicle);
            watchBcamVoltage(vehicle);
        } else {
            bcamConnected.onNext(false);
        }

        if (vehicle.hasGeneralObdMonitor()) {
            watchObdConnection(vehicle);
            watchSpeed(vehicle);
            watchEngineRpm(vehicle);
            watchBoost(vehicle);
            watchEngineLoad(vehicle);
            watchCoolant(vehicle);
            watchChart(vehicle);
        } else {
            obdConnected.onNext(false);
        }

        if (vehicle.hasGeneraDCam()) {
            watchDcam(vehicle);
        } else {
            dcamConnected.onNext(false);
        }

        // distinctUntilChanged stops the repeated true that watchVehicleInfo emits for every
        // matching info from redrawing the view on each packet.
        chargerConnected.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        view.updateChargerConnectionState(connected);
                        tracker.trackChargerState(connected);
                    }
                });
        tpmsConnected.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        view.updateTpmsConnectionState(connected);
                        tracker.trackTpmsState(connected);
                    }
                });
        bcamConnected.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean bcamConnected) {
                        view.updateBCamConnectionState(bcamConnected);
                        tracker.trackBcamState(bcamConnected);
                    }
                });

        // When the vehicle has an OBD monitor, the value the subject replays on subscribe is
        // skipped. That value is the default or one from the previous vehicle, so the view waits
        // for a value delivered by watchObdConnection. Without a monitor, the false pushed above
        // is shown at once.
        obdConnected.skip(vehicle.hasGeneralObdMonitor() ? 1 : 0)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        view.updateOBDConnectionState(connected);
                        tracker.trackOBDState(connected);
                    }
                });


        dcamConnected.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        view.updateDCamConnectionState(connected);
                    }
                });

        // All six flags must have emitted before anything is produced, though only the OBD and
        // tire frame flags are used. The pair is deduplicated; then switchMap drops the previous
        // last-update-time stream and subscribes a fresh one for each new pair. The view therefore
        // gets (obd, tireFrame, timestamp) each time either flag changes or the vehicle's update
        // time moves.
        Observable.combineLatest(
                chargerConnected, tpmsConnected, bcamConnected, obdConnected, tireFrameAvailable, dcamConnected,
                DashboardPresenter2::combineStates)
                .distinctUntilChanged()
                .switchMap(pair -> observeCarConnection(vehicle, pair))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<Triple<Boolean, Boolean, Long>>bind())
                .subscribe(new SimpleObserver<Triple<Boolean, Boolean, Long>>() {
                    @Override
                    public void onNext(Triple<Boolean, Boolean, Long> state) {
                        view.updateCarConnectionState(state.first, state.second, state.third);
                    }
                });
    }

    /**
     * Discards four of the six inputs. They take part only to delay the first emission and to
     * re-trigger the combination, which distinctUntilChanged then filters when the pair is equal.
     */
    @SuppressWarnings("unchecked")
    private static Pair combineStates(Boolean chargerConnected, Boolean tpmsConnected, Boolean bcamConnected,
                                      Boolean obdConnected, Boolean tireFrameAvailable, Boolean dcamConnected) throws Exception {
        return Pair.create(obdConnected, tireFrameAvailable);
    }

    /**
     * Each update time emitted for the vehicle is tagged with the pair captured when switchMap
     * subscribed.
     */
    private static ObservableSource observeCarConnection(Vehicle vehicle, Pair carState) throws Exception {
        return vehicle.getVehicleDataManager()
                .vehicleLastUpdateTime()
                .map(time -> combineWithTimestamp(carState, time));
    }

    @SuppressWarnings("unchecked")
    private static Triple combineWithTimestamp(Pair carState, VehicleUpdateTimeWrapper carUpdate) throws Exception {
        return Triple.create(carState.first, carState.second, carUpdate.getTimestamp());
    }

    // Reports true on each matching info; a 3 second gap reports false and the watch restarts.
    private void watchVehicleInfo(Vehicle vehicle, Predicate<VehicleInfo> filter, Subject<Boolean> connected) {
        // The timeout measures from subscription and between matching items, so a first match must
        // also arrive within 3 seconds. Any upstream error, not only the timeout, marks the flag
        // false, and retry resubscribes without limit. Items that fail the filter do not reset the
        // timer.
        vehicle.vehicleInfoChanges()
                .filter(filter)
                .timeout(3, TimeUnit.SECONDS)
                .doOnError(e -> markDisconnected(connected, e))
                .retry()
                .compose(lifecycleBinder.<VehicleInfo>bind())
                .subscribe(new SimpleObserver<VehicleInfo>() {
                    @Override
                    public void onNext(VehicleInfo info) {
                        connected.onNext(true);
                    }
                });
    }

    /**
     * Ignores the error itself; only the transition to false is recorded.
     */
    private static void markDisconnected(Subject subject, Throwable e) throws Exception {
        subject.onNext(false);
    }

    @Override
    public Single<Boolean> voltageAvailable() {
        return voltageAvailableSubject.firstOrError()
                .onErrorReturnItem(false);
    }

    /**
     * Uses a voltage reading as the proof that the charger is alive. Three seconds without one
     * turns chargerConnected false.
     */
    private void watchCharger(Vehicle vehicle) {
        watchVehicleInfo(vehicle,
                DashboardPresenter2::isVoltageAvailable,
                chargerConnected);
    }

    private static boolean isVoltageAvailable(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.isVoltageAvailable();
    }

    private void watchVoltage(Vehicle vehicle) {
        // Concatenating the last known info before live changes lets the view show a voltage
        // immediately. It does not need to wait for the next packet. Only infos carrying a voltage
        // pass through.
        Observable.concat(
                vehicle.vehicleInfoLast(),
                vehicle.vehicleInfoChanges())
                .filter(DashboardPresenter2::hasVoltageReading)
                .map(DashboardPresenter2::voltageOf)
                .compose(Transformers.async())
                .compose(lifecycleBinder.<Float>bind())
                .subscribe(new SimpleObserver<Float>() {
                    @Override
                    public void onNext(Float voltage) {
                        view.updateVoltage(voltage);
                        // The warning level is derived from the same reading shown in the view.
                        // The tracker is told the charger is present, together with that level.
                        String voltageWarningWithoutGood = VoltageThresholds.getVoltageWarningWithoutGood(voltage);
                        tracker.trackChargerWarning(true, voltageWarningWithoutGood);
                    }
                });
    }

    private static boolean hasVoltageReading(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.isVoltageAvailable();
    }

    private static Float voltageOf(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.getVoltage();
    }

    @Override
    public Single<Boolean> bcamAvailable() {
        return bcamAvailableSubject.firstOrError()
                .onErrorReturnItem(false);
    }

    /**
     * Live camera infos set bcamConnected true. A 3 second gap sets it false through
     * watchVehicleInfo.
     */
    private void watchBcam(Vehicle vehicle) {
        watchVehicleInfo(vehicle,
                DashboardPresenter2::isBcamConnected,
                bcamConnected);
    }

    private static boolean isBcamConnected(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.isBCamConnected();
    }

    private void watchBcamVoltage(Vehicle vehicle) {
        // Unlike watchVoltage, there is no filter and no replay of the last info, so every live
        // info, camera or not, is mapped to its camera data. Nothing is shown until the next
        // packet arrives.
        vehicle.vehicleInfoChanges()
                .map(DashboardPresenter2::camDataOf)
                .compose(Transformers.async())
                .compose(lifecycleBinder.<CamState>bind())
                .subscribe(new SimpleObserver<CamState>() {
                    @Override
                    public void onNext(CamState camState) {
                        view.updateBCamVoltage(camState.getVoltage(), camState.getChargeVoltage(),
                                camState.isWifiConnected());

                        // Low battery is judged from the battery voltage and charging from the
                        // separate charge voltage. The tracker receives both flags with presence
                        // set to true.
                        boolean lowBattery = BatteryUtil.isLowBattery(camState.getVoltage());
                        boolean charging = BatteryUtil.isCharging(camState.getChargeVoltage());
                        tracker.trackBCamWarning(true, charging, lowBattery);
                    }
                });
    }

    private static CamState camDataOf(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.getCamDataDO();
    }

    @Override
    public Single<Boolean> tireInfoAvailable() {
        return tireInfoAvailableSubject.firstOrError()
                .onErrorReturnItem(false);
    }

    /**
     * Drives tpmsConnected from infos that really carry a tire frame. It is bound whether or not
     * the vehicle has TPMS, after bindVehicleStreams has already pushed false for vehicles without
     * it.
     */
    private void watchTireFrame(Vehicle vehicle) {
        watchVehicleInfo(vehicle,
                DashboardPresenter2::isTireFrameReady,
                tpmsConnected);
    }

    private static boolean isTireFrameReady(VehicleInfo vehicleInfo) throws Exception {
        return vehicleInfo.isTireFrameAvailableReally();
    }

    private void watchTireInfo(Vehicle vehicle) {
        // The tire list starts with the holder's default list, so the view shows empty tiles
        // before the first frame. It then takes the last and live infos that carry a frame.
        // combineLatest pairs the list with both TPMS flags. tpmsConnected always has a value.
        // tpmsAvailable has none for the first vehicle until onStart publishes it just after
        // binding, so the first emission waits for that.
        Observable.combineLatest(
                Observable.concat(
                        vehicle.vehicleInfoLast(),
                        vehicle.vehicleInfoChanges())
                        .filter(VehicleInfo::isTireFrameAvailableReally)
                        .map(VehicleInfo::getTireFrameDO)
                        .map(this::buildTireItems)
                        .startWith(tireInfoHolder.getDefaultTireInfoList()),
                tpmsConnected.hide(), tpmsAvailable.hide(),
                DashboardPresenter2::combineTireInfo)
                .compose(Transformers.async())
                .compose(lifecycleBinder.<Triple<List<TireData>, Boolean, Boolean>>bind())
                .subscribe(new SimpleObserver<Triple<List<TireData>, Boolean, Boolean>>() {
                    @Override
                    public void onNext(Triple<List<TireData>, Boolean, Boolean> triple) {
                        view.updateTireInfo(triple.first, triple.second, triple.third);
                    }
                });
    }

    /**
     * Runs inside map, so its side effects happen once per frame. tireFrameAvailable goes false
     * when every tire reports changed. The holder is updated, and the tracker sees the new list
     * before the same list is returned to the view.
     */
    private List buildTireItems(TireFrameDO tireFrameDO) throws Exception {
        tireFrameAvailable.onNext(!tireFrameDO.isAllTireChanged());
        tireInfoHolder.updateTireFrame(tireFrameDO);
        tracker.trackTpmsWarning(true, tireInfoHolder.listTireInfoItem());
        return tireInfoHolder.listTireInfoItem();
    }

    @SuppressWarnings("unchecked")
    private static Triple<List<TireData>, Boolean, Boolean> combineTireInfo(List<TireData> tireInfo, Boolean tpmsConnected, Boolean tpmsAvailable) throws Exception {
        return Triple.create(tireInfo, tpmsConnected, tpmsAvailable);
    }

    private void watchObdConnection(Vehicle vehicle) {
        // Relays the monitor's connection state into obdConnected. The renderers, the car state
        // combination and watchChart read it from there.
        vehicle.getGeneralObdMonitor()
                .behaviorConnectChanged()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        obdConnected.onNext(aBoolean);
                    }
                });
    }

    private void watchSpeed(Vehicle vehicle) {
        // Falls back to MPH only if no user config was loaded. The unit is fixed at bind time, and
        // a later change takes effect on the next rebind.
        final SpeedUnit speedUnit = userConfig == null ? SpeedUnit.MPH : userConfig.getSpeedUnit();

        ObdMonitorManager monitor = vehicle.getEzzySaverManager();

        monitor.monitorSpeed()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<SpeedModel>bind())
                .subscribe(new SimpleObserver<SpeedModel>() {
                    @Override
                    public void onNext(@NonNull SpeedModel speedModel) {
                        view.updateSpeed(speedModel, speedUnit);
                    }
                });

        // The stored maximum for this vehicle is emitted ahead of live readings, with nulls
        // dropped, before LocationObservables.bigger is applied. monitorSpeed is subscribed a
        // second time here, separately from the current speed stream above.
        LocationObservables.bigger(Observable.concat(
                obdDataStore.findMaxSpeed(vehicle.getId()).toObservable(),
                monitor.monitorSpeed()
        ).filter(new NotNullPredicate<>()))
                .compose(Transformers.async())
                .compose(lifecycleBinder.<SpeedModel>bind())
                .subscribe(new SimpleObserver<SpeedModel>() {
                    @Override
                    public void onNext(@NonNull SpeedModel speedModel) {
                        view.updateMaxSpeed(speedModel, speedUnit);
                    }
                });
    }

    /**
     * Same shape as watchSpeed: one subscription for the current RPM and a second one for the max.
     * The max starts from the stored value in obdDataStore.
     */
    private void watchEngineRpm(Vehicle vehicle) {
        ObdMonitorManager monitor = vehicle.getEzzySaverManager();

        monitor
                .monitorRpm()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<RpmModel>bind())
                .subscribe(new SimpleObserver<RpmModel>() {
                    @Override
                    public void onNext(@NonNull RpmModel rpmModel) {
                        view.updateRev(rpmModel);
                    }
                });

        LocationObservables.bigger(Observable.concat(
                obdDataStore.findMaxRpm(vehicle.getId()).toObservable(),
                monitor.monitorRpm()
        ).filter(new NotNullPredicate<>()))
                .compose(Transformers.async())
                .compose(lifecycleBinder.<RpmModel>bind())
                .subscribe(new SimpleObserver<RpmModel>() {
                    @Override
                    public void onNext(@NonNull RpmModel rpmModel) {
                        view.updateMaxRev(rpmModel);
                    }
                });
    }

    private void watchBoost(Vehicle vehicle) {
        // PSI is the fallback when no user config was loaded. The same captured unit is used for
        // the current and the max boost.
        final PressureUnit pressureUnit = userConfig == null ? PressureUnit.PSI : userConfig.getPressureUnit();

        ObdMonitorManager monitor = vehicle.getEzzySaverManager();

        monitor
                .monitorBoost()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<BoostModel>bind())
                .subscribe(new SimpleObserver<BoostModel>() {
                    @Override
                    public void onNext(@NonNull BoostModel boostModel) {
                        view.updateTurbo(boostModel, pressureUnit);
                    }
                });

        // The stored max boost for this vehicle is emitted first, then live boost readings, with
        // nulls removed.
        LocationObservables.bigger(Observable.concat(
                obdDataStore.findMaxBoost(vehicle.getId()).toObservable(),
                monitor.monitorBoost()
        ).filter(new NotNullPredicate<>()))
                .compose(Transformers.async())
                .compose(lifecycleBinder.<BoostModel>bind())
                .subscribe(new SimpleObserver<BoostModel>() {
                    @Override
                    public void onNext(@NonNull BoostModel boostModel) {
                        view.updateMaxTurbo(boostModel, pressureUnit);
                    }
                });
    }

    /**
     * Engine load is shown without units or a stored max.
     */
    private void watchEngineLoad(Vehicle vehicle) {
        vehicle.getEzzySaverManager()
                .monitorLoad()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<EngineLoadModel>bind())
                .subscribe(new SimpleObserver<EngineLoadModel>() {
                    @Override
                    public void onNext(@NonNull EngineLoadModel engineLoadModel) {
                        view.updateLoad(engineLoadModel);
                    }
                });
    }

    private void watchCoolant(Vehicle vehicle) {
        // Fahrenheit is the fallback when the user config is absent.
        final TempUnit tempUnit = userConfig == null ? TempUnit.F : userConfig.getTemperatureUnit();

        vehicle.getEzzySaverManager()
                .monitorCoolant()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<CoolantTempModel>bind())
                .subscribe(new SimpleObserver<CoolantTempModel>() {
                    @Override
                    public void onNext(@NonNull CoolantTempModel coolantTempModel) {
                        view.updateCoolant(coolantTempModel, tempUnit);
                    }
                });
    }

    /**
     * First draws a chart seed, then streams live samples. The seed takes only the current OBD
     * flag, which firstElement gets from the BehaviorSubject's replayed value. It also pushes that
     * state to the view directly, bypassing the skip in bindVehicleStreams.
     */
    private void watchChart(Vehicle vehicle) {
        ObdMonitorManager monitor = vehicle.getEzzySaverManager();

        Observable<TadpoleModel> sampleDataStream = monitor.sampledData();

        Single<Iterable<TadpoleModel>> cachedDataStream = obdConnected.firstElement()
                .compose(Transformers.async())
                .doOnSuccess(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean connected) throws Exception {
                        view.updateOBDConnectionState(connected);
                    }
                })
                .flatMapSingle(new Function<Boolean, SingleSource<Iterable<TadpoleModel>>>() {
                    @Override
                    public SingleSource<Iterable<TadpoleModel>> apply(Boolean connected) throws Exception {
                        // Cached models are offered only while connected. When disconnected, the
                        // chart is cleared with an empty list instead.
                        if (connected) {
                            return Single.just(monitor.getCachedModels());
                        } else {
                            return Single.just(Collections.<TadpoleModel>emptyList());
                        }
                    }
                });

        // The seed is drawn before live samples. onErrorComplete lets the live stream start even
        // if loading the seed fails. The observeOn before andThen moves the subscription to
        // sampledData off the thread that delivered the seed, and the samples are brought back to
        // the main thread for drawing.
        cachedDataStream
                .doOnSuccess(new Consumer<Iterable<TadpoleModel>>() {
                    @Override
                    public void accept(Iterable<TadpoleModel> tadpoleModels) throws Exception {
                        view.updateChart(tadpoleModels);
                    }
                })
                .toCompletable()
                .onErrorComplete()
                .observeOn(Schedulers.io())
                .andThen(sampleDataStream)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleBinder.<TadpoleModel>bind())
                .subscribe(new SimpleObserver<TadpoleModel>() {
                    @Override
                    public void onNext(TadpoleModel tadpole) {
                        view.updateChart(tadpole);
                    }
                });
    }

    /**
     * Reached only when the vehicle reports a DCam, so the device is expected to be present and of
     * type DcamDevice. Its connection changes are relayed into dcamConnected.
     */
    private void watchDcam(Vehicle vehicle) {
        DcamDevice device = (DcamDevice) vehicle.getDeviceManager().getGeneraDCam();
        assert device != null;
        device.behaviorConnectChanged()
                .compose(Transformers.async())
                .compose(lifecycleBinder.<Boolean>bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        dcamConnected.onNext(aBoolean);
                    }
                });
    }

    @Override
    public Single<Boolean> dcamAvailable() {
        return dcamAvailableSubject.firstOrError()
                .onErrorReturnItem(false);
    }
}
