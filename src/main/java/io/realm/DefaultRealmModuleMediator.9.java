package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.auth.entity.UserVipInfoDO;
import us.tallerio.zus.app.data.entity.Banner;
import us.tallerio.zus.app.data.entity.CommonConfig;
import us.tallerio.zus.app.data.entity.Device;
import us.tallerio.zus.app.data.entity.DeviceLocal;
import us.tallerio.zus.app.data.entity.HardwareDO;
import us.tallerio.zus.app.data.entity.LatestFirmwareDO;
import us.tallerio.zus.app.data.entity.OdometerDO;
import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm2;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.dcam.data.DCFileDO;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.familyshare.model.ShareRecord;
import us.tallerio.zus.history.service.VehicleLastUpdateTimeDO;
import us.tallerio.zus.history.tpms.entity.AccuDigestDO;
import us.tallerio.zus.history.tpms.entity.DigestDO;
import us.tallerio.zus.history.tpms.entity.LatestDigestDO;
import us.tallerio.zus.history.tpms.entity.RealTimeDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord30;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord5;
import us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO;
import us.tallerio.zus.mileage.data.dto.PotentialDO;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mine.data.model.DeviceField;
import us.tallerio.zus.mine.data.model.DeviceFieldSet;
import us.tallerio.zus.mine.data.model.IdVerificationInfo;
import us.tallerio.zus.mine.data.model.MiningHistory;
import us.tallerio.zus.mine.data.model.MiningPower;
import us.tallerio.zus.mine.data.model.MiningReward;
import us.tallerio.zus.mine.data.model.PhotoInfo;
import us.tallerio.zus.mine.data.model.Storage;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.OilPressureRecord;
import us.tallerio.zus.obd.data.realm.OilTempRecord;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.TripSummary;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.safety.data.entity.ObdPid;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;

/**
 * Routes each model class of this module to its generated proxy. The pairing exists only in the
 * branches below. Proxy class names often differ from the model names, so the model class, not the
 * name, decides which proxy handles the JSON. A model class that should be creatable from JSON
 * needs its own branch here.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds or updates one object of the given model class from a JSON object inside the given
     * Realm. The update flag and the JSON object are handed to the proxy unchanged, and only the
     * proxy interprets them. A JSONException from the proxy reaches the caller untouched. Each
     * result goes through clazz.cast, so a proxy returning an object of another type fails here
     * with ClassCastException. A null result passes through the cast as null.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject obj, boolean update) throws JSONException {
        // This check runs before any comparison, so whatever the base-class check rejects never
        // reaches a proxy.
        checkClass(clazz);

        // Matching uses equals on the exact class, so a subclass of a listed model matches no
        // branch and ends in the exception at the bottom. Each listed class appears once, so
        // branch order never changes the result, only how many comparisons are made. With 68
        // branches, Device is the 61st test, and TpmsTrend5MDO is the 68th.
        if (clazz.equals(RpmRecord.class)) {
            // RpmRecord is served by RPMDORealmProxy. Many pairs below differ in name the same
            // way, so look up the pairing here rather than deriving it from the model name.
            return clazz.cast(RPMDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(SubscriptionRecord.class)) {
            return clazz.cast(SubscriptionDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserVipInfoDO.class)) {
            return clazz.cast(UserVipInfoDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            return clazz.cast(VoltageRealTimeDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(IdVerificationInfo.class)) {
            // IdVerificationInfo goes to VerifyIDDORealmProxy, and PhotoInfo further down goes to
            // VerifyPhotoDORealmProxy.
            return clazz.cast(VerifyIDDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(ObdPid.class)) {
            return clazz.cast(OBDPIDRealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningPower.class)) {
            return clazz.cast(MiningPowerDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(RatingRule.class)) {
            return clazz.cast(RatingRuleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(LatestDigestDO.class)) {
            return clazz.cast(LatestDigestDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TripSummary.class)) {
            // TripSummary goes to EzzySavingDORealmProxy. Nothing in the names ties them, so
            // rename or move both sides together.
            return clazz.cast(EzzySavingDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(LoadRecord.class)) {
            return clazz.cast(LoadDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DTCDO.class)) {
            return clazz.cast(DTCDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TripDO.class)) {
            return clazz.cast(TripDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(LatestFirmwareDO.class)) {
            return clazz.cast(LatestFirmwareDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageLastUpdateDO.class)) {
            return clazz.cast(VoltageLastUpdateDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(HardwareDO.class)) {
            return clazz.cast(HardwareDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(AccuDigestDO.class)) {
            return clazz.cast(AccuDigestDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(NoDisturbZoneRecord.class)) {
            return clazz.cast(NoDisturbZoneDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsRealtimeRecord.class)) {
            return clazz.cast(TpmsRTDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(OilPressureRecord.class)) {
            return clazz.cast(OilPressureDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(CarvanaInfoDO.class)) {
            return clazz.cast(CarvanaInfoDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
            return clazz.cast(VoltageWarningPushRecordDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(PhotoInfo.class)) {
            return clazz.cast(VerifyPhotoDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningHistory.class)) {
            return clazz.cast(MiningHistoryDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(AlarmRecord.class)) {
            // AlarmRecord is handled by TLAlarmDORealmProxy. ParkingAlarm2 below is a separate
            // model with its own proxy, ParkingAlarmDORealmProxy.
            return clazz.cast(TLAlarmDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(CommonConfig.class)) {
            return clazz.cast(CommonConfigDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsTrendDO.class)) {
            return clazz.cast(TpmsTrendDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningReward.class)) {
            return clazz.cast(MiningRewardDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(BannerDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(ParkingAlarm2.class)) {
            return clazz.cast(ParkingAlarmDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageHistoryDO.class)) {
            return clazz.cast(VoltageHistoryDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserDO.class)) {
            return clazz.cast(UserDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(RealTimeDO.class)) {
            return clazz.cast(RealTimeDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleSpeedRecord.class)) {
            return clazz.cast(VehicleSpeedDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DeviceField.class)) {
            // DeviceField goes to MiningDataDORealmProxy, and DeviceFieldSet goes to
            // MiningDeviceDORealmProxy. These two are another pair that must not be crossed.
            return clazz.cast(MiningDataDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(CoolantTempRecord.class)) {
            return clazz.cast(CoolantTempDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsSummaryCache.class)) {
            // TpmsSummaryCache is served by TpmsRTCacheDORealmProxy, not by a proxy named after
            // the model.
            return clazz.cast(TpmsRTCacheDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
            return clazz.cast(VoltageRealTime5MinuteDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MphRecord.class)) {
            return clazz.cast(MphDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UploadFileDO.class)) {
            return clazz.cast(UploadFileDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsRecord5.class)) {
            // TpmsRecord5 goes to TpmsRT5MDORealmProxy, while TpmsTrend5MDO goes to
            // TpmsTrend5MDORealmProxy. The close names make these two easy to swap by mistake.
            return clazz.cast(TpmsRT5MDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsTrend30Record.class)) {
            return clazz.cast(TpmsTrend30MDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(OperationDO.class)) {
            return clazz.cast(OperationDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleConfigDO.class)) {
            return clazz.cast(VehicleConfigDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
            return clazz.cast(VoltageRealTime30MinuteDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsRecord30.class)) {
            // TpmsRecord30 goes to TpmsRT30MDORealmProxy, and TpmsTrend30Record goes to
            // TpmsTrend30MDORealmProxy. Swapping the two would feed each proxy the other model's
            // JSON.
            return clazz.cast(TpmsRT30MDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserConfigDO.class)) {
            return clazz.cast(UserConfigDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(ShareRecord.class)) {
            // ShareRecord is served by FamilyShareWithDORealmProxy. The model name does not
            // predict the proxy name here either.
            return clazz.cast(FamilyShareWithDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            return clazz.cast(VerifyVehicleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(BoostRecord.class)) {
            return clazz.cast(BoostDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleDO.class)) {
            return clazz.cast(VehicleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DeviceFieldSet.class)) {
            return clazz.cast(MiningDeviceDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageMaxDO.class)) {
            return clazz.cast(VoltageMaxDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(Storage.class)) {
            return clazz.cast(StorageDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(PublicUserDO.class)) {
            return clazz.cast(PublicUserDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(PotentialDO.class)) {
            return clazz.cast(PotentialDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
            return clazz.cast(VoltageRealTimeCacheDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(SafetyIssueDO.class)) {
            return clazz.cast(SafetyIssueDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(LastParkingRecord.class)) {
            return clazz.cast(LastParkingDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRecordDateDO.class)) {
            return clazz.cast(VoltageRecordDateDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(Device.class)) {
            // Device and DeviceLocal are distinct models with distinct proxies. Likewise,
            // DigestDO, LatestDigestDO and AccuDigestDO are three separate branches.
            return clazz.cast(DeviceDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DeviceLocal.class)) {
            return clazz.cast(DeviceLocalDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
            return clazz.cast(VehicleLastUpdateTimeDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(OdometerDO.class)) {
            return clazz.cast(OdometerDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DCFileDO.class)) {
            return clazz.cast(DCFileDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DigestDO.class)) {
            return clazz.cast(DigestDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(OilTempRecord.class)) {
            return clazz.cast(OilTempDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsTrend5MDO.class)) {
            return clazz.cast(TpmsTrend5MDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else {
            // Reached for any class with no branch above, including subclasses of listed models.
            // This path never returns. It throws the exception the base class builds for the given
            // class.
            throw getMissingProxyClassException(clazz);
        }
    }

}
