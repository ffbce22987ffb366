/*
 * Wraps Realm access to HardwareDO rows, matched by device id and hardware type, through
 * RealmHelper. FirmwareRepositoryImpl uses replaceByDeviceId to swap in the server's latest list,
 * saveFirmware for one posted version, findByDeviceId for blocking reads and removeByDeviceId to
 * clear a device.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.data.entity.HardwareDO;

public class FirmwareDbStore extends KeyJoiner {

    Observable<List<HardwareDO>> findByDeviceId(String deviceId) {
        return RealmHelper.query(HardwareDO.class)
                .equalTo("deviceId", deviceId)
                .findAll()
                .toObservable();
    }

    /**
     * Deletes all of the device's rows before inserting, so types missing from the new list are
     * dropped; an empty list leaves the device with no rows.
     */
    Observable<List<HardwareDO>> replaceByDeviceId(String deviceId, List<HardwareDO> hardwareDOS) {
        return RealmHelper.query(HardwareDO.class)
                .equalTo("deviceId", deviceId)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(hardwareDOS))
                .toObservable();
    }

    Observable<HardwareDO> findByDeviceAndType(String deviceId, String hardwareType) {
        return RealmHelper.query(HardwareDO.class)
                .equalTo("deviceId", deviceId)
                .equalTo("hardwareType", hardwareType)
                .findFirst()
                .toObservable();
    }

    Observable<HardwareDO> saveFirmware(HardwareDO firmware) {
        return RealmHelper.insertOrUpdate(firmware).toObservable();
    }

    Completable removeByDeviceId(@NonNull String deviceId) {
        return RealmHelper.query(HardwareDO.class)
                .equalTo("deviceId", deviceId)
                .deleteAll();
    }
}
