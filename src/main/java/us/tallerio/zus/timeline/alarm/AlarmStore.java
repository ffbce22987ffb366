/*
 * Stores alarm records in Realm and reads back one vehicle's records created inside a time window,
 * as an Rx stream of detached copies.
 */
package us.tallerio.zus.timeline.alarm;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.realm.Realm;

import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;

/**
 * Alarm local data store.
 * <p>
 * This class provide entry point to realm db.
 */

public class AlarmStore {

    public Completable saveAlarms(List<AlarmRecord> alarms) {
        return RealmHelper.insertOrUpdate(alarms).toCompletable();
    }

    public Observable<List<AlarmRecord>> queryAlarm(String vid, long startTime, long endTime) {
        return RealmHelper.observable(realm -> queryAlarmsFromRealm(vid, startTime, endTime, realm));
    }

    private static List<AlarmRecord> queryAlarmsFromRealm(String vid, long startTime, long endTime, Realm realm) {
        // Both time bounds are exclusive, so a record whose createAt equals startTime or endTime
        // is left out; copyFromRealm returns unmanaged objects that stay readable after the Realm
        // instance closes.
        return realm.copyFromRealm(realm.where(AlarmRecord.class)
                .equalTo("vehicleId", vid)
                .greaterThan("createAt", startTime)
                .lessThan("createAt", endTime)
                .findAll());
    }
}
