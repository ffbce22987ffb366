/*
 * Stores devices per vehicle in Realm and exposes lookups and deletes as Rx streams. Devices are
 * matched by vehicleId, by id or by identifier. Lookups of a single device give DeviceLocalDO.NULL
 * instead of finishing empty.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;

class DeviceLocalStore extends KeyJoiner {

    Observable<List<DeviceLocalDO>> queryDevicesByVehicle(@NonNull final String vehicleId) {
        return RealmHelper.query(DeviceLocalDO.class)
                .equalTo("vehicleId", vehicleId)
                .findAll()
                .toObservable();
    }

    public Observable<DeviceLocalDO> addOrUpdate(@NonNull DeviceLocalDO device) {
        return RealmHelper.insertOrUpdate(device).toObservable();
    }

    public Completable remove(@NonNull String deviceId) {
        // Matches on the device id alone, whatever vehicle the device belongs to.
        return RealmHelper.query(DeviceLocalDO.class)
                .equalTo("id", deviceId)
                .deleteAll();
    }

    /**
     * A Completable turned into an Observable emits no items, only completion or an error.
     */
    public Observable<RxVoid> removeAll(@NonNull String vehicleId) {
        return RealmHelper.query(DeviceLocalDO.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .toObservable();
    }

    /**
     * Emits DeviceLocalDO.NULL instead of completing empty when no device matches both the vehicle
     * and the device id.
     */
    public Observable<DeviceLocalDO> getDevice(String vehicleId, String deviceId) {
        return RealmHelper.query(DeviceLocalDO.class)
                .equalTo("vehicleId", vehicleId)
                .equalTo("id", deviceId)
                .findFirst()
                .defaultIfEmpty(DeviceLocalDO.NULL)
                .toObservable();
    }

    /**
     * A missing device falls back to the NULL placeholder, so the result is false rather than an
     * empty stream; a stored device whose id is empty also gives false.
     */
    public Observable<Boolean> hasBoundByMac(String mac) {
        return RealmHelper.query(DeviceLocalDO.class)
                .equalTo("identifier", mac)
                .findFirst()
                .defaultIfEmpty(DeviceLocalDO.NULL)
                .toObservable()
                .map(DeviceLocalStore::hasId);
    }

    // the NULL placeholder device carries no id
    private static Boolean hasId(DeviceLocalDO device) throws Exception {
        return !TextUtils.isEmpty(device.id);
    }
}
