/*
 * Drives the dashboard view from a vehicle's live device state. onStart resolves the current
 * vehicle, seeds the availability and connection subjects, and subscribes streams for charger
 * voltage, tire pressure, camera state and OBD gauges, all bound through one DisposeTrigger that
 * onStart and onStop dispose. Per-device BehaviorSubjects hold the latest connection flag: binder
 * methods push into them, and separate subscriptions forward changes to the view and the analytics
 * tracker. A combined stream reports the OBD and tire state together with the last update time.
 * attach and detach stop and restart the vehicle warning manager while a view is shown.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter;

import android.support.v4.util.Pair;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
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
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.dashboard.main.DeviceStateTracker;
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.voltage.util.VoltageThresholds;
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

public class DashboardPresenter extends BasePresenter<DashboardView> implements DashboardContract {


  @Inject
  private CurrentVehicleProvider vehicleInteractor;
  @Inject
  private ObdDataStore appPreferences;
  @Inject
  private AccountManager accountManager;
  @Inject
  private DisposeTrigger lifecycleBinder;

  /**
   * Read again at each onStart. The gauge binders fall back to MPH, PSI and Fahrenheit only when
   * it is null.
   */
  private UserConfig userConfig;
  /**
   * Re-initialised with the vehicle's TPMS config at each onStart. bindTireInfo feeds it tire
   * frames and reads the display list back from it.
   */
  private TireInfoManager tireFrameManager = new TireInfoManager();

  private DeviceStateTracker analyticsTracker = new DeviceStateTracker();

  /**
   * Connection flags start as false, so every stream and combineLatest built on them has a value
   * at subscription, before any device reports.
   */
  private Subject<Boolean> chargerConnectedSubject = BehaviorSubject.createDefault(false);
  private Subject<Boolean> tpmsConnectedSubject = BehaviorSubject.createDefault(false);
  private Subject<Boolean> obdConnectedSubject = BehaviorSubject.createDefault(false);
  private Subject<Boolean> bcamConnectedSubject = BehaviorSubject.createDefault(false);
  private Subject<Boolean> dcamConnectedSubject = BehaviorSubject.createDefault(false);

  /**
   * Availability flags have no default. They are empty until the first onStart and afterwards keep
   * the value from the latest start.
   */
  private Subject<Boolean> voltageAvailableSubject = BehaviorSubject.create();
  private Subject<Boolean> tireInfoAvailableSubject = BehaviorSubject.create();
  private Subject<Boolean> bcamAvailableSubject = BehaviorSubject.create();
  private Subject<Boolean> dcamAvailableSubject = BehaviorSubject.create();
  private Subject<Boolean> tpmsAvailableSubject = BehaviorSubject.create();

  /**
   * Holds the negation of the latest tire frame's all-tires-changed flag. The car-state
   * combineLatest emits nothing until this subject has a value.
   */
  private Subject<Boolean> tireAllChangedSubject = BehaviorSubject.create();

  public DashboardPresenter() {
    AppInjector.inject(this);
  }

  @Override
  public void attach(DashboardView mvpView) {
    super.attach(mvpView);
    // Seeding false supplies the car-state combineLatest with its one source that has no default.
    tireAllChangedSubject.onNext(false);
    // Vehicle warnings are suppressed while this view is attached, and detach restarts them.
    vehicleInteractor.get().getVehicleWarningManager().stopWarning();
  }

  @Override
  public void detach() {
    super.detach();
    vehicleInteractor.get().getVehicleWarningManager().startWarning();
  }

  @Override
  public void onStart() {
    userConfig = accountManager.getUserConfigManager().getUserConfig();
    // Calls the same shared dispose as onStop, before anything below is bound.
    lifecycleBinder.dispose();
    Vehicle vehicle = vehicleInteractor.get();
    tireFrameManager.init(vehicle.getVehicleConfigManager().getTpmsConfigManager());
    // The view's units are reset from the freshly read config on every start.
    view.resetViewUnit(userConfig.getPressureUnit(), userConfig.getSpeedUnit(), userConfig.getTemperatureUnit());
    analyticsTracker.update(vehicle);
    // The seed must be in place before subscribeToVehicleState runs. bindTadpoleChart reads it as
    // its first element, and the OBD connection subscriber skips exactly this replayed value.
    if (vehicle.hasGeneralObdMonitor()) {
      obdConnectedSubject.onNext(vehicle.getGeneralObdMonitor().isConnected());
    }
    subscribeToVehicleState(vehicle);
    // These values are pushed after binding. On a first start, bindTireInfo's combineLatest
    // therefore waits for the TPMS availability value. On later starts it first combines the value
    // left from the previous start, then the new one.
    voltageAvailableSubject.onNext(vehicle.hasGeneralCharger() || vehicle.hasVoltageHistory());
    tireInfoAvailableSubject.onNext(vehicle.hasGeneralTpms() || vehicle.hasTirePressureHistory());
    tpmsAvailableSubject.onNext(vehicle.hasGeneralTpms());
    bcamAvailableSubject.onNext(vehicle.hasGeneraBCam());
    dcamAvailableSubject.onNext(vehicle.hasGeneraDCam());
  }

  @Override
  public void onStop() {
    // Ends the bindings made in onStart. The subjects are fields, so they keep their last values
    // for the next start.
    lifecycleBinder.dispose();
  }

  @Override
  public boolean shouldShowUpgradedDialog() {
    // Returns true until showedUpgradedDialog has stored the flag through ObdDataStore.
    return !this.appPreferences.isUpgradedDialogShowed();
  }

  @Override
  public void showedUpgradedDialog() {
    appPreferences.setUpgradedDialogShowed(true);
  }

  /**
   * Binds the sources for each device this vehicle has and pushes false into the connection
   * subject of each missing device. It then subscribes the view to every connection subject,
   * whether or not the device exists.
   */
  private void subscribeToVehicleState(@NonNull Vehicle vehicle) {
    if (vehicle.hasGeneralCharger()) {
      bindChargerState(vehicle);
      bindChargerVoltage(vehicle);
    } else {
      chargerConnectedSubject.onNext(false);
    }
    // There is no else branch, because bindTireFlag and bindTireInfo below run for every vehicle.
    // A vehicle without TPMS starts at false and can still turn true if tire frames arrive.
    if (!vehicle.hasGeneralTpms()) {
      tpmsConnectedSubject.onNext(false);
    }
    bindTireFlag(vehicle);
    bindTireInfo(vehicle);
    if (vehicle.hasGeneraBCam()) {
      bindBcamFlag(vehicle);
      bindBcamVoltage(vehicle);
    } else {
      bcamConnectedSubject.onNext(false);
    }
    if (vehicle.hasGeneralObdMonitor()) {
      bindObdConnection(vehicle);
      bindSpeed(vehicle);
      bindRpm(vehicle);
      bindBoost(vehicle);
      bindLoad(vehicle);
      bindCoolant(vehicle);
      bindTadpoleChart(vehicle);
    } else {
      obdConnectedSubject.onNext(false);
    }
    if (vehicle.hasGeneraDCam()) {
      bindDcamConnection(vehicle);
    } else {
      dcamConnectedSubject.onNext(false);
    }
    // distinctUntilChanged forwards each state once per transition. Because the subject replays
    // its latest value, each start first delivers the current state to the view and the tracker.
    chargerConnectedSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(Boolean connected) {
                view.updateChargerConnectionState(connected);
                analyticsTracker.trackChargerState(connected);
              }
            });
    tpmsConnectedSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(Boolean connected) {
                view.updateTpmsConnectionState(connected);
                analyticsTracker.trackTpmsState(connected);
              }
            });
    bcamConnectedSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(Boolean connected) {
                view.updateBCamConnectionState(connected);
                analyticsTracker.trackBcamState(connected);
              }
            });
    // When an OBD monitor exists, the value replayed at subscription is skipped because
    // bindTadpoleChart already sends that first value to the view. Without a monitor, the replayed
    // false is forwarded normally.
    obdConnectedSubject.skip(vehicle.hasGeneralObdMonitor() ? 1 : 0).distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(Boolean connected) {
                view.updateOBDConnectionState(connected);
                analyticsTracker.trackOBDState(connected);
              }
            });
    // Unlike the other devices, DCam changes go only to the view and not to the analytics tracker.
    dcamConnectedSubject.distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleBinder.bind())
                    .subscribe(new SimpleObserver<Boolean>() {
                      @Override
                      public void onNext(Boolean connected) {
                        view.updateDCamConnectionState(connected);
                      }
                    });
    //car connect state
    Observable.combineLatest(
            chargerConnectedSubject,
            tpmsConnectedSubject,
            bcamConnectedSubject,
            obdConnectedSubject,
            tireAllChangedSubject,
            dcamConnectedSubject,
            (t1, t2, t3, t4, t5, t6) -> Pair.create(t4, t5)
    ).distinctUntilChanged()
            .flatMap(switcher ->
                    vehicle.getVehicleDataManager().vehicleLastUpdateTime()
                            .map(wrapper -> Triple.create(switcher.first, switcher.second, wrapper.getTimestamp()))
            )
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Triple<Boolean, Boolean, Long>>() {
              // Receives the OBD connected flag, the negated all-tires-changed flag and the last
              // update timestamp. The combiner keeps only the fourth (OBD) and fifth (tire)
              // values, so the other sources only trigger recomputation. distinctUntilChanged on
              // the Pair drops those recomputations unless one of the two kept flags changed. Each
              // new pair is flatMapped onto vehicleLastUpdateTime, whose timestamps arrive as the
              // third value.
              @Override
              public void onNext(Triple<Boolean, Boolean, Long> triple) {
                view.updateCarConnectionState(triple.first, triple.second, triple.third);
              }
            });
  }

  /**
   * Keeps connectedSubject true while info matching the predicate keeps arriving, and pushes false
   * after a gap of three seconds.
   */
  private void bindVehicleFlag(Vehicle vehicle, Predicate<VehicleInfo> predicate, Subject<Boolean> connectedSubject) {
    // timeout measures the gap before each next matching item. Its error pushes false, and retry
    // resubscribes, which restarts the window. Example: matches at 0 s and 2 s give true and true,
    // nothing until 5 s gives false at 5 s, and a match at 7 s gives true again. With no match at
    // all, false is pushed every 3 s, but the distinct subscribers see it once.
    vehicle.vehicleInfoChanges()
            .filter(predicate)
            .timeout(3, TimeUnit.SECONDS)
            .doOnError(throwable -> connectedSubject.onNext(false))
            .retry()
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<VehicleInfo>() {

              @Override
              public void onNext(VehicleInfo value) {
                connectedSubject.onNext(true);
              }
            });
  }

  @Override
  public Single<Boolean> voltageAvailable() {
    // firstOrError reads the value the BehaviorSubject replays. Before the first onStart there is
    // none, so the Single waits until onStart emits. The false fallback applies only if the
    // subject terminates empty.
    return voltageAvailableSubject.firstOrError()
            .onErrorReturnItem(false);
  }

  private void bindChargerState(Vehicle vehicle) {
    // Charger presence is judged by whether the vehicle info carries a voltage.
    bindVehicleFlag(vehicle, VehicleInfo::isVoltageAvailable, chargerConnectedSubject);
  }

  private void bindChargerVoltage(Vehicle vehicle) {
    // concat emits the last known info before the live changes, so the view gets a voltage at
    // once. Info without a voltage is dropped.
    Observable.concat(
            vehicle.vehicleInfoLast(),
            vehicle.vehicleInfoChanges()
    ).filter(VehicleInfo::isVoltageAvailable)
            .map(VehicleInfo::getVoltage)
            .compose(Transformers.async())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Float>() {

              @Override
              public void onNext(Float voltage) {
                view.updateVoltage(voltage);
                // Every reading, not only changed ones, is reported to the tracker with its
                // threshold suggestion.
                String suggestion = VoltageThresholds.getVoltageWarningWithoutGood(voltage);
                analyticsTracker.trackChargerWarning(true, suggestion);
              }
            });
  }

  @Override
  public Single<Boolean> bcamAvailable() {
    // Behaves like voltageAvailable: it waits before the first start, then uses the value from the
    // latest start.
    return bcamAvailableSubject.firstOrError()
            .onErrorReturnItem(false);
  }

  private void bindBcamFlag(Vehicle vehicle) {
    bindVehicleFlag(vehicle, VehicleInfo::isBCamConnected, bcamConnectedSubject);
  }

  private void bindBcamVoltage(Vehicle vehicle) {
    // Uses changes only, with no last-value replay, so BCam voltage shows nothing until the next
    // vehicle info change. Every change is mapped to its cam data, with no connection filter.
    vehicle.vehicleInfoChanges()
            .map(VehicleInfo::getCamDataDO)
            .compose(Transformers.async())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<CamState>() {
              @Override
              public void onNext(CamState state) {
                view.updateBCamVoltage(state.getVoltage(), state.getChargeVoltage(), state.isWifiConnected());
                // Low battery is judged from the main voltage, and charging from the charge
                // voltage.
                boolean lowBattery = BatteryUtil.isLowBattery(state.getVoltage());
                boolean charging = BatteryUtil.isCharging(state.getChargeVoltage());
                analyticsTracker.trackBCamWarning(true, charging, lowBattery);
              }
            });
  }

  @Override
  public Single<Boolean> tireInfoAvailable() {
    // Behaves like voltageAvailable: it waits before the first start, then uses the value from the
    // latest start.
    return tireInfoAvailableSubject.firstOrError()
            .onErrorReturnItem(false);
  }

  private void bindTireFlag(Vehicle vehicle) {
    bindVehicleFlag(vehicle, VehicleInfo::isTireFrameAvailableReally, tpmsConnectedSubject);
  }

  private void bindTireInfo(Vehicle vehicle) {
    // The tire list side starts with the default list, so the view gets tire slots before any
    // frame arrives. Each real frame first updates tireAllChangedSubject, tireFrameManager and the
    // tracker, and then emits the rebuilt list. hide() passes the two subjects on as plain
    // Observables.
    Observable.combineLatest(
            Observable.concat(vehicle.vehicleInfoLast(), vehicle.vehicleInfoChanges())
                    .filter(VehicleInfo::isTireFrameAvailableReally)
                    .map(VehicleInfo::getTireFrameDO)
                    .map(tfdo -> {
                      // Negated, so true means the frame reports that not all tires changed. This
                      // value feeds the car-state stream.
                      tireAllChangedSubject.onNext(!tfdo.isAllTireChanged());
                      tireFrameManager.updateTireFrame(tfdo);
                      analyticsTracker.trackTpmsWarning(true, tireFrameManager.listTireInfoItem());
                      // The list is read after updateTireFrame, so it reflects this frame.
                      return tireFrameManager.listTireInfoItem();
                    })
                    .startWith(tireFrameManager.getDefaultTireInfoList()),
            tpmsConnectedSubject.hide(), tpmsAvailableSubject.hide(),
            (list, connected, available) -> Triple.create(list, connected, available)
    ).compose(Transformers.async())
            .compose(lifecycleBinder.bind())
            .subscribe(new SimpleObserver<Triple<List<TireData>, Boolean, Boolean>>() {
              @Override
              public void onNext(Triple<List<TireData>, Boolean, Boolean> triple) {
                view.updateTireInfo(triple.first, triple.second, triple.third);
              }
            });
  }

  private void bindObdConnection(Vehicle vehicle) {
    // Copies the monitor's connection changes into obdConnectedSubject, which feeds both the OBD
    // subscriber and the car-state stream.
    vehicle.getGeneralObdMonitor().behaviorConnectChanged()
            .compose(Transformers.<Boolean>async())
            .compose(lifecycleBinder.<Boolean>bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(@NonNull Boolean connect) {
                obdConnectedSubject.onNext(connect);
              }
            });
  }

  private void bindSpeed(Vehicle vehicle) {
    // The unit is captured once at bind time, so a changed unit applies from the next onStart.
    final SpeedUnit speedUnit = (userConfig == null) ? SpeedUnit.MPH : userConfig.getSpeedUnit();
    ObdMonitorManager manager = vehicle.getEzzySaverManager();
    manager.monitorSpeed()
            .compose(Transformers.<SpeedModel>async())
            .compose(lifecycleBinder.<SpeedModel>bind())
            .subscribe(new SimpleObserver<SpeedModel>() {
              @Override
              public void onNext(@NonNull SpeedModel model) {
                view.updateSpeed(model, speedUnit);
              }
            });

    // The stored maximum for this vehicle id comes first, then the live readings. Nulls are
    // dropped before LocationObservables.bigger, and its output drives the max display.
    // monitorSpeed gets its own second subscription here.
    LocationObservables.bigger(Observable.concat(
            appPreferences.findMaxSpeed(vehicle.getId()).toObservable(),
            manager.monitorSpeed()).filter(new NotNullPredicate<SpeedModel>())
    ).compose(Transformers.<SpeedModel>async())
            .compose(lifecycleBinder.<SpeedModel>bind())
            .subscribe(new SimpleObserver<SpeedModel>() {
              @Override
              public void onNext(@NonNull SpeedModel model) {
                view.updateMaxSpeed(model, speedUnit);
              }
            });
  }

  private void bindRpm(Vehicle vehicle) {
    ObdMonitorManager manager = vehicle.getEzzySaverManager();
    manager.monitorRpm()
            .compose(Transformers.<RpmModel>async())
            .compose(lifecycleBinder.<RpmModel>bind())
            .subscribe(new SimpleObserver<RpmModel>() {
              @Override
              public void onNext(@NonNull RpmModel model) {
                view.updateRev(model);
              }
            });
    // Uses the same stored-then-live pipeline as the max speed, with no unit applied.
    LocationObservables.bigger(Observable.concat(
            appPreferences.findMaxRpm(vehicle.getId())
                    .toObservable(),
            manager.monitorRpm()).filter(new NotNullPredicate<RpmModel>())
    ).compose(Transformers.<RpmModel>async())
            .compose(lifecycleBinder.<RpmModel>bind())
            .subscribe(new SimpleObserver<RpmModel>() {
              @Override
              public void onNext(@NonNull RpmModel model) {
                view.updateMaxRev(model);
              }
            });
  }

  private void bindBoost(Vehicle vehicle) {
    // Like speed, the pressure unit is fixed at bind time.
    final PressureUnit pressureUnit = (userConfig == null) ? PressureUnit.PSI : userConfig.getPressureUnit();
    ObdMonitorManager manager = vehicle.getEzzySaverManager();
    manager.monitorBoost()
            .compose(Transformers.<BoostModel>async())
            .compose(lifecycleBinder.<BoostModel>bind())
            .subscribe(new SimpleObserver<BoostModel>() {
              @Override
              public void onNext(@NonNull BoostModel model) {
                view.updateTurbo(model, pressureUnit);
              }
            });
    // Uses the same stored-then-live pipeline as the max speed, shown in the captured pressure
    // unit.
    LocationObservables.bigger(Observable.concat(
            appPreferences.findMaxBoost(vehicle.getId())
                    .toObservable(),
            manager.monitorBoost()).filter(new NotNullPredicate<BoostModel>())
    ).compose(Transformers.<BoostModel>async())
            .compose(lifecycleBinder.<BoostModel>bind())
            .subscribe(new SimpleObserver<BoostModel>() {
              @Override
              public void onNext(@NonNull BoostModel model) {
                view.updateMaxTurbo(model, pressureUnit);
              }
            });
  }

  /**
   * Only the live engine load is shown, and no maximum is tracked.
   */
  private void bindLoad(Vehicle vehicle) {
    ObdMonitorManager manager = vehicle.getEzzySaverManager();
    manager.monitorLoad()
            .compose(Transformers.<EngineLoadModel>async())
            .compose(lifecycleBinder.<EngineLoadModel>bind())
            .subscribe(new SimpleObserver<EngineLoadModel>() {
              @Override
              public void onNext(@NonNull EngineLoadModel model) {
                view.updateLoad(model);
              }
            });
  }

  private void bindCoolant(Vehicle vehicle) {
    // The temperature unit is fixed at bind time. Only the live coolant value is shown, with no
    // maximum.
    final TempUnit tempUnit = (userConfig == null) ? TempUnit.F : userConfig.getTemperatureUnit();
    ObdMonitorManager manager = vehicle.getEzzySaverManager();
    manager.monitorCoolant()
            .compose(Transformers.<CoolantTempModel>async())
            .compose(lifecycleBinder.<CoolantTempModel>bind())
            .subscribe(new SimpleObserver<CoolantTempModel>() {
              @Override
              public void onNext(@NonNull CoolantTempModel model) {
                view.updateCoolant(model, tempUnit);
              }
            });
  }

  /**
   * Fills the chart in two phases: first a one-off snapshot chosen by the first OBD flag, then
   * live samples.
   */
  private void bindTadpoleChart(Vehicle vehicle) {
    final ObdMonitorManager obdMonitor = vehicle.getEzzySaverManager();
    // firstElement takes the value that onStart seeded into obdConnectedSubject and also sends it
    // to the view. This is why the OBD connection subscriber in subscribeToVehicleState skips its
    // first value.
    Single<Iterable<TadpoleModel>> cacheSingle = obdConnectedSubject
            .firstElement()
            .compose(Transformers.<Boolean>async())
            .doOnSuccess(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean connected) throws Exception {
                view.updateOBDConnectionState(connected);
              }
            }).flatMapSingle(new Function<Boolean, SingleSource<Iterable<TadpoleModel>>>() {
              @Override
              public SingleSource<Iterable<TadpoleModel>> apply(Boolean connected) throws Exception {
                // When connected, the monitor's cached models are shown. Otherwise the chart
                // receives an empty list.
                if (connected) {
                  return Single.just(obdMonitor.getCachedModels());
                } else {
                  return Single.<Iterable<TadpoleModel>>just(Collections.<TadpoleModel>emptyList());
                }
              }
            });
    Observable<TadpoleModel> sampleObservable = obdMonitor.sampledData();
    // sampledData is subscribed only after the snapshot was delivered. onErrorComplete lets the
    // live samples start even if the snapshot step fails. The samples are then delivered on the
    // main thread.
    cacheSingle.doOnSuccess(new Consumer<Iterable<TadpoleModel>>() {
      @Override
      public void accept(Iterable<TadpoleModel> models) throws Exception {
        view.updateChart(models);
      }
    }).toCompletable()
            .onErrorComplete()
            .observeOn(Schedulers.io())
            .andThen(sampleObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleBinder.<TadpoleModel>bind())
            .subscribe(new SimpleObserver<TadpoleModel>() {
              @Override
              public void onNext(TadpoleModel tadpoleModel) {
                view.updateChart(tadpoleModel);
              }
            });
  }

  private void bindDcamConnection(Vehicle vehicle) {
    // The cast requires the device manager's DCam to be a DcamDevice; any other type throws
    // ClassCastException here.
    final DcamDevice dcamdevice = (DcamDevice) vehicle.getDeviceManager().getGeneraDCam();
    assert dcamdevice != null;
    dcamdevice.behaviorConnectChanged()
            .compose(Transformers.<Boolean>async())
            .compose(lifecycleBinder.<Boolean>bind())
            .subscribe(new SimpleObserver<Boolean>() {
              @Override
              public void onNext(@NonNull Boolean connect) {
                // Feeds dcamConnectedSubject, which only the DCam subscriber and the car-state
                // combineLatest read.
                dcamConnectedSubject.onNext(connect);
              }
            });
  }

  @Override
  public Single<Boolean> dcamAvailable() {
    // Behaves like voltageAvailable: it waits before the first start, then uses the value from the
    // latest start.
    return dcamAvailableSubject.firstOrError()
            .onErrorReturnItem(false);
  }
}
