package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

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
 * Maps each listed model class to the proxy that builds it from JSON. A model class must appear
 * here, paired with its proxy, before this method can create it from JSON.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The (E) cast is unchecked for the compiler. The clazz.cast call inside it does the runtime
     * check, so a proxy returning the wrong type fails with ClassCastException here rather than
     * later at the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before the chain, so a class this mediator cannot accept is rejected before any
        // JSON is read from the reader.
        checkClass(clazz);

        // Matching uses exact Class equality. A subclass of a listed model matches no branch and
        // falls through to the exception at the end. Each class appears once, so branch order
        // changes only lookup cost, not the result: the chain has 68 branches, and a class near
        // the end takes up to 68 comparisons.
        if (clazz.equals(RpmRecord.class)) {
            // The proxy for each class is fixed by this pairing, not by the model's own name; here
            // RpmRecord is built by RPMDORealmProxy. Renaming a model class or its proxy means
            // updating this pairing by hand. Each proxy call reads its object from the reader and
            // advances it, and any IOException from the reader propagates to the caller unchanged.
            return (E) clazz.cast(RPMDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SubscriptionRecord.class)) {
            return (E) clazz.cast(SubscriptionDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserVipInfoDO.class)) {
            return (E) clazz.cast(UserVipInfoDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            return (E) clazz.cast(VoltageRealTimeDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IdVerificationInfo.class)) {
            return (E) clazz.cast(VerifyIDDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ObdPid.class)) {
            return (E) clazz.cast(OBDPIDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningPower.class)) {
            return (E) clazz.cast(MiningPowerDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RatingRule.class)) {
            return (E) clazz.cast(RatingRuleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LatestDigestDO.class)) {
            return (E) clazz.cast(LatestDigestDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TripSummary.class)) {
            // Another pairing where the model and proxy names share nothing: TripSummary goes to
            // EzzySavingDORealmProxy. Swapping two proxies between branches would still compile,
            // because the arguments are the same, and would then fail only at the clazz.cast
            // above.
            return (E) clazz.cast(EzzySavingDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoadRecord.class)) {
            return (E) clazz.cast(LoadDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DTCDO.class)) {
            return (E) clazz.cast(DTCDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TripDO.class)) {
            return (E) clazz.cast(TripDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LatestFirmwareDO.class)) {
            return (E) clazz.cast(LatestFirmwareDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageLastUpdateDO.class)) {
            return (E) clazz.cast(VoltageLastUpdateDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HardwareDO.class)) {
            return (E) clazz.cast(HardwareDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AccuDigestDO.class)) {
            return (E) clazz.cast(AccuDigestDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NoDisturbZoneRecord.class)) {
            return (E) clazz.cast(NoDisturbZoneDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsRealtimeRecord.class)) {
            return (E) clazz.cast(TpmsRTDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OilPressureRecord.class)) {
            return (E) clazz.cast(OilPressureDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CarvanaInfoDO.class)) {
            return (E) clazz.cast(CarvanaInfoDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
            return (E) clazz.cast(VoltageWarningPushRecordDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PhotoInfo.class)) {
            return (E) clazz.cast(VerifyPhotoDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningHistory.class)) {
            return (E) clazz.cast(MiningHistoryDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlarmRecord.class)) {
            return (E) clazz.cast(TLAlarmDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CommonConfig.class)) {
            return (E) clazz.cast(CommonConfigDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsTrendDO.class)) {
            return (E) clazz.cast(TpmsTrendDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningReward.class)) {
            return (E) clazz.cast(MiningRewardDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Banner.class)) {
            return (E) clazz.cast(BannerDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ParkingAlarm2.class)) {
            return (E) clazz.cast(ParkingAlarmDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageHistoryDO.class)) {
            return (E) clazz.cast(VoltageHistoryDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserDO.class)) {
            return (E) clazz.cast(UserDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealTimeDO.class)) {
            return (E) clazz.cast(RealTimeDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleSpeedRecord.class)) {
            return (E) clazz.cast(VehicleSpeedDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceField.class)) {
            // DeviceField is built by MiningDataDORealmProxy, and DeviceFieldSet further down by
            // MiningDeviceDORealmProxy. The two similar names are easy to cross when editing.
            return (E) clazz.cast(MiningDataDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CoolantTempRecord.class)) {
            return (E) clazz.cast(CoolantTempDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsSummaryCache.class)) {
            return (E) clazz.cast(TpmsRTCacheDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
            return (E) clazz.cast(VoltageRealTime5MinuteDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MphRecord.class)) {
            return (E) clazz.cast(MphDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UploadFileDO.class)) {
            return (E) clazz.cast(UploadFileDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsRecord5.class)) {
            return (E) clazz.cast(TpmsRT5MDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsTrend30Record.class)) {
            return (E) clazz.cast(TpmsTrend30MDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OperationDO.class)) {
            return (E) clazz.cast(OperationDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleConfigDO.class)) {
            return (E) clazz.cast(VehicleConfigDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
            return (E) clazz.cast(VoltageRealTime30MinuteDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsRecord30.class)) {
            return (E) clazz.cast(TpmsRT30MDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserConfigDO.class)) {
            return (E) clazz.cast(UserConfigDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShareRecord.class)) {
            // ShareRecord pairs with FamilyShareWithDORealmProxy, so the proxy name cannot be
            // found from the model name. Search this chain by model class when changing it.
            return (E) clazz.cast(FamilyShareWithDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            return (E) clazz.cast(VerifyVehicleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoostRecord.class)) {
            return (E) clazz.cast(BoostDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleDO.class)) {
            return (E) clazz.cast(VehicleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceFieldSet.class)) {
            return (E) clazz.cast(MiningDeviceDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageMaxDO.class)) {
            return (E) clazz.cast(VoltageMaxDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Storage.class)) {
            return (E) clazz.cast(StorageDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PublicUserDO.class)) {
            return (E) clazz.cast(PublicUserDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PotentialDO.class)) {
            return (E) clazz.cast(PotentialDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
            return (E) clazz.cast(VoltageRealTimeCacheDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SafetyIssueDO.class)) {
            return (E) clazz.cast(SafetyIssueDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LastParkingRecord.class)) {
            return (E) clazz.cast(LastParkingDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRecordDateDO.class)) {
            return (E) clazz.cast(VoltageRecordDateDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Device.class)) {
            return (E) clazz.cast(DeviceDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceLocal.class)) {
            return (E) clazz.cast(DeviceLocalDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
            return (E) clazz.cast(VehicleLastUpdateTimeDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OdometerDO.class)) {
            return (E) clazz.cast(OdometerDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DCFileDO.class)) {
            return (E) clazz.cast(DCFileDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DigestDO.class)) {
            return (E) clazz.cast(DigestDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OilTempRecord.class)) {
            return (E) clazz.cast(OilTempDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsTrend5MDO.class)) {
            return (E) clazz.cast(TpmsTrend5MDORealmProxy.createUsingJsonStream(realm, reader));
        }
        // Reached only when no branch matched, which includes subclasses of listed models.
        // getMissingProxyClassException returns the exception rather than throwing it, so the
        // throw here is needed for the method to end without a return value. Nothing has been read
        // from the reader at this point.
        throw getMissingProxyClassException(clazz);
    }
}
