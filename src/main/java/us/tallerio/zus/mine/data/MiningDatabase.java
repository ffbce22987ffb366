package us.tallerio.zus.mine.data;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.mine.data.model.DeviceField;
import us.tallerio.zus.mine.data.model.DeviceFieldSet;
import us.tallerio.zus.mine.data.model.IdVerificationInfo;
import us.tallerio.zus.mine.data.model.MiningHistory;
import us.tallerio.zus.mine.data.model.MiningPower;
import us.tallerio.zus.mine.data.model.MiningReward;
import us.tallerio.zus.mine.data.model.Storage;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.rx.SilentObserver;

/**
 * Local Realm cache for mining data. Most writes replace the whole table: deleteAll runs first,
 * then the new rows are inserted, so an empty list leaves the table empty.
 */
public class MiningDatabase extends KeyJoiner {

    /**
     * Before insert, each field's deviceType is set to set type, underscore, field type, e.g.
     * "obd_speed". Sets with a null or empty field list are skipped.
     */
    public Observable<List<DeviceFieldSet>> addOrUpdateMiningDevice(List<DeviceFieldSet> list) {
        for (DeviceFieldSet deviceFields : list) {
            if (deviceFields.realmGet$fields() != null && deviceFields.realmGet$fields().size() > 0) {
                for (DeviceField field : deviceFields.realmGet$fields()) {
                    field.realmSet$deviceType(deviceFields.realmGet$type() + "_" + field.realmGet$type());
                }
            }
        }
        return RealmHelper.query(DeviceFieldSet.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    public Observable<List<DeviceFieldSet>> getMiningDevice() {
        return RealmHelper.query(DeviceFieldSet.class)
                .findAll()
                .toObservable();
    }

    public Observable<List<MiningPower>> addOrUpdateMiningPower(List<MiningPower> list) {
        return RealmHelper.query(MiningPower.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    public Observable<List<MiningPower>> getMiningPower() {
        return RealmHelper.query(MiningPower.class).findAll()
                .toObservable();
    }

    public Observable<Storage> addOrUpdateStorage(Storage entity) {
        return RealmHelper.query(Storage.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(entity))
                .toObservable();
    }

    public Observable<Storage> getMiningStorage() {
        return RealmHelper.query(Storage.class)
                .findFirst()
                .toObservable();
    }

    /**
     * Unlike the other writes, this upserts without clearing, so verifications for other vehicles
     * stay cached.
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
     * Clears all stored ID verifications first, so at most one remains; getIDVerify then finds it
     * by userId.
     */
    public Observable<IdVerificationInfo> addOrUpdateIdVerify(IdVerificationInfo entity) {
        return RealmHelper.query(IdVerificationInfo.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(entity))
                .toObservable();
    }

    public Observable<IdVerificationInfo> getIDVerify(String userId) {
        return RealmHelper.query(IdVerificationInfo.class)
                .equalTo("userId", userId)
                .findFirst()
                .toObservable();
    }

    public Observable<List<MiningHistory>> getMiningHistory(final long startTime, final long endTime) {
        return RealmHelper.observable(dbi -> findMiningHistoryItems(startTime, endTime, dbi));
    }

    /**
     * Both bounds are exclusive, so rows created exactly at startTime or endTime are left out. The
     * results are copied out of Realm before returning.
     */
    private static List findMiningHistoryItems(final long startTime, long endTime, Realm realm) {
        RealmResults<MiningHistory> miningHistories = realm.where(MiningHistory.class)
                .greaterThan("createdAt", startTime)
                .lessThan("createdAt", endTime)
                .findAll();
        return realm.copyFromRealm(miningHistories);
    }

    public Observable<List<MiningReward>> getMiningReward(final long startTime, final long endTime) {
        return RealmHelper.observable(dbi -> findMiningRewards(startTime, endTime, dbi));
    }

    /**
     * Same exclusive bounds and copy-out as findMiningHistoryItems.
     */
    private static List findMiningRewards(final long startTime, long endTime, Realm realm) {
        RealmResults<MiningReward> miningReward = realm.where(MiningReward.class)
                .greaterThan("createdAt", startTime)
                .lessThan("createdAt", endTime)
                .findAll();
        return realm.copyFromRealm(miningReward);
    }

    public Observable<List<MiningHistory>> updateMiningHistory(List<MiningHistory> list) {
        return RealmHelper.query(MiningHistory.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }


    public Observable<List<MiningReward>> updateMiningReward(List<MiningReward> list) {
        return RealmHelper.query(MiningReward.class)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(list))
                .toObservable();
    }

    /**
     * Clears power, device sets, device fields, storage and history, in that order. The chain
     * starts here and nothing is returned to the caller.
     */
    public void delete() {
        RealmHelper.query(MiningPower.class)
                .deleteAll()
                .andThen(RealmHelper.query(DeviceFieldSet.class).deleteAll())
                .andThen(RealmHelper.query(DeviceField.class).deleteAll())
                .andThen(RealmHelper.query(Storage.class).deleteAll())
                .andThen(RealmHelper.query(MiningHistory.class).deleteAll())
                .subscribe(new SilentObserver());
    }
}
