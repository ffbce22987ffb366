/*
 * Turns one vehicle's OBD readings into a combined sample stream emitted once per second, plus a
 * rolling cache of recent samples. onVehicleAdd stores the vehicle. After that, onPostVehicleAdded
 * watches the device count. On each change it drops the connection-bound subscriptions, may build
 * the data handler and listener through startMonitoring, and attaches the listener to whichever
 * device kind the vehicle reports. startMonitoring merges RPM, boost, load and coolant into
 * latestData, and a one-second timer copies that into sampledSubject. Each connect event restarts
 * the cache, which then fills from sampledData.
 */
package us.tallerio.zus.obd;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.google.common.collect.EvictingQueue;
import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Queue;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.domain.device.ObdDevice;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.device.QbdDevice;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.obd.data.ObdDataHandler;
import us.tallerio.zus.obd.data.ObdDataProvider;
import us.tallerio.zus.obd.data.saving.EzzySavingRepository;
import us.tallerio.zus.obd.data.saving.monitor.VehicleMonitor;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.EzzySavingRecord;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.data.realm.TripSummary;
import us.tallerio.zus.rx.DisposeTrigger;
import us.tallerio.zus.rx.NotNullPredicate;
import us.tallerio.zus.rx.SimpleObserver;

public class ObdMonitor implements ObdMonitorManager {

    /**
     * Binds the subscriptions meant to last for the whole vehicle session: the device-count watch,
     * the combined reading and the one-second timer.
     */
    @Inject
    private DisposeTrigger lifecycleBinder;

    /**
     * Binds the subscriptions tied to the current device connection: the connect-state watches and
     * cache filling. dispose() is called on it at every device-count change and at removal.
     */
    @Inject
    private DisposeTrigger connectionBinder;

    /**
     * Read only by getCacheEzzySaving.
     */
    private EzzySavingRepository dataBuffer = new EzzySavingRepository();

    private Queue<TadpoleModel> cachedModels;

    /**
     * Emits once at each cache restart, so that takeUntil ends the previous filling subscription;
     * the value itself carries nothing.
     */
    private final PublishSubject<Boolean> cacheRestarts = PublishSubject.create();

    private Vehicle vehicle;
    private ObdDataHandler obdDataHandler;
    private VehicleMonitor dataListener;
    private BehaviorSubject<TadpoleModel> sampledSubject;
    /**
     * Newest combined reading, null until the first combined emission. The combining subscriber
     * writes it and the timer reads it.
     */
    private TadpoleModel latestData;

    public ObdMonitor() {
        // Guava's EvictingQueue drops its oldest entry when full. With one sample per second, 120
        // entries hold about the last two minutes, and the 121st sample evicts the first.
        this.cachedModels = EvictingQueue.create(120);
        // Replays the latest sample to each new subscriber, which is why a fresh cache can start
        // with a sample taken before the connect.
        this.sampledSubject = BehaviorSubject.create();
        this.latestData = null;
    }

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isSwitch) {
        // Must run before onPostVehicleAdded and getCacheEzzySaving, because both dereference this
        // field.
        this.vehicle = vehicle;
    }

    @Override
    public void onPostVehicleAdded() {
        vehicle.getDeviceManager()
                .deviceCountChanges()
                .compose(lifecycleBinder.bind())
                .subscribe(new SimpleObserver<Integer>() {

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(Integer count) {
                        // Drops the connect watch and cache filling bound for the previous count
                        // before choosing a device again, so the old device's subscriptions are
                        // not kept next to the new ones.
                        connectionBinder.dispose();
                        if (!vehicle.hasGeneralObdMonitor()) {
                            return;
                        }
                        // A count of zero skips startMonitoring, but the device lookup below still
                        // runs. Repeated nonzero counts with an unchanged handler return early
                        // inside startMonitoring.
                        if (count != 0) {
                            startMonitoring();
                        }
                        // Exactly one branch runs, checked in this order: pub device, QBD device,
                        // then the ObdDevice2 fallback. Each hands over dataListener and restarts
                        // the cache on connect.
                        if (vehicle.isOBDPubDevice()) {
                            ObdDevice device = (ObdDevice) vehicle.getDeviceManager().getGeneralObdPub();
                            if (device != null) {
                                device.setDataListener(dataListener);
                                device.behaviorConnectChanged()
                                        .compose(connectionBinder.bind())
                                        .subscribe(this::onObdPubConnected);
                            }
                        } else if (vehicle.isQBDDevice()) {
                            QbdDevice qbdDevice = (QbdDevice) vehicle.getDeviceManager().getGeneralQBD();
                            if (qbdDevice != null) {
                                qbdDevice.setDataListener(dataListener);
                                qbdDevice.behaviorConnectChanged()
                                        .compose(connectionBinder.bind())
                                        .subscribe(this::onQbdConnected);
                            }
                        } else {
                            ObdDevice2 obdDevice = (ObdDevice2) vehicle.getDeviceManager().getGeneralObd();
                            if (obdDevice != null) {
                                // Only this branch also passes obdDataHandler to the device, and
                                // it does so before dataListener.
                                obdDevice.setDataListener(obdDataHandler);
                                obdDevice.setDataListener(dataListener);
                                obdDevice.behaviorConnectChanged()
                                        .compose(connectionBinder.bind())
                                        .subscribe(this::onObdConnected);
                            }
                        }
                    }

                    // All three connect handlers act on true only. A disconnect leaves the cache
                    // as it is until the next connect or device-count change.
                    private void onObdPubConnected(Boolean isConnected) {
                        if (isConnected) {
                            collectCachedModels();
                        }
                    }

                    private void onQbdConnected(Boolean isConnected) {
                        if (isConnected) {
                            collectCachedModels();
                        }
                    }

                    private void onObdConnected(Boolean isConnected) {
                        if (isConnected) {
                            collectCachedModels();
                        }
                    }
                });
    }

    private void startMonitoring() {
        ObdDataHandler dataHandler = ObdDataProvider.providerObdDataHandler(vehicle);
        // The identity check stops a repeated count change from subscribing a second combined
        // stream and timer for the same handler. A null result leaves the earlier handler and
        // listener in place.
        if (dataHandler == null || dataHandler == obdDataHandler) {
            return;
        }
        // Assigned before the combining step, because monitorRpm and the other getters read this
        // field.
        obdDataHandler = dataHandler;
        dataListener = new VehicleMonitor(getVehicleId());
        dataListener.setOBDHandler(obdDataHandler);

        // combineLatest emits only after every source has emitted once, so each stream starts with
        // a zero model, and the filter after startWith sees that zero too. Example: if only RPM
        // 900 has arrived, the combined model holds 900 with zero boost, load and coolant.
        Observable.combineLatest(monitorRpm().startWith(RpmModel.zero(getVehicleId())).filter(new NotNullPredicate<>()),
                monitorBoost().startWith(BoostModel.zero(getVehicleId())).filter(new NotNullPredicate<>()),
                monitorLoad().startWith(EngineLoadModel.zero(getVehicleId())).filter(new NotNullPredicate<>()),
                monitorCoolant().startWith(CoolantTempModel.zero(getVehicleId())).filter(new NotNullPredicate<>()),
                TadpoleModel::new)
                .compose(lifecycleBinder.bind())
                .subscribe(new SimpleObserver<TadpoleModel>() {
                    @Override
                    public void onNext(TadpoleModel tadpoleModel) {
                        latestData = tadpoleModel;
                    }
                });

        // re-emit the latest combined reading once per second
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(lifecycleBinder.bind())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // The same reading is re-sent each second when none newer arrives. If
                        // several readings come between ticks, only the newest reaches
                        // subscribers.
                        if (latestData != null) {
                            sampledSubject.onNext(latestData);
                        }
                    }
                });
    }

    private String getVehicleId() {
        return vehicle.getId();
    }

    /**
     * Starts the cache afresh, then appends every sample until connectionBinder is disposed or
     * the cache is started afresh again.
     * Because the subject replays its last value, the first entry may predate the connect.
     */
    private void collectCachedModels() {
        // The restart is signalled before the new subscription exists, so it ends only the old
        // filling. Reversing the order would end the new subscription at once.
        cacheRestarts.onNext(Boolean.TRUE);
        cachedModels.clear();
        sampledData().takeUntil(cacheRestarts).compose(connectionBinder.bind()).subscribe(new SimpleObserver<TadpoleModel>() {
            @Override
            public void onNext(TadpoleModel value) {
                cachedModels.add(value);
            }
        });
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // obdDataHandler and dataListener keep their values after removal.
        lifecycleBinder.dispose();
        connectionBinder.dispose();
    }

    @Override
    public Observable<VehicleSpeedModel> monitorMph() {
        // obdDataHandler is null until startMonitoring succeeds, so this getter and the other
        // unguarded ones throw NullPointerException if called earlier.
        return obdDataHandler.mph();
    }

    @Override
    public Observable<SpeedModel> monitorSpeed() {
        // dataListener is likewise set only by startMonitoring.
        return dataListener.speed();
    }

    @Override
    public Observable<RpmModel> monitorRpm() {
        return obdDataHandler.rpm();
    }

    @Override
    public Observable<EngineLoadModel> monitorLoad() {
        return obdDataHandler.load();
    }

    @Override
    public Observable<CoolantTempModel> monitorCoolant() {
        return obdDataHandler.coolant();
    }

    @Override
    public Observable<BoostModel> monitorBoost() {
        return obdDataHandler.boost();
    }

    @Override
    public void setMonitorState(boolean isActive) {
        // Unlike the stream getters, these three guard against a missing handler: the state change
        // is dropped, isMonitored gives false and getVinCode gives an empty VIN.
        if (obdDataHandler != null) {
            obdDataHandler.setMonitorState(isActive);
        }
    }

    @Override
    public boolean isMonitored() {
        return obdDataHandler != null && obdDataHandler.isMonitored();
    }

    @Override
    public String getVinCode() {
        if (obdDataHandler != null) {
            return obdDataHandler.getVinCode();
        }
        return "";
    }

    @Override
    public Iterable<TadpoleModel> getCachedModels() {
        // Returns the live queue rather than a copy. It changes as samples arrive and is cleared
        // at each connect.
        return cachedModels;
    }

    @Override
    public Observable<TadpoleModel> sampledData() {
        // hide() keeps callers from casting back to the subject and pushing values into it.
        return sampledSubject.hide();
    }

    @Override
    public Observable<EzzySavingRecord> monitorEzzySaving() {
        return dataListener.ezzySaving();
    }

    @Override
    public Single<EzzySavingRecord> getCacheEzzySaving() {
        // A failed lookup is turned into TripSummary.NULL, so the Single yields a record instead
        // of an error.
        return dataBuffer.getLatestEzzySaving(getVehicleId())
                .onErrorReturnItem(TripSummary.NULL)
                .map(EzzySavingRecord::new);
    }
}
