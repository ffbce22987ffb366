/*
 * Wraps Realm queries on DeviceDO rows through RealmHelper, matched by device id, by vehicle id or
 * by the identifier field that holds a MAC. Reads return Observable or Maybe results; writes
 * insert or update rows, delete by id or by vehicle, or replace a vehicle's whole set.
 * DeviceRepositoryImpl combines these with the network API and the cache of locally added devices.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.data.entity.DeviceDO;

class DeviceDbStore extends KeyJoiner {

    Observable<List<DeviceDO>> findByVehicleId(@NonNull String vehicleId) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("vehicleId", vehicleId)
                .findAll()
                .toObservable();
    }

    /**
     * Maybe lets a missing id complete empty instead of emitting a row.
     */
    Maybe<DeviceDO> findById(@NonNull String id) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("id", id)
                .findFirst();
    }

    public Observable<DeviceDO> addOrUpdate(@NonNull DeviceDO device) {
        return RealmHelper.insertOrUpdate(device).toObservable();
    }

    public Completable remove(@NonNull String id) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("id", id)
                .deleteAll();
    }

    /**
     * DeviceRepositoryImpl.removeAllDeviceDO starts its cache removal on the RxVoid this emits, so
     * the emission matters as well as the deletion.
     */
    public Observable<RxVoid> removeAll(@NonNull String vehicleId) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .toObservable();
    }

    /**
     * Deletes every row of vid first and then inserts the given list, so devices left out of the
     * list disappear; andThen starts the insert only after the delete completes.
     */
    public Observable<List<DeviceDO>> addOrUpdateAll(String vid, List<DeviceDO> devices) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("vehicleId", vid)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(devices))
                .toObservable();
    }

    /**
     * True only if a row with this MAC in identifier also has a non-empty id. When no row matches,
     * DeviceDO.NULL goes through the same id check, and a row with an empty id counts as unbound.
     */
    public Observable<Boolean> hasBoundByMac(String mac) {
        return RealmHelper.query(DeviceDO.class)
                .equalTo("identifier", mac)
                .findFirst()
                .defaultIfEmpty(DeviceDO.NULL)
                .toObservable()
                .map(DeviceDbStore::hasDeviceId);
    }

    private static Boolean hasDeviceId(DeviceDO s) throws Exception {
        return !TextUtils.isEmpty(s.realmGet$id());
    }
}
