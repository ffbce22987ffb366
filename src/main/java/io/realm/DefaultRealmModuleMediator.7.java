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
 * Routes each model class of this module to its proxy class for insert-or-update. The chain
 * compiles whether or not a persisted type has a branch, so a missing branch shows up only at run
 * time as the exception at the end. Adding a persisted class means adding a branch here.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes one object, managed or not, through the proxy for its model class. The realm and
     * cache are handed unchanged to that proxy; this method neither reads nor changes the cache
     * itself. A null object fails with a NullPointerException on the class lookup, because
     * instanceof is false for null and getClass is then called on it.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object's runtime class is its proxy, which extends the model class, so one
        // step up the hierarchy gives the model class. Without this step every managed object
        // would miss all the equals checks below and end in the missing-proxy exception. An
        // unmanaged object is already an instance of the model class and is used as is. Only one
        // level is stripped, so a plain subclass of a model class keeps its own class here.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses exact class equality, not instanceof, so a subclass of a model class
        // matches no branch and falls through to the exception. Each class appears once and
        // equality is exact, so branch order does not change the result. It only changes how many
        // comparisons run before a hit: up to 68 for the last branch.
        if (clazz.equals(RpmRecord.class)) {
            RPMDORealmProxy.insertOrUpdate(realm, (RpmRecord) object, cache);
        } else if (clazz.equals(SubscriptionRecord.class)) {
            SubscriptionDORealmProxy.insertOrUpdate(realm, (SubscriptionRecord) object, cache);
        } else if (clazz.equals(UserVipInfoDO.class)) {
            UserVipInfoDORealmProxy.insertOrUpdate(realm, (UserVipInfoDO) object, cache);
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            VoltageRealTimeDORealmProxy.insertOrUpdate(realm, (VoltageRealTimeDO) object, cache);
        } else if (clazz.equals(IdVerificationInfo.class)) {
            VerifyIDDORealmProxy.insertOrUpdate(realm, (IdVerificationInfo) object, cache);
        } else if (clazz.equals(ObdPid.class)) {
            OBDPIDRealmProxy.insertOrUpdate(realm, (ObdPid) object, cache);
        } else if (clazz.equals(MiningPower.class)) {
            MiningPowerDORealmProxy.insertOrUpdate(realm, (MiningPower) object, cache);
        } else if (clazz.equals(RatingRule.class)) {
            RatingRuleDORealmProxy.insertOrUpdate(realm, (RatingRule) object, cache);
        } else if (clazz.equals(LatestDigestDO.class)) {
            LatestDigestDORealmProxy.insertOrUpdate(realm, (LatestDigestDO) object, cache);
        } else if (clazz.equals(TripSummary.class)) {
            // Proxy class names do not always follow the model's simple name; here TripSummary is
            // written by EzzySavingDORealmProxy. Pair a model with its proxy by the cast type, not
            // by matching names.
            EzzySavingDORealmProxy.insertOrUpdate(realm, (TripSummary) object, cache);
        } else if (clazz.equals(LoadRecord.class)) {
            LoadDORealmProxy.insertOrUpdate(realm, (LoadRecord) object, cache);
        } else if (clazz.equals(DTCDO.class)) {
            DTCDORealmProxy.insertOrUpdate(realm, (DTCDO) object, cache);
        } else if (clazz.equals(TripDO.class)) {
            TripDORealmProxy.insertOrUpdate(realm, (TripDO) object, cache);
        } else if (clazz.equals(LatestFirmwareDO.class)) {
            LatestFirmwareDORealmProxy.insertOrUpdate(realm, (LatestFirmwareDO) object, cache);
        } else if (clazz.equals(VoltageLastUpdateDO.class)) {
            VoltageLastUpdateDORealmProxy.insertOrUpdate(realm, (VoltageLastUpdateDO) object, cache);
        } else if (clazz.equals(HardwareDO.class)) {
            HardwareDORealmProxy.insertOrUpdate(realm, (HardwareDO) object, cache);
        } else if (clazz.equals(AccuDigestDO.class)) {
            AccuDigestDORealmProxy.insertOrUpdate(realm, (AccuDigestDO) object, cache);
        } else if (clazz.equals(NoDisturbZoneRecord.class)) {
            NoDisturbZoneDORealmProxy.insertOrUpdate(realm, (NoDisturbZoneRecord) object, cache);
        } else if (clazz.equals(TpmsRealtimeRecord.class)) {
            TpmsRTDORealmProxy.insertOrUpdate(realm, (TpmsRealtimeRecord) object, cache);
        } else if (clazz.equals(OilPressureRecord.class)) {
            OilPressureDORealmProxy.insertOrUpdate(realm, (OilPressureRecord) object, cache);
        } else if (clazz.equals(CarvanaInfoDO.class)) {
            CarvanaInfoDORealmProxy.insertOrUpdate(realm, (CarvanaInfoDO) object, cache);
        } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
            VoltageWarningPushRecordDORealmProxy.insertOrUpdate(realm, (VoltageWarningPushRecordDO) object, cache);
        } else if (clazz.equals(PhotoInfo.class)) {
            VerifyPhotoDORealmProxy.insertOrUpdate(realm, (PhotoInfo) object, cache);
        } else if (clazz.equals(MiningHistory.class)) {
            MiningHistoryDORealmProxy.insertOrUpdate(realm, (MiningHistory) object, cache);
        } else if (clazz.equals(AlarmRecord.class)) {
            TLAlarmDORealmProxy.insertOrUpdate(realm, (AlarmRecord) object, cache);
        } else if (clazz.equals(CommonConfig.class)) {
            CommonConfigDORealmProxy.insertOrUpdate(realm, (CommonConfig) object, cache);
        } else if (clazz.equals(TpmsTrendDO.class)) {
            TpmsTrendDORealmProxy.insertOrUpdate(realm, (TpmsTrendDO) object, cache);
        } else if (clazz.equals(MiningReward.class)) {
            MiningRewardDORealmProxy.insertOrUpdate(realm, (MiningReward) object, cache);
        } else if (clazz.equals(Banner.class)) {
            BannerDORealmProxy.insertOrUpdate(realm, (Banner) object, cache);
        } else if (clazz.equals(ParkingAlarm2.class)) {
            ParkingAlarmDORealmProxy.insertOrUpdate(realm, (ParkingAlarm2) object, cache);
        } else if (clazz.equals(VoltageHistoryDO.class)) {
            VoltageHistoryDORealmProxy.insertOrUpdate(realm, (VoltageHistoryDO) object, cache);
        } else if (clazz.equals(UserDO.class)) {
            UserDORealmProxy.insertOrUpdate(realm, (UserDO) object, cache);
        } else if (clazz.equals(RealTimeDO.class)) {
            RealTimeDORealmProxy.insertOrUpdate(realm, (RealTimeDO) object, cache);
        } else if (clazz.equals(VehicleSpeedRecord.class)) {
            VehicleSpeedDORealmProxy.insertOrUpdate(realm, (VehicleSpeedRecord) object, cache);
        } else if (clazz.equals(DeviceField.class)) {
            // DeviceField and DeviceFieldSet go to two different proxies, MiningDataDORealmProxy
            // here and MiningDeviceDORealmProxy further down. Keep the two pairs distinct when
            // editing.
            MiningDataDORealmProxy.insertOrUpdate(realm, (DeviceField) object, cache);
        } else if (clazz.equals(CoolantTempRecord.class)) {
            CoolantTempDORealmProxy.insertOrUpdate(realm, (CoolantTempRecord) object, cache);
        } else if (clazz.equals(TpmsSummaryCache.class)) {
            TpmsRTCacheDORealmProxy.insertOrUpdate(realm, (TpmsSummaryCache) object, cache);
        } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
            VoltageRealTime5MinuteDORealmProxy.insertOrUpdate(realm, (VoltageRealTime5MinuteDO) object, cache);
        } else if (clazz.equals(MphRecord.class)) {
            MphDORealmProxy.insertOrUpdate(realm, (MphRecord) object, cache);
        } else if (clazz.equals(UploadFileDO.class)) {
            UploadFileDORealmProxy.insertOrUpdate(realm, (UploadFileDO) object, cache);
        } else if (clazz.equals(TpmsRecord5.class)) {
            TpmsRT5MDORealmProxy.insertOrUpdate(realm, (TpmsRecord5) object, cache);
        } else if (clazz.equals(TpmsTrend30Record.class)) {
            TpmsTrend30MDORealmProxy.insertOrUpdate(realm, (TpmsTrend30Record) object, cache);
        } else if (clazz.equals(OperationDO.class)) {
            OperationDORealmProxy.insertOrUpdate(realm, (OperationDO) object, cache);
        } else if (clazz.equals(VehicleConfigDO.class)) {
            VehicleConfigDORealmProxy.insertOrUpdate(realm, (VehicleConfigDO) object, cache);
        } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
            VoltageRealTime30MinuteDORealmProxy.insertOrUpdate(realm, (VoltageRealTime30MinuteDO) object, cache);
        } else if (clazz.equals(TpmsRecord30.class)) {
            TpmsRT30MDORealmProxy.insertOrUpdate(realm, (TpmsRecord30) object, cache);
        } else if (clazz.equals(UserConfigDO.class)) {
            UserConfigDORealmProxy.insertOrUpdate(realm, (UserConfigDO) object, cache);
        } else if (clazz.equals(ShareRecord.class)) {
            FamilyShareWithDORealmProxy.insertOrUpdate(realm, (ShareRecord) object, cache);
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            VerifyVehicleDORealmProxy.insertOrUpdate(realm, (VerifyVehicleDO) object, cache);
        } else if (clazz.equals(BoostRecord.class)) {
            BoostDORealmProxy.insertOrUpdate(realm, (BoostRecord) object, cache);
        } else if (clazz.equals(VehicleDO.class)) {
            VehicleDORealmProxy.insertOrUpdate(realm, (VehicleDO) object, cache);
        } else if (clazz.equals(DeviceFieldSet.class)) {
            MiningDeviceDORealmProxy.insertOrUpdate(realm, (DeviceFieldSet) object, cache);
        } else if (clazz.equals(VoltageMaxDO.class)) {
            VoltageMaxDORealmProxy.insertOrUpdate(realm, (VoltageMaxDO) object, cache);
        } else if (clazz.equals(Storage.class)) {
            StorageDORealmProxy.insertOrUpdate(realm, (Storage) object, cache);
        } else if (clazz.equals(PublicUserDO.class)) {
            PublicUserDORealmProxy.insertOrUpdate(realm, (PublicUserDO) object, cache);
        } else if (clazz.equals(PotentialDO.class)) {
            PotentialDORealmProxy.insertOrUpdate(realm, (PotentialDO) object, cache);
        } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
            VoltageRealTimeCacheDORealmProxy.insertOrUpdate(realm, (VoltageRealTimeCacheDO) object, cache);
        } else if (clazz.equals(SafetyIssueDO.class)) {
            SafetyIssueDORealmProxy.insertOrUpdate(realm, (SafetyIssueDO) object, cache);
        } else if (clazz.equals(LastParkingRecord.class)) {
            LastParkingDORealmProxy.insertOrUpdate(realm, (LastParkingRecord) object, cache);
        } else if (clazz.equals(VoltageRecordDateDO.class)) {
            VoltageRecordDateDORealmProxy.insertOrUpdate(realm, (VoltageRecordDateDO) object, cache);
        } else if (clazz.equals(Device.class)) {
            DeviceDORealmProxy.insertOrUpdate(realm, (Device) object, cache);
        } else if (clazz.equals(DeviceLocal.class)) {
            DeviceLocalDORealmProxy.insertOrUpdate(realm, (DeviceLocal) object, cache);
        } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
            VehicleLastUpdateTimeDORealmProxy.insertOrUpdate(realm, (VehicleLastUpdateTimeDO) object, cache);
        } else if (clazz.equals(OdometerDO.class)) {
            OdometerDORealmProxy.insertOrUpdate(realm, (OdometerDO) object, cache);
        } else if (clazz.equals(DCFileDO.class)) {
            DCFileDORealmProxy.insertOrUpdate(realm, (DCFileDO) object, cache);
        } else if (clazz.equals(DigestDO.class)) {
            DigestDORealmProxy.insertOrUpdate(realm, (DigestDO) object, cache);
        } else if (clazz.equals(OilTempRecord.class)) {
            OilTempDORealmProxy.insertOrUpdate(realm, (OilTempRecord) object, cache);
        } else if (clazz.equals(TpmsTrend5MDO.class)) {
            TpmsTrend5MDORealmProxy.insertOrUpdate(realm, (TpmsTrend5MDO) object, cache);
        } else {
            // Reached for any class not listed above, including a subclass of a model class and
            // any type outside this module. The throw comes before any proxy call, so this method
            // writes nothing for such an object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
