/*
 * Stores vehicles in Realm through RealmHelper and keeps the id of the active vehicle in its own
 * shared-preferences file. Realm writes and deletes come back as Rx types for the caller to chain,
 * while the active-id calls are plain synchronous reads and writes.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;

class VehicleLocalSource {

    private static final String FILE_NAME = "FILE_NAME_VEHICLE";

    private static final String KEY_ACTIVE_ID = "KEY_VEHICLE_ACTIVE_ID";

    /**
     * The file name and key are fixed, so every instance of this class reads and writes the same
     * stored active id.
     */
    private SharedPrefsWrapper prefs = new SharedPrefsWrapper(FILE_NAME);

    Observable<VehicleDO> saveVehicle(VehicleDO vehicle) {
        return RealmHelper.insertOrUpdate(vehicle).toObservable();
    }

    /**
     * Replaces the whole table: andThen starts the insert only after the delete completes, so rows
     * missing from the list are gone afterwards, and if the delete fails nothing is inserted.
     */
    Observable<List<VehicleDO>> saveVehicles(List<VehicleDO> vehicles) {
        return RealmHelper.query(VehicleDO.class).deleteAll()
                .andThen(RealmHelper.insertOrUpdate(vehicles))
                .toObservable();
    }

    Completable deleteVehicle(String vehicleId) {
        return RealmHelper.query(VehicleDO.class).equalTo("id", vehicleId).deleteAll();
    }

    Completable deleteAllVehicles() {
        return RealmHelper.query(VehicleDO.class).deleteAll();
    }

    String getActiveId() {
        return prefs.obtainString(KEY_ACTIVE_ID);
    }

    void setActiveId(@NonNull String id) {
        prefs.putString(KEY_ACTIVE_ID, id);
    }

    void clearActiveId() {
        prefs.removeKey(KEY_ACTIVE_ID);
    }
}
