package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedRealm;
import java.util.List;

/**
 * Maps each model class in this module to its proxy class, using one if/else chain per operation
 * and exact class equality. validateTable and getFieldNames each have 68 branches, and both must
 * list the same model classes paired with the same proxies. If a class is listed in only one
 * chain, its table can be validated but its field names are rejected, or the other way round.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the column info that the matching proxy produces for the table of clazz. To add a
     * model, add one branch here and one in getFieldNames at the same position in each chain, so
     * that both stay in step.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // This check runs before any comparison. It therefore applies to every call, including
        // calls for classes that would otherwise reach the exception at the end.
        checkClass(clazz);

        // Branches are tried from top to bottom. A class near the end costs up to 68 equals calls,
        // and the last entry is reached only after 67 misses. The order does not change the
        // result, because each model class appears only once.
        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // allowExtraColumns is passed to the proxy unchanged. This mediator adds no rule of
            // its own on top of the proxy's validation.
            return RPMDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            return SubscriptionDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return UserVipInfoDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            return VoltageRealTimeDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.IdVerificationInfo.class)) {
            // IdVerificationInfo pairs with VerifyIDDORealmProxy, and PhotoInfo further down pairs
            // with VerifyPhotoDORealmProxy. Keep both pairings identical in the two chains.
            return VerifyIDDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            return OBDPIDRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPower.class)) {
            return MiningPowerDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRuleDO.class)) {
            return RatingRuleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            return LatestDigestDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
            // The proxy name cannot be worked out from the model name. Here TripSummary pairs with
            // EzzySavingDORealmProxy. RpmRecord, IdVerificationInfo, PhotoInfo, AlarmRecord,
            // ParkingAlarm2, DeviceField, DeviceFieldSet and ShareRecord also pair with proxies of
            // different names. Renaming either side means updating both chains.
            return EzzySavingDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
            return LoadDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.dealership.dtc.data.DTCDO.class)) {
            return DTCDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.TripDO.class)) {
            return TripDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
            return LatestFirmwareDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
            return VoltageLastUpdateDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
            return HardwareDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
            return AccuDigestDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
            return NoDisturbZoneDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
            return TpmsRTDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
            return OilPressureDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class)) {
            return CarvanaInfoDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class)) {
            return VoltageWarningPushRecordDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.PhotoInfo.class)) {
            return VerifyPhotoDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistory.class)) {
            return MiningHistoryDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            // AlarmRecord pairs with TLAlarmDORealmProxy, a proxy whose name does not follow from
            // the model name.
            return TLAlarmDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfig.class)) {
            return CommonConfigDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            return TpmsTrendDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningReward.class)) {
            return MiningRewardDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Banner.class)) {
            return BannerDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            // ParkingAlarm2 pairs with ParkingAlarmDORealmProxy, without the trailing digit.
            return ParkingAlarmDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            return VoltageHistoryDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            return UserDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            return RealTimeDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            return VehicleSpeedDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceField.class)) {
            // DeviceField pairs with MiningDataDORealmProxy, while DeviceFieldSet further down
            // pairs with MiningDeviceDORealmProxy. Neither proxy name follows from its model name,
            // so the two are easy to swap by mistake.
            return MiningDataDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            return CoolantTempDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class)) {
            return TpmsRTCacheDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            return VoltageRealTime5MinuteDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
            return MphDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.upload.data.entity.UploadFileDO.class)) {
            return UploadFileDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
            return TpmsRT5MDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
            return TpmsTrend30MDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OperationDO.class)) {
            return OperationDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
            return VehicleConfigDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
            return VoltageRealTime30MinuteDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
            return TpmsRT30MDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return UserConfigDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.ShareRecord.class)) {
            // ShareRecord pairs with FamilyShareWithDORealmProxy. Its entry in getFieldNames must
            // name the same proxy.
            return FamilyShareWithDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            return VerifyVehicleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            return BoostDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            return VehicleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceFieldSet.class)) {
            return MiningDeviceDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return VoltageMaxDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.Storage.class)) {
            return StorageDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.PublicUserDO.class)) {
            return PublicUserDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
            return PotentialDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
            return VoltageRealTimeCacheDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class)) {
            return SafetyIssueDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
            return LastParkingDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
            return VoltageRecordDateDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Device.class)) {
            return DeviceDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocal.class)) {
            return DeviceLocalDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
            return VehicleLastUpdateTimeDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
            return OdometerDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.dcam.data.DCFileDO.class)) {
            return DCFileDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
            return DigestDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
            return OilTempDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            // This is the last entry, so it is reached only after every other class has failed to
            // match. A model added after it costs one more comparison for each unlisted type.
            return TpmsTrend5MDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Every class not listed ends up here, including a subclass of a listed model, because
            // equals on a Class matches only that exact Class object. This branch always throws;
            // it never returns a value.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field names reported by the proxy that matches clazz. It uses the same class set
     * and the same pairings as validateTable. An unlisted class throws here; it does not get an
     * empty list.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Same precheck as in validateTable, run before the chain so that unknown classes still
        // pass through it first.
        checkClass(clazz);

        // The order matches the validateTable chain entry for entry. Keep it that way when adding
        // or removing models.
        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            return RPMDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            return SubscriptionDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return UserVipInfoDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            return VoltageRealTimeDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.IdVerificationInfo.class)) {
            return VerifyIDDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            return OBDPIDRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPower.class)) {
            return MiningPowerDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRuleDO.class)) {
            return RatingRuleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            return LatestDigestDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
            // This must use the same proxy as the TripSummary branch in validateTable. Both chains
            // list the classes in the same order, so a mismatched pairing shows up when the two
            // are read side by side.
            return EzzySavingDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
            return LoadDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.dealership.dtc.data.DTCDO.class)) {
            return DTCDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.TripDO.class)) {
            return TripDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
            return LatestFirmwareDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
            return VoltageLastUpdateDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
            return HardwareDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
            return AccuDigestDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
            return NoDisturbZoneDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
            return TpmsRTDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
            return OilPressureDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class)) {
            return CarvanaInfoDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class)) {
            return VoltageWarningPushRecordDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.PhotoInfo.class)) {
            return VerifyPhotoDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistory.class)) {
            return MiningHistoryDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            return TLAlarmDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfig.class)) {
            return CommonConfigDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            return TpmsTrendDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningReward.class)) {
            return MiningRewardDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Banner.class)) {
            return BannerDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            return ParkingAlarmDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            return VoltageHistoryDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            return UserDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            return RealTimeDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            return VehicleSpeedDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceField.class)) {
            return MiningDataDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            return CoolantTempDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class)) {
            return TpmsRTCacheDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            return VoltageRealTime5MinuteDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
            return MphDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.upload.data.entity.UploadFileDO.class)) {
            return UploadFileDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
            return TpmsRT5MDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
            return TpmsTrend30MDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OperationDO.class)) {
            return OperationDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
            return VehicleConfigDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
            return VoltageRealTime30MinuteDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
            return TpmsRT30MDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return UserConfigDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.ShareRecord.class)) {
            return FamilyShareWithDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            return VerifyVehicleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            return BoostDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            return VehicleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.DeviceFieldSet.class)) {
            return MiningDeviceDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return VoltageMaxDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.Storage.class)) {
            return StorageDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.PublicUserDO.class)) {
            return PublicUserDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
            return PotentialDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
            return VoltageRealTimeCacheDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class)) {
            return SafetyIssueDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
            return LastParkingDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
            return VoltageRecordDateDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.Device.class)) {
            return DeviceDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocal.class)) {
            return DeviceLocalDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
            return VehicleLastUpdateTimeDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
            return OdometerDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.dcam.data.DCFileDO.class)) {
            return DCFileDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
            return DigestDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
            return OilTempDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            // This is the last entry of the getFieldNames chain. It must stay aligned with the
            // last entry of validateTable.
            return TpmsTrend5MDORealmProxy.getFieldNames();
        } else {
            // As in validateTable, any unlisted type or subclass ends here with an exception.
            throw getMissingProxyClassException(clazz);
        }
    }
}
