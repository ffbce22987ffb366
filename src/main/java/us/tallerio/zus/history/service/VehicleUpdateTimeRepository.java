/*
 * Saves and reads per-vehicle last update times in Realm through RealmHelper. Saving inserts or
 * replaces the wrapper's record; reading returns the first record with a matching vehicle_id.
 */
package us.tallerio.zus.history.service;

import android.support.annotation.NonNull;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;

public class VehicleUpdateTimeRepository extends KeyJoiner {

    /**
     * Must match the field name in VehicleLastUpdateTimeDO, because the query filters by this
     * string.
     */
    private static final String VEHICLE_ID_KEY = "vehicle_id";

    public Observable<VehicleLastUpdateTimeDO> updateLastUpdateTime(@NonNull VehicleUpdateTimeWrapper wrapper) {
        return RealmHelper.<VehicleLastUpdateTimeDO>insertOrUpdate(wrapper.getVehicleLastUpdateTimeDO()).toObservable();
    }

    public Maybe<VehicleLastUpdateTimeDO> lastVehicleUpdateTime(@NonNull String vehicleId) {
        return RealmHelper.query(VehicleLastUpdateTimeDO.class).equalTo(VEHICLE_ID_KEY, vehicleId).findFirst();
    }
}
