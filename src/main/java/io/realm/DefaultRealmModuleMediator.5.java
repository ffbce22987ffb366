package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes one object to the static insert of the proxy that matches its model class. The realm
     * and cache are passed through unchanged, so all model types inserted in one call share the
     * same cache map. Nothing here inserts anything itself.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A managed object's runtime class is the generated proxy subclass, which matches none of
        // the model classes below, so its superclass is used to reach the model class. Without
        // this step every managed object would fall through to the exception at the end. An
        // unmanaged object already has its model class as its runtime class. A null object fails
        // here with a NullPointerException, so callers must pass a non-null object.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses exact Class.equals, not instanceof. A subclass of a listed model that is
        // not a proxy matches no branch and ends in the exception. Because the matches are exact
        // and distinct, the order of the branches does not affect which one is taken.
        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // Proxy names here do not mirror the model class names. RpmRecord goes to
            // RPMDORealmProxy, for example. Each pairing has to be kept exactly as written, and a
            // new model class needs its proxy named explicitly.
            io.realm.RPMDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.RpmRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            io.realm.SubscriptionDORealmProxy.insert(realm, (us.tallerio.zus.subscription.data.entity.SubscriptionRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            io.realm.UserVipInfoDORealmProxy.insert(realm, (us.tallerio.zus.account.auth.entity.UserVipInfoDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            io.realm.VoltageRealTimeDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.IdVerificationInfo.class)) {
            io.realm.VerifyIDDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.IdVerificationInfo) object, cache);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            io.realm.OBDPIDRealmProxy.insert(realm, (us.tallerio.zus.safety.data.entity.ObdPid) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPower.class)) {
            io.realm.MiningPowerDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningPower) object, cache);
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            io.realm.RatingRuleDORealmProxy.insert(realm, (us.tallerio.zus.rating.state.rule.RatingRule) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            io.realm.LatestDigestDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.LatestDigestDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
            // This pairing differs even more in name than the others. The cast and the proxy must
            // still agree, or the insert receives the wrong type.
            io.realm.EzzySavingDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.TripSummary) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
            io.realm.LoadDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.LoadRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.dealership.dtc.data.DTCDO.class)) {
            io.realm.DTCDORealmProxy.insert(realm, (us.tallerio.zus.dealership.dtc.data.DTCDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.TripDO.class)) {
            io.realm.TripDORealmProxy.insert(realm, (us.tallerio.zus.mileage.data.dto.TripDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
            io.realm.LatestFirmwareDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.LatestFirmwareDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
            io.realm.VoltageLastUpdateDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
            io.realm.HardwareDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.HardwareDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
            io.realm.AccuDigestDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.AccuDigestDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
            io.realm.NoDisturbZoneDORealmProxy.insert(realm, (us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
            io.realm.TpmsRTDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
            io.realm.OilPressureDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.OilPressureRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class)) {
            io.realm.CarvanaInfoDORealmProxy.insert(realm, (us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class)) {
            io.realm.VoltageWarningPushRecordDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.PhotoInfo.class)) {
            io.realm.VerifyPhotoDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.PhotoInfo) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistory.class)) {
            io.realm.MiningHistoryDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningHistory) object, cache);
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            io.realm.TLAlarmDORealmProxy.insert(realm, (us.tallerio.zus.timeline.alarm.entity.AlarmRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfig.class)) {
            io.realm.CommonConfigDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.CommonConfig) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            io.realm.TpmsTrendDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningReward.class)) {
            io.realm.MiningRewardDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningReward) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Banner.class)) {
            io.realm.BannerDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.Banner) object, cache);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            io.realm.ParkingAlarmDORealmProxy.insert(realm, (us.tallerio.zus.carfinder.data.entity.ParkingAlarm2) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            io.realm.VoltageHistoryDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            io.realm.UserDORealmProxy.insert(realm, (us.tallerio.zus.account.auth.entity.UserDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            io.realm.RealTimeDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.RealTimeDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            io.realm.VehicleSpeedDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.VehicleSpeedRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceField.class)) {
            // DeviceField maps to MiningDataDORealmProxy, and DeviceFieldSet maps to
            // MiningDeviceDORealmProxy further down. Swapping these two breaks the casts inside
            // the proxies.
            io.realm.MiningDataDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.DeviceField) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            io.realm.CoolantTempDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.CoolantTempRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class)) {
            // TpmsSummaryCache maps to TpmsRTCacheDORealmProxy, not to a proxy named after the
            // model class.
            io.realm.TpmsRTCacheDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            io.realm.VoltageRealTime5MinuteDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
            io.realm.MphDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.MphRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.upload.data.entity.UploadFileDO.class)) {
            io.realm.UploadFileDORealmProxy.insert(realm, (us.tallerio.zus.upload.data.entity.UploadFileDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
            io.realm.TpmsRT5MDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsRecord5) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
            io.realm.TpmsTrend30MDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OperationDO.class)) {
            io.realm.OperationDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.OperationDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
            io.realm.VehicleConfigDORealmProxy.insert(realm, (us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
            io.realm.VoltageRealTime30MinuteDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
            io.realm.TpmsRT30MDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsRecord30) object, cache);
        } else if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            io.realm.UserConfigDORealmProxy.insert(realm, (us.tallerio.zus.config.userconfig.UserConfigDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.ShareRecord.class)) {
            // ShareRecord maps to FamilyShareWithDORealmProxy.
            io.realm.FamilyShareWithDORealmProxy.insert(realm, (us.tallerio.zus.familyshare.model.ShareRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            io.realm.VerifyVehicleDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.VerifyVehicleDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            io.realm.BoostDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.BoostRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            io.realm.VehicleDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.VehicleDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceFieldSet.class)) {
            io.realm.MiningDeviceDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.DeviceFieldSet) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            io.realm.VoltageMaxDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.Storage.class)) {
            io.realm.StorageDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.Storage) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.PublicUserDO.class)) {
            io.realm.PublicUserDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.PublicUserDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
            io.realm.PotentialDORealmProxy.insert(realm, (us.tallerio.zus.mileage.data.dto.PotentialDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
            io.realm.VoltageRealTimeCacheDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class)) {
            io.realm.SafetyIssueDORealmProxy.insert(realm, (us.tallerio.zus.safety.data.entity.SafetyIssueDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
            io.realm.LastParkingDORealmProxy.insert(realm, (us.tallerio.zus.carfinder.data.entity.LastParkingRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
            io.realm.VoltageRecordDateDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Device.class)) {
            io.realm.DeviceDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.Device) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocal.class)) {
            io.realm.DeviceLocalDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.DeviceLocal) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
            io.realm.VehicleLastUpdateTimeDORealmProxy.insert(realm, (us.tallerio.zus.history.service.VehicleLastUpdateTimeDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
            io.realm.OdometerDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.OdometerDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.dcam.data.DCFileDO.class)) {
            io.realm.DCFileDORealmProxy.insert(realm, (us.tallerio.zus.dcam.data.DCFileDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
            io.realm.DigestDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.DigestDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
            io.realm.OilTempDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.OilTempRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            io.realm.TpmsTrend5MDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO) object, cache);
        } else {
            // Any class with no branch above, including one added to the schema without a matching
            // branch here, ends in this exception. Nothing is written for that object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
