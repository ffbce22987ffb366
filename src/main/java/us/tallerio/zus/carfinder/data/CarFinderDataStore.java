/*
 * Reads and writes the car-finder's Realm data, one vehicle or zone at a time: parking alarms, the
 * last parking record and no-disturb zones, each matched by its vehicleId or id field. Most
 * methods hand a query or write to RealmHelper and return its Rx type to the caller.
 * clearVehicleData instead subscribes to its deletes itself. Steps that need several reads and
 * writes on one Realm live in the private static methods replaceLastParking, applyLocationUpdate
 * and clearTriggerTime, which are passed to RealmHelper as lambdas. One shared instance is reached
 * through getInstance.
 */
package us.tallerio.zus.carfinder.data;

import android.location.Location;
import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm2;

class CarFinderDataStore {

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization guarantees that happens once, even across threads.
     */
    private static final class InstanceHolder {
        private static final CarFinderDataStore instance = new CarFinderDataStore();
    }

    static CarFinderDataStore getInstance() {
        return InstanceHolder.instance;
    }

    private CarFinderDataStore() {
    }

    /**
     * Matches on vehicleId and yields only the first hit.
     */
    Maybe<ParkingAlarm2> findParkingAlarm(@NonNull String vehicleId) {
        return RealmHelper.query(ParkingAlarm2.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
    }

    Single<ParkingAlarm2> saveParkingAlarm(@NonNull ParkingAlarm2 alarm) {
        return RealmHelper.insertOrUpdate(alarm);
    }

    Single<LastParkingRecord> saveLastParking(@NonNull final LastParkingRecord record) {
        return RealmHelper.single(realm -> replaceLastParking(record, realm));
    }

    // Keeps the newer of the stored and the given parking; the given one replaces all stored ones otherwise.
    private static LastParkingRecord replaceLastParking(LastParkingRecord record, Realm realm) {
        // Sorted newest first, so first(null) below gives the latest stored parking, or null when
        // the vehicle has none.
        RealmResults<LastParkingRecord> storedParkings = realm.where(LastParkingRecord.class)
                .equalTo("vehicleId", record.realmGet$vehicleId())
                .findAllSorted("parkingAt", Sort.DESCENDING);
        LastParkingRecord latest = storedParkings.first(null);
        // These two writes change the given record whichever branch is taken; localId, the primary
        // key, is overwritten with the server id.
        record.realmSet$isSynced(true);
        record.realmSet$localId(record.realmGet$id());
        // Only a strictly newer stored parking wins. Example: stored 2000 and given 1500 returns
        // the stored copy and writes nothing; given 2000 or 2500 deletes every stored parking of
        // the vehicle and inserts the given one.
        if (latest != null && latest.realmGet$parkingAt() > record.realmGet$parkingAt()) {
            return RealmHelper.copy(realm, latest);
        } else {
            storedParkings.deleteAllFromRealm();
            realm.insertOrUpdate(record);
            return record;
        }
    }

    Maybe<LastParkingRecord> findLastParking(@NonNull String vehicleId) {
        return RealmHelper.query(LastParkingRecord.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
    }

    /**
     * andThen makes the insert wait for the delete, so the given record is written only after all
     * old parkings of that vehicle are gone.
     */
    Single<LastParkingRecord> resetLastParking(@NonNull LastParkingRecord record) {
        return RealmHelper.query(LastParkingRecord.class)
                .equalTo("vehicleId", record.realmGet$vehicleId())
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(record));
    }

    /**
     * Both deletes are subscribed right here, each on its own, so the caller gets no completion or
     * error back from this void method.
     */
    void clearVehicleData(@NonNull String vehicleId) {
        RealmHelper.query(LastParkingRecord.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .subscribe(new SilentObserver());

        RealmHelper.query(ParkingAlarm2.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .subscribe(new SilentObserver());
    }

    Single<LastParkingRecord> updateLastParkingLocation(@NonNull final String vehicleId, @NonNull final Location location) {
        return RealmHelper.single(realm -> applyLocationUpdate(vehicleId, location, realm));
    }

    /**
     * Edits the first stored parking of the vehicle in place and throws when there is none.
     * isSynced is set to false along with the new coordinates and accuracy.
     */
    private static LastParkingRecord applyLocationUpdate(String vehicleId, Location location, Realm realm) {
        LastParkingRecord record = realm.where(LastParkingRecord.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        if (null == record) {
            throw new IllegalStateException("Last parking not found!");
        }
        record.realmSet$isSynced(false);
        record.realmSet$lat(location.getLatitude());
        record.realmSet$lng(location.getLongitude());
        record.realmSet$accuracy(location.getAccuracy());
        return RealmHelper.copy(realm, record);
    }

    /**
     * Zones come back ordered by createdAt, oldest first.
     */
    @Deprecated
    Single<List<NoDisturbZoneRecord>> findNoDisturbZones(String vehicleId) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("vehicleId", vehicleId)
                .ascending("createdAt")
                .findAll();
    }

    @Deprecated
    Maybe<NoDisturbZoneRecord> findNoDisturbZone(@NonNull String id) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("id", id)
                .findFirst();
    }

    @Deprecated
    Single<NoDisturbZoneRecord> saveNoDisturbZone(@NonNull NoDisturbZoneRecord record) {
        return RealmHelper.insertOrUpdate(record);
    }

    @Deprecated
    Completable deleteNoDisturbZone(String id) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("id", id)
                .deleteAll();
    }

    /**
     * Deletes every zone of the vehicle before inserting the list, so the list replaces the stored
     * zones rather than merging with them.
     */
    @Deprecated
    Single<List<NoDisturbZoneRecord>> replaceNoDisturbZones(String vehicleId, List<NoDisturbZoneRecord> records) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(records));
    }

    Completable resetAlarmTrigger(final String vehicleId) {
        return RealmHelper.completable(realm -> clearTriggerTime(vehicleId, realm));
    }

    /**
     * A missing alarm is not an error and still yields RxVoid.INSTANCE. Setting triggerTime to 0
     * keeps the alarm row in place.
     */
    private static RxVoid clearTriggerTime(String vehicleId, Realm realm) {
        ParkingAlarm2 alarm2 = realm.where(ParkingAlarm2.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        if (null != alarm2) {
            alarm2.realmSet$triggerTime(0L);
        }
        return RxVoid.INSTANCE;
    }
}
