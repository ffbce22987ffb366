/*
 * Local Realm cache for mining data, written and read through RealmHelper. Most writers replace a
 * whole table: they delete every row of the type and chain the insert after it, so the table ends
 * up holding only the new items, while vehicle verification upserts without clearing. Readers
 * return Observables over queries, and the history and reward readers copy rows out of Realm
 * inside RealmHelper.observable. delete clears several tables in one chain that it subscribes
 * itself.
 */
package us.tallerio.zus.mine.data;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.mine.data.model.MiningDataDO;
import us.tallerio.zus.mine.data.model.MiningDeviceDO;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.MiningHistoryDO;
import us.tallerio.zus.mine.data.model.MiningPowerDO;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.mine.data.model.StorageDO;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.rx.SilentObserver;

public class MiningDatabase extends KeyJoiner {

    /**
     * Before saving, each data field gets a deviceType key made of its parent device type, an
     * underscore and its own type, e.g. device "obd" with field "speed" gives "obd_speed"; devices
     * whose field list is null or empty are saved unchanged.
     */
    public Observable<List<MiningDeviceDO>> addOrUpdateMiningDevice(List<MiningDeviceDO> list) {
        for (MiningDeviceDO deviceFields : list) {
            if (deviceFields.realmGet$fields() != null && deviceFields.realmGet$fields().size() > 0) {
                for (MiningDataDO field : deviceFields.realmGet$fields()) {
                    field.realmSet$deviceType(deviceFields.realmGet$type() + "_" + field.realmGet$type());
                }
            }
        }
        // Deleting first means devices missing from list are dropped from the cache instead of
        // kept beside the new ones.
        return RealmHelper.query(MiningDeviceDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    public Observable<List<MiningDeviceDO>> getMiningDevice() {
        return RealmHelper.query(MiningDeviceDO.class)
                .findAll()
                .toObservable();
    }

    public Observable<List<MiningPowerDO>> addOrUpdateMiningPower(List<MiningPowerDO> list) {
        return RealmHelper.query(MiningPowerDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    public Observable<List<MiningPowerDO>> getMiningPower() {
        return RealmHelper.query(MiningPowerDO.class).findAll()
                .toObservable();
    }

    public Observable<StorageDO> addOrUpdateStorage(StorageDO entity) {
        return RealmHelper.query(StorageDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(entity))
                .toObservable();
    }

    public Observable<StorageDO> getMiningStorage() {
        return RealmHelper.query(StorageDO.class)
                .findFirst()
                .toObservable();
    }

    /**
     * No deleteAll here, unlike the other writers, so verification rows for several vehicles can
     * live together and getVehicleVerify picks one by vehicleId.
     */
    public Observable<VerifyVehicleDO> addOrUpdateVehicleVerify(VerifyVehicleDO vehicle) {
        return RealmHelper.insertOrUpdate(vehicle)
                .toObservable();
    }

    public Observable<VerifyVehicleDO> getVehicleVerify(String vehicleId) {
        return RealmHelper.query(VerifyVehicleDO.class)
                .equalTo("vehicleId", vehicleId)
                .findFirst()
                .toObservable();
    }

    /**
     * Only one identity record is kept, since the table is cleared before the insert, yet
     * getIDVerify still filters by userId.
     */
    public Observable<VerifyIDDO> addOrUpdateIdVerify(VerifyIDDO entity) {
        return RealmHelper.query(VerifyIDDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(entity))
                .toObservable();
    }

    public Observable<VerifyIDDO> getIDVerify(String userId) {
        return RealmHelper.query(VerifyIDDO.class)
                .equalTo("userId", userId)
                .findFirst()
                .toObservable();
    }

    /**
     * Both bounds are exclusive: a row whose createdAt equals startTime or endTime is left out.
     */
    public Observable<List<MiningHistoryDO>> getMiningHistory(final long startTime, final long endTime) {
        return RealmHelper.observable(dbi -> findMiningHistoryItems(startTime, endTime, dbi));
    }

    private static List findMiningHistoryItems(final long startTime, long endTime, Realm realm) {
        RealmResults<MiningHistoryDO> miningHistories = realm.where(MiningHistoryDO.class)
                .greaterThan("createdAt", startTime)
                .lessThan("createdAt", endTime)
                .findAll();
        // copyFromRealm returns detached copies, so the list stays usable after the Realm instance
        // closes.
        return realm.copyFromRealm(miningHistories);
    }

    /**
     * Rewards use the same exclusive createdAt window as getMiningHistory.
     */
    public Observable<List<MiningRewardDO>> getMiningReward(final long startTime, final long endTime) {
        return RealmHelper.observable(dbi -> findMiningRewards(startTime, endTime, dbi));
    }

    private static List findMiningRewards(final long startTime, long endTime, Realm realm) {
        RealmResults<MiningRewardDO> miningReward = realm.where(MiningRewardDO.class)
                .greaterThan("createdAt", startTime)
                .lessThan("createdAt", endTime)
                .findAll();
        return realm.copyFromRealm(miningReward);
    }

    public Observable<List<MiningHistoryDO>> updateMiningHistory(List<MiningHistoryDO> list) {
        return RealmHelper.query(MiningHistoryDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }


    public Observable<List<MiningRewardDO>> updateMiningReward(List<MiningRewardDO> list) {
        return RealmHelper.query(MiningRewardDO.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    /**
     * Clears power, device, data field, storage and history rows in that order, each delete
     * chained after the previous one with andThen; the method subscribes with SilentObserver and
     * returns nothing, so callers cannot wait on or observe the outcome.
     */
    public void delete() {
        RealmHelper.query(MiningPowerDO.class)
                .deleteAll()
                .andThen(RealmHelper.query(MiningDeviceDO.class).deleteAll())
                .andThen(RealmHelper.query(MiningDataDO.class).deleteAll())
                .andThen(RealmHelper.query(StorageDO.class).deleteAll())
                .andThen(RealmHelper.query(MiningHistoryDO.class).deleteAll())
                .subscribe(new SilentObserver());
    }
}
