/*
 * Syncs and prunes locally stored per-vehicle history for voltage, TPMS and mileage. syncHistory
 * calls syncDeviceData on each vehicle and emits one RxVoid per vehicle; clearAllLocalHistory
 * wipes all three stores, and checkAndClearOldLocalHistory prunes them at most once a day, keeping
 * the last run time in HistoryStore.
 */
package us.tallerio.zus.app.domain;

import com.google.inject.Inject;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.app.domain.interfactor.HistorySyncManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.history.tpmsv2.repository.TpmsRealTimeRepository;
import us.tallerio.zus.history.voltage.realtime.repository.VoltageRealTimeRepository;
import us.tallerio.zus.mileage.data.MileageRepository2;
import us.tallerio.zus.rx.transform.Transformers;

public class HistoryManager implements HistorySyncManager{

    @Inject
    private VehicleManager vehicleManager;
    private VoltageRealTimeRepository voltageHistoryStore = new VoltageRealTimeRepository();
    private TpmsRealTimeRepository tpmsHistoryStore = new TpmsRealTimeRepository();
    private MileageRepository2 mileageStore = new MileageRepository2();

    @Override
    public Observable<RxVoid> syncHistory() {
        // The vehicle list is read when syncHistory is called, not when subscribed; an empty list
        // completes without emitting.
        return Observable.just(vehicleManager.listVehicle())
                .flatMap(Observable::fromIterable)
                .compose(Transformers.async())
                .doOnNext(Vehicle::syncDeviceData)
                .map(vehicle -> toVoid(vehicle));
    }

    private static RxVoid toVoid(Vehicle value) throws Exception {
        return RxVoid.INSTANCE;
    }

    @Override
    public void clearAllLocalHistory() {
        voltageHistoryStore.clearAllLocalData();
        tpmsHistoryStore.clearAllLocalData();
        mileageStore.clearAllLocalData();
    }

    @Override
    public void checkAndClearOldLocalHistory() {
        long lastClearTime = HistoryStore.getInstance().getLastClearTime();
        long now = System.currentTimeMillis();
        // A zero time means no prune has run yet, so the first call only records the current time.
        if (lastClearTime == 0L) {
            HistoryStore.getInstance().setLastClearTime(now);
            return;
        }

        // The time is updated only when pruning runs: with the last prune 30 hours ago, 30h > 24h
        // prunes now, while a call 23 hours after that does nothing.
        if (now - lastClearTime > TimeUnit.DAYS.toMillis(1L)) {
            voltageHistoryStore.checkAndClearOldLocalData();
            tpmsHistoryStore.checkAndClearLocalData();
            mileageStore.checkAndClearLocalData();
            HistoryStore.getInstance().setLastClearTime(now);
        }
    }
}
