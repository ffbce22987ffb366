/*
 * Serves a bound vehicle's alarms for a time range from the local Realm store, filling that store
 * once per vehicle from its TPMS history. queryAlarm checks a per-vehicle flag in TimelinePrefs;
 * while it is unset, the TPMS history is fetched, tires with a slow-leak warning become
 * AlarmRecords, those are saved, the flag is set, and only then is the store read. bindVehicle has
 * to run before queryAlarm, since every path reads the vehicle's id.
 */
package us.tallerio.zus.timeline.alarm;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoBO;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoList;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.alarm.entity.AlarmItem;
import us.tallerio.zus.timeline.alarm.entity.AlarmList;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;
import us.tallerio.zus.timeline.data.TimelinePrefs;

/**
 * Alarm provider default implementation.
 */
public class DefaultAlarmProvider implements AlarmProvider {

    private AlarmStore alarmStore;

    private TimelinePrefs checkedAlarmStore;

    private Vehicle vehicle;

    public DefaultAlarmProvider() {
        this.alarmStore = new AlarmStore();
        this.checkedAlarmStore = new TimelinePrefs();
    }

    @Override
    public void bindVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public Observable<AlarmList> queryAlarm(long startTime, long endTime) {
        // The flag is set only from doOnComplete, so a failed fetch or save leaves it unset and
        // the next query runs the sync again.
        if (checkedAlarmStore.hasCheckedAlarm(vehicleId())) {
            return queryLocalAlarms(startTime, endTime);
        } else {
            return ensureAlarmsSynced()
                    .andThen(queryLocalAlarms(startTime, endTime));
        }
    }

    private String vehicleId() {
        return vehicle.getId();
    }

    private Observable<AlarmList> queryLocalAlarms(long startTime, long endTime) {
        return alarmStore.queryAlarm(vehicleId(), startTime, endTime)
                .compose(Transformers.listConvertor(AlarmItem::new))
                .map(AlarmList::new);
    }

    private Completable ensureAlarmsSynced() {
        return fetchSlowLeakAlarms()
                .doOnComplete(this::markAlarmChecked);
    }

    private void markAlarmChecked() throws Exception {
        checkedAlarmStore.setCheckedAlarm(vehicleId());
    }

    private Completable fetchSlowLeakAlarms() {
        // A vehicle without general TPMS completes at once, which still sets the checked flag, so
        // its later queries go straight to the store.
        if (vehicle.getDeviceManager().hasGeneralTpms()) {
            return vehicle.getTpmsHistoryProManager().checkHistory()
                    .map(this::toSlowLeakAlarms)
                    .flatMapCompletable(this::saveNewAlarms);
        } else {
            return Completable.complete();
        }
    }

    // convert tpms history to slow leak alarms, and set type
    private List toSlowLeakAlarms(TpmsInfoList tpmsInfoList) throws Exception {
        List<AlarmRecord> entities = new ArrayList<>();
        for (TpmsInfoBO bo : tpmsInfoList.getTpmsInfoBOs()) {
            if (bo.hasSlowLeakWarning()) {
                // Each record gets a fresh random id, so saving it adds a row rather than
                // replacing an earlier record.
                entities.add(AlarmItem.createSlowLeakingAlarm(bo, vehicleId()));
            }
        }

        return entities;
    }

    private CompletableSource saveNewAlarms(List list) throws Exception {
        // An empty list skips the write and completes at once.
        if (!list.isEmpty()) {
            return alarmStore.saveAlarms(list);
        } else {
            return Completable.complete();
        }
    }
}
