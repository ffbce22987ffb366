package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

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
import us.tallerio.zus.carfinder.data.entity.ParkingAlarmRecord;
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
 * Dispatches Realm operations from a model class to the static helpers of its generated proxy.
 * Each model class needs its own branch here. A class without one reaches the final throw, even if
 * its proxy exists.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    /**
     * Returns an unmanaged copy of a managed object, dispatching on its model class. Each copy
     * starts at depth 0, so maxDepth counts reference levels below the passed object. With
     * maxDepth 0 only the object's own fields are copied. With maxDepth 1, objects it refers to
     * directly are copied too, but not their references. The same cache map goes to every proxy
     * call, so the whole copy shares it. A null realmObject fails with a NullPointerException at
     * getClass before any branch runs.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are instances of the generated proxy, whose superclass is the model class
        Class superclass = realmObject.getClass().getSuperclass();
        // Matching uses exact class equality, not isAssignableFrom. A subclass of a listed model
        // class matches no branch. An unmanaged instance matches none either, because its
        // superclass is the base class or Object rather than a model class. No two branches can
        // match the same class, so their order affects only the number of comparisons.
        if (superclass.equals(RpmRecord.class)) {
            // superclass.cast checks at runtime that the proxy returned an instance of the model
            // class. The outer (E) cast is unchecked, so a wrong pairing would surface later as a
            // ClassCastException at the caller.
            return (E) superclass.cast(RPMDORealmProxy.createDetachedCopy((RpmRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(SubscriptionRecord.class)) {
            return (E) superclass.cast(SubscriptionDORealmProxy.createDetachedCopy((SubscriptionRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(UserVipInfoDO.class)) {
            return (E) superclass.cast(UserVipInfoDORealmProxy.createDetachedCopy((UserVipInfoDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTimeDO.class)) {
            return (E) superclass.cast(VoltageRealTimeDORealmProxy.createDetachedCopy((VoltageRealTimeDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(IdVerificationInfo.class)) {
            // Proxy names do not always follow the model class name. This branch pairs
            // IdVerificationInfo with VerifyIDDORealmProxy, so renaming either class must keep
            // this pairing.
            return (E) superclass.cast(VerifyIDDORealmProxy.createDetachedCopy((IdVerificationInfo) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(ObdPid.class)) {
            return (E) superclass.cast(OBDPIDRealmProxy.createDetachedCopy((ObdPid) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningPower.class)) {
            return (E) superclass.cast(MiningPowerDORealmProxy.createDetachedCopy((MiningPower) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(RatingRule.class)) {
            return (E) superclass.cast(RatingRuleDORealmProxy.createDetachedCopy((RatingRule) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(LatestDigestDO.class)) {
            return (E) superclass.cast(LatestDigestDORealmProxy.createDetachedCopy((LatestDigestDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TripSummary.class)) {
            // TripSummary is copied by EzzySavingDORealmProxy. The pairing is fixed only by this
            // branch, so a rename of either class must update it here.
            return (E) superclass.cast(EzzySavingDORealmProxy.createDetachedCopy((TripSummary) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(LoadRecord.class)) {
            return (E) superclass.cast(LoadDORealmProxy.createDetachedCopy((LoadRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DTCDO.class)) {
            return (E) superclass.cast(DTCDORealmProxy.createDetachedCopy((DTCDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TripDO.class)) {
            return (E) superclass.cast(TripDORealmProxy.createDetachedCopy((TripDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(LatestFirmwareDO.class)) {
            return (E) superclass.cast(LatestFirmwareDORealmProxy.createDetachedCopy((LatestFirmwareDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageLastUpdateDO.class)) {
            return (E) superclass.cast(VoltageLastUpdateDORealmProxy.createDetachedCopy((VoltageLastUpdateDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(HardwareDO.class)) {
            return (E) superclass.cast(HardwareDORealmProxy.createDetachedCopy((HardwareDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(AccuDigestDO.class)) {
            return (E) superclass.cast(AccuDigestDORealmProxy.createDetachedCopy((AccuDigestDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(NoDisturbZoneRecord.class)) {
            return (E) superclass.cast(NoDisturbZoneDORealmProxy.createDetachedCopy((NoDisturbZoneRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsRealtimeRecord.class)) {
            // Three tpmsv2 classes and the TPMS cache class pair with proxies of different names:
            // TpmsRealtimeRecord here, TpmsRecord5, TpmsRecord30 and TpmsSummaryCache below. Keep
            // each model class matched with the proxy that copies its fields.
            return (E) superclass.cast(TpmsRTDORealmProxy.createDetachedCopy((TpmsRealtimeRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(OilPressureRecord.class)) {
            return (E) superclass.cast(OilPressureDORealmProxy.createDetachedCopy((OilPressureRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CarvanaInfoDO.class)) {
            return (E) superclass.cast(CarvanaInfoDORealmProxy.createDetachedCopy((CarvanaInfoDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageWarningPushRecordDO.class)) {
            return (E) superclass.cast(VoltageWarningPushRecordDORealmProxy.createDetachedCopy((VoltageWarningPushRecordDO) realmObject, 0, maxDepth
                    , cache));
        }
        if (superclass.equals(PhotoInfo.class)) {
            // PhotoInfo pairs with VerifyPhotoDORealmProxy. As with the other renamed pairs, the
            // cast in the next line is the only check that the two agree.
            return (E) superclass.cast(VerifyPhotoDORealmProxy.createDetachedCopy((PhotoInfo) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningHistory.class)) {
            return (E) superclass.cast(MiningHistoryDORealmProxy.createDetachedCopy((MiningHistory) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(AlarmRecord.class)) {
            // AlarmRecord pairs with TLAlarmDORealmProxy, not a proxy named after the model class.
            return (E) superclass.cast(TLAlarmDORealmProxy.createDetachedCopy((AlarmRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CommonConfig.class)) {
            return (E) superclass.cast(CommonConfigDORealmProxy.createDetachedCopy((CommonConfig) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsTrendDO.class)) {
            return (E) superclass.cast(TpmsTrendDORealmProxy.createDetachedCopy((TpmsTrendDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningReward.class)) {
            return (E) superclass.cast(MiningRewardDORealmProxy.createDetachedCopy((MiningReward) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(Banner.class)) {
            return (E) superclass.cast(BannerDORealmProxy.createDetachedCopy((Banner) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(ParkingAlarmRecord.class)) {
            return (E) superclass.cast(ParkingAlarmDORealmProxy.createDetachedCopy((ParkingAlarmRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageHistoryDO.class)) {
            return (E) superclass.cast(VoltageHistoryDORealmProxy.createDetachedCopy((VoltageHistoryDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(UserDO.class)) {
            return (E) superclass.cast(UserDORealmProxy.createDetachedCopy((UserDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(RealTimeDO.class)) {
            return (E) superclass.cast(RealTimeDORealmProxy.createDetachedCopy((RealTimeDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VehicleSpeedRecord.class)) {
            return (E) superclass.cast(VehicleSpeedDORealmProxy.createDetachedCopy((VehicleSpeedRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DeviceField.class)) {
            // DeviceField and DeviceFieldSet pair with MiningDataDORealmProxy and
            // MiningDeviceDORealmProxy. The two are easy to swap; a swap compiles and fails only
            // when superclass.cast runs.
            return (E) superclass.cast(MiningDataDORealmProxy.createDetachedCopy((DeviceField) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CoolantTempRecord.class)) {
            return (E) superclass.cast(CoolantTempDORealmProxy.createDetachedCopy((CoolantTempRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsSummaryCache.class)) {
            // TpmsSummaryCache is copied by TpmsRTCacheDORealmProxy, not by TpmsRTDORealmProxy,
            // which handles TpmsRealtimeRecord.
            return (E) superclass.cast(TpmsRTCacheDORealmProxy.createDetachedCopy((TpmsSummaryCache) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTime5MinuteDO.class)) {
            return (E) superclass.cast(VoltageRealTime5MinuteDORealmProxy.createDetachedCopy((VoltageRealTime5MinuteDO) realmObject, 0, maxDepth
                    , cache));
        }
        if (superclass.equals(MphRecord.class)) {
            return (E) superclass.cast(MphDORealmProxy.createDetachedCopy((MphRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(UploadFileDO.class)) {
            return (E) superclass.cast(UploadFileDORealmProxy.createDetachedCopy((UploadFileDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsRecord5.class)) {
            // The 5-minute and 30-minute record classes each have their own proxy. Sharing one
            // proxy between them would fail the cast in these lines.
            return (E) superclass.cast(TpmsRT5MDORealmProxy.createDetachedCopy((TpmsRecord5) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsTrend30Record.class)) {
            return (E) superclass.cast(TpmsTrend30MDORealmProxy.createDetachedCopy((TpmsTrend30Record) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(OperationDO.class)) {
            return (E) superclass.cast(OperationDORealmProxy.createDetachedCopy((OperationDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VehicleConfigDO.class)) {
            return (E) superclass.cast(VehicleConfigDORealmProxy.createDetachedCopy((VehicleConfigDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTime30MinuteDO.class)) {
            return (E) superclass.cast(VoltageRealTime30MinuteDORealmProxy.createDetachedCopy((VoltageRealTime30MinuteDO) realmObject, 0, maxDepth
                    , cache));
        }
        if (superclass.equals(TpmsRecord30.class)) {
            return (E) superclass.cast(TpmsRT30MDORealmProxy.createDetachedCopy((TpmsRecord30) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(UserConfigDO.class)) {
            return (E) superclass.cast(UserConfigDORealmProxy.createDetachedCopy((UserConfigDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(ShareRecord.class)) {
            // ShareRecord pairs with FamilyShareWithDORealmProxy.
            return (E) superclass.cast(FamilyShareWithDORealmProxy.createDetachedCopy((ShareRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VerifyVehicleDO.class)) {
            return (E) superclass.cast(VerifyVehicleDORealmProxy.createDetachedCopy((VerifyVehicleDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(BoostRecord.class)) {
            return (E) superclass.cast(BoostDORealmProxy.createDetachedCopy((BoostRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VehicleDO.class)) {
            return (E) superclass.cast(VehicleDORealmProxy.createDetachedCopy((VehicleDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DeviceFieldSet.class)) {
            return (E) superclass.cast(MiningDeviceDORealmProxy.createDetachedCopy((DeviceFieldSet) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageMaxDO.class)) {
            return (E) superclass.cast(VoltageMaxDORealmProxy.createDetachedCopy((VoltageMaxDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(Storage.class)) {
            return (E) superclass.cast(StorageDORealmProxy.createDetachedCopy((Storage) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(PublicUserDO.class)) {
            return (E) superclass.cast(PublicUserDORealmProxy.createDetachedCopy((PublicUserDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(PotentialDO.class)) {
            return (E) superclass.cast(PotentialDORealmProxy.createDetachedCopy((PotentialDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTimeCacheDO.class)) {
            return (E) superclass.cast(VoltageRealTimeCacheDORealmProxy.createDetachedCopy((VoltageRealTimeCacheDO) realmObject, 0, maxDepth, cache))
                    ;
        }
        if (superclass.equals(SafetyIssueDO.class)) {
            return (E) superclass.cast(SafetyIssueDORealmProxy.createDetachedCopy((SafetyIssueDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(LastParkingRecord.class)) {
            return (E) superclass.cast(LastParkingDORealmProxy.createDetachedCopy((LastParkingRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRecordDateDO.class)) {
            return (E) superclass.cast(VoltageRecordDateDORealmProxy.createDetachedCopy((VoltageRecordDateDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(Device.class)) {
            return (E) superclass.cast(DeviceDORealmProxy.createDetachedCopy((Device) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DeviceLocal.class)) {
            return (E) superclass.cast(DeviceLocalDORealmProxy.createDetachedCopy((DeviceLocal) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VehicleLastUpdateTimeDO.class)) {
            return (E) superclass.cast(VehicleLastUpdateTimeDORealmProxy.createDetachedCopy((VehicleLastUpdateTimeDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(OdometerDO.class)) {
            return (E) superclass.cast(OdometerDORealmProxy.createDetachedCopy((OdometerDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DCFileDO.class)) {
            return (E) superclass.cast(DCFileDORealmProxy.createDetachedCopy((DCFileDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DigestDO.class)) {
            return (E) superclass.cast(DigestDORealmProxy.createDetachedCopy((DigestDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(OilTempRecord.class)) {
            return (E) superclass.cast(OilTempDORealmProxy.createDetachedCopy((OilTempRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsTrend5MDO.class)) {
            return (E) superclass.cast(TpmsTrend5MDORealmProxy.createDetachedCopy((TpmsTrend5MDO) realmObject, 0, maxDepth, cache));
        }
        // Reached for any class not listed above, including unmanaged objects and subclasses of
        // model classes. The caller gets an exception, never a null copy.
        throw getMissingProxyClassException(superclass);
    }

    /**
     * Returns a constant; nothing in this mediator varies it by model class or object.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
