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
import us.tallerio.zus.app.data.entity.Device;

class DeviceDbStore extends KeyJoiner {

    Observable<List<Device>> findByVehicleId(@NonNull String vehicleId) {
        return RealmHelper.query(Device.class)
                .equalTo("vehicleId", vehicleId)
                .findAll()
                .toObservable();
    }

    /**
     * Empty Maybe when no row has this id.
     */
    Maybe<Device> findById(@NonNull String id) {
        return RealmHelper.query(Device.class)
                .equalTo("id", id)
                .findFirst();
    }

    public Observable<Device> addOrUpdate(@NonNull Device device) {
        return RealmHelper.insertOrUpdate(device).toObservable();
    }

    public Completable remove(@NonNull String id) {
        return RealmHelper.query(Device.class)
                .equalTo("id", id)
                .deleteAll();
    }

    public Observable<RxVoid> removeAll(@NonNull String vehicleId) {
        return RealmHelper.query(Device.class)
                .equalTo("vehicleId", vehicleId)
                .deleteAll()
                .toObservable();
    }

    /**
     * Deletes every row of vehicle vid before inserting, so rows missing from devices are dropped
     * and an empty list clears the vehicle.
     */
    public Observable<List<Device>> addOrUpdateAll(String vid, List<Device> devices) {
        return RealmHelper.query(Device.class)
                .equalTo("vehicleId", vid)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(devices))
                .toObservable();
    }

    /**
     * True only if a row with this MAC in identifier also has a non-empty id. When no row matches,
     * Device.NULL goes through the same id check, and a row with an empty id counts as unbound.
     */
    public Observable<Boolean> hasBoundByMac(String mac) {
        return RealmHelper.query(Device.class)
                .equalTo("identifier", mac)
                .findFirst()
                .defaultIfEmpty(Device.NULL)
                .toObservable()
                .map(DeviceDbStore::hasDeviceId);
    }

    private static Boolean hasDeviceId(Device s) throws Exception {
        return !TextUtils.isEmpty(s.realmGet$id());
    }
}
