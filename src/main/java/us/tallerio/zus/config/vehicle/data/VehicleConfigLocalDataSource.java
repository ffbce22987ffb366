/*
 * Reads and changes vehicle config records in the local Realm store, each found by its vehicleId
 * field. Lookups and full saves go through RealmHelper queries and insertOrUpdate. Each field
 * update hands RealmHelper a static helper that finds the record, sets the field and returns a
 * detached copy. The copy comes back as a Single, or for the mileage email flags as an Observable
 * passed through Transformers.async().
 */
package us.tallerio.zus.config.vehicle.data;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import us.tallerio.realm.RealmHelper;
import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.rx.transform.Transformers;

class VehicleConfigLocalDataSource extends KeyJoiner {

    /**
     * Completes empty when no record matches; the repository turns that case into a default
     * config.
     */
    Maybe<VehicleConfigDO> findByVehicleId(String vehicleId) {
        return RealmHelper.query(VehicleConfigDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
    }

    Single<VehicleConfigDO> saveVehicleConfig(VehicleConfigDO config) {
        return RealmHelper.insertOrUpdate(config);
    }

    Single<VehicleConfigDO> updateBcamGuideLine(final String vehicleId, final String localGuideLine) {
        return RealmHelper.single(realm -> setBcamGuideLineInRealm(vehicleId, localGuideLine, realm));
    }

    /**
     * The object from the query is managed by Realm, so the setter acts on the stored record;
     * copyFromRealm then returns a detached copy that holds the new guide line and stays usable
     * after this callback ends.
     */
    private static VehicleConfigDO setBcamGuideLineInRealm(String vehicleId, String localGuideLine, Realm realm) {
        VehicleConfigDO vehicleConfig = realm.where(VehicleConfigDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        vehicleConfig.setBcamGuideLineConfig(localGuideLine);
        return realm.copyFromRealm(vehicleConfig);
    }

    Single<VehicleConfigDO> updateBcamWifi(final String vehicleId, final String localSsid, final String localPwd) {
        return RealmHelper.single(realm -> setBcamWifiInRealm(vehicleId, localSsid, localPwd, realm));
    }

    /**
     * Both Wi-Fi fields are set on the same record before it is copied out, so the returned copy
     * carries the new name and password together.
     */
    private static VehicleConfigDO setBcamWifiInRealm(String vehicleId, String localSsid, String localPwd, Realm realm) {
        VehicleConfigDO vehicleConfig = realm.where(VehicleConfigDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        vehicleConfig.setBcamWifiName(localSsid);
        vehicleConfig.setBcamWifiPassword(localPwd);
        return realm.copyFromRealm(vehicleConfig);
    }

    /**
     * Uses the same find, set and copy steps as the helpers above, but returns an Observable for
     * the repository's doOnNext cache update.
     */
    Observable<VehicleConfigDO> updateMileageEmailWeeklyEnabled(String vehicleId, boolean enabled) {
        return RealmHelper.observable(realm -> setWeeklyEnabledInRealm(vehicleId, enabled, realm))
                .compose(Transformers.<VehicleConfigDO>async())
                ;
    }

    private static VehicleConfigDO setWeeklyEnabledInRealm(String vehicleId, boolean enabled, Realm realm) {
        VehicleConfigDO vehicleConfig = realm.where(VehicleConfigDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        vehicleConfig.setMileageEmailWeeklyEnabled(enabled);
        return realm.copyFromRealm(vehicleConfig);
    }

    Observable<VehicleConfigDO> updateMileageEmailMonthlyEnabled(String vehicleId, boolean enabled) {
        return RealmHelper.observable(realm -> setMonthlyEnabledInRealm(vehicleId, enabled, realm))
                .compose(Transformers.<VehicleConfigDO>async())
                ;
    }

    private static VehicleConfigDO setMonthlyEnabledInRealm(String vehicleId, boolean enabled, Realm realm) {
        VehicleConfigDO vehicleConfig = realm.where(VehicleConfigDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst();
        vehicleConfig.setMileageEmailMonthlyEnabled(enabled);
        return realm.copyFromRealm(vehicleConfig);
    }
}
