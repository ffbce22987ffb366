package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.dcam.data.DCFileDO;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.history.tpms.entity.LatestDigestDO;
import us.tallerio.zus.history.tpms.entity.RealTimeDO;
import us.tallerio.zus.history.tpmsv2.data.model.TpmsRTCacheDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mine.data.model.MiningPowerDO;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.mine.data.model.StorageDO;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.VerifyPhotoDO;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.obd.data.realm.EzzySavingDO;
import us.tallerio.zus.obd.data.realm.RPMDO;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.entity.OBDPID;
import us.tallerio.zus.subscription.data.entity.SubscriptionDO;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;

/**
 * This is the mediator for the default module. Every model it knows about needs an exact-match
 * branch in getTableName and in newInstance, plus an entry in MODEL_CLASSES.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * This is the full set of model classes the mediator answers for. getModelClasses returns this
     * same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Maps a model class to its table name by asking that class's proxy. Each name comes from the
     * proxy's static getTableName, not from anything in this method. The list of classes here must
     * match the list in newInstance.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // checkClass runs before any comparison, so its rejection is the one a caller sees for a
        // class it refuses. The exception at the end is left for classes that pass it but have no
        // branch here.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class hits a branch. A subclass of a
        // listed model, or a proxy class itself, falls through to the exception at the end. Branch
        // order does not change the result, because at most one branch can match; it only affects
        // how many comparisons run before the match.
        if (clazz.equals(RPMDO.class)) {
            return io.realm.RPMDORealmProxy.getTableName();
        }
        if (clazz.equals(SubscriptionDO.class)) {
            return io.realm.SubscriptionDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return io.realm.UserVipInfoDORealmProxy.getTableName();
        }
        if (clazz.equals(VoltageRealTimeDO.class)) {
            return io.realm.VoltageRealTimeDORealmProxy.getTableName();
        }
        if (clazz.equals(VerifyIDDO.class)) {
            return io.realm.VerifyIDDORealmProxy.getTableName();
        }
        if (clazz.equals(OBDPID.class)) {
            return io.realm.OBDPIDRealmProxy.getTableName();
        }
        if (clazz.equals(MiningPowerDO.class)) {
            return io.realm.MiningPowerDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.rating.data.entity.RatingRuleDO.class)) {
            return io.realm.RatingRuleDORealmProxy.getTableName();
        }
        if (clazz.equals(LatestDigestDO.class)) {
            return io.realm.LatestDigestDORealmProxy.getTableName();
        }
        if (clazz.equals(EzzySavingDO.class)) {
            return io.realm.EzzySavingDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadDO.class)) {
            return io.realm.LoadDORealmProxy.getTableName();
        }
        if (clazz.equals(DTCDO.class)) {
            return io.realm.DTCDORealmProxy.getTableName();
        }
        if (clazz.equals(TripDO.class)) {
            return io.realm.TripDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
            return io.realm.LatestFirmwareDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
            return io.realm.VoltageLastUpdateDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
            return io.realm.HardwareDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
            return io.realm.AccuDigestDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneDO.class)) {
            return io.realm.NoDisturbZoneDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRTDO.class)) {
            return io.realm.TpmsRTDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureDO.class)) {
            return io.realm.OilPressureDORealmProxy.getTableName();
        }
        if (clazz.equals(CarvanaInfoDO.class)) {
            return io.realm.CarvanaInfoDORealmProxy.getTableName();
        }
        if (clazz.equals(VoltageWarningPushRecordDO.class)) {
            return io.realm.VoltageWarningPushRecordDORealmProxy.getTableName();
        }
        if (clazz.equals(VerifyPhotoDO.class)) {
            return io.realm.VerifyPhotoDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
            return io.realm.MiningHistoryDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.timeline.data.entity.TLAlarmDO.class)) {
            return io.realm.TLAlarmDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
            return io.realm.CommonConfigDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            return io.realm.TpmsTrendDORealmProxy.getTableName();
        }
        if (clazz.equals(MiningRewardDO.class)) {
            return io.realm.MiningRewardDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
            return io.realm.BannerDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarmDO.class)) {
            return io.realm.ParkingAlarmDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            return io.realm.VoltageHistoryDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            return io.realm.UserDORealmProxy.getTableName();
        }
        if (clazz.equals(RealTimeDO.class)) {
            return io.realm.RealTimeDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedDO.class)) {
            return io.realm.VehicleSpeedDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
            return io.realm.MiningDataDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempDO.class)) {
            return io.realm.CoolantTempDORealmProxy.getTableName();
        }
        if (clazz.equals(TpmsRTCacheDO.class)) {
            return io.realm.TpmsRTCacheDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            return io.realm.VoltageRealTime5MinuteDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.MphDO.class)) {
            return io.realm.MphDORealmProxy.getTableName();
        }
        if (clazz.equals(UploadFileDO.class)) {
            return io.realm.UploadFileDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRT5MDO.class)) {
            return io.realm.TpmsRT5MDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsTrend30MDO.class)) {
            return io.realm.TpmsTrend30MDORealmProxy.getTableName();
        }
        if (clazz.equals(OperationDO.class)) {
            return io.realm.OperationDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
            return io.realm.VehicleConfigDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
            return io.realm.VoltageRealTime30MinuteDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRT30MDO.class)) {
            return io.realm.TpmsRT30MDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return io.realm.UserConfigDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.familyshare.data.FamilyShareWithDO.class)) {
            return io.realm.FamilyShareWithDORealmProxy.getTableName();
        }
        if (clazz.equals(VerifyVehicleDO.class)) {
            return io.realm.VerifyVehicleDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostDO.class)) {
            return io.realm.BoostDORealmProxy.getTableName();
        }
        if (clazz.equals(VehicleDO.class)) {
            return io.realm.VehicleDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
            return io.realm.MiningDeviceDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return io.realm.VoltageMaxDORealmProxy.getTableName();
        }
        if (clazz.equals(StorageDO.class)) {
            return io.realm.StorageDORealmProxy.getTableName();
        }
        if (clazz.equals(PublicUserDO.class)) {
            return io.realm.PublicUserDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
            return io.realm.PotentialDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
            return io.realm.VoltageRealTimeCacheDORealmProxy.getTableName();
        }
        if (clazz.equals(SafetyIssueDO.class)) {
            return io.realm.SafetyIssueDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingDO.class)) {
            return io.realm.LastParkingDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
            return io.realm.VoltageRecordDateDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
            return io.realm.DeviceDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
            return io.realm.DeviceLocalDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
            return io.realm.VehicleLastUpdateTimeDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
            return io.realm.OdometerDORealmProxy.getTableName();
        }
        if (clazz.equals(DCFileDO.class)) {
            return io.realm.DCFileDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
            return io.realm.DigestDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempDO.class)) {
            return io.realm.OilTempDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            return io.realm.TpmsTrend5MDORealmProxy.getTableName();
        }
        // This is reached only when clazz passed checkClass but no branch above names it. The
        // exception comes from a call and is thrown here, which keeps the compiler satisfied that
        // every path ends.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds a proxy for clazz that is backed by the given row of baseRealm. baseRealm is typed as
     * Object here and cast to BaseRealm, so passing any other type fails with ClassCastException.
     * That happens before checkClass, and the finally block then clears the context. Only the
     * exact model classes listed below are accepted.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is per-thread state, read from BaseRealm.objectContext. It is the only path
        // by which the realm, row, column info, default-value flag and excluded fields reach the
        // proxy, because every proxy below is built with a no-argument constructor. Filling it and
        // building the proxy must stay together on the same thread, with nothing else created in
        // between.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs, so the finally block also clears it
            // when checkClass rejects the class. If checkClass moved above the try, a rejected
            // call would leave nothing to clear. If it moved below the construction, a bad class
            // could reach the branches with a filled context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This is the same guard as in getTableName, but it runs inside the try so the context
            // is cleared when it throws.
            checkClass(clazz);

            // Each branch creates only a bare proxy whose type matches clazz; clazz.cast then only
            // narrows it to E. Any state the proxy needs must already be in the context filled
            // above. A model added to one method needs a matching branch in the other and in
            // MODEL_CLASSES, or one path will throw while the other works.
            if (clazz.equals(RPMDO.class)) {
                return clazz.cast(new io.realm.RPMDORealmProxy());
            }
            if (clazz.equals(SubscriptionDO.class)) {
                return clazz.cast(new io.realm.SubscriptionDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
                return clazz.cast(new io.realm.UserVipInfoDORealmProxy());
            }
            if (clazz.equals(VoltageRealTimeDO.class)) {
                return clazz.cast(new io.realm.VoltageRealTimeDORealmProxy());
            }
            if (clazz.equals(VerifyIDDO.class)) {
                return clazz.cast(new io.realm.VerifyIDDORealmProxy());
            }
            if (clazz.equals(OBDPID.class)) {
                return clazz.cast(new io.realm.OBDPIDRealmProxy());
            }
            if (clazz.equals(MiningPowerDO.class)) {
                return clazz.cast(new io.realm.MiningPowerDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.rating.data.entity.RatingRuleDO.class)) {
                return clazz.cast(new io.realm.RatingRuleDORealmProxy());
            }
            if (clazz.equals(LatestDigestDO.class)) {
                return clazz.cast(new io.realm.LatestDigestDORealmProxy());
            }
            if (clazz.equals(EzzySavingDO.class)) {
                return clazz.cast(new io.realm.EzzySavingDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadDO.class)) {
                return clazz.cast(new io.realm.LoadDORealmProxy());
            }
            if (clazz.equals(DTCDO.class)) {
                return clazz.cast(new io.realm.DTCDORealmProxy());
            }
            if (clazz.equals(TripDO.class)) {
                return clazz.cast(new io.realm.TripDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
                return clazz.cast(new io.realm.LatestFirmwareDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
                return clazz.cast(new io.realm.VoltageLastUpdateDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
                return clazz.cast(new io.realm.HardwareDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
                return clazz.cast(new io.realm.AccuDigestDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneDO.class)) {
                return clazz.cast(new io.realm.NoDisturbZoneDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRTDO.class)) {
                return clazz.cast(new io.realm.TpmsRTDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureDO.class)) {
                return clazz.cast(new io.realm.OilPressureDORealmProxy());
            }
            if (clazz.equals(CarvanaInfoDO.class)) {
                return clazz.cast(new io.realm.CarvanaInfoDORealmProxy());
            }
            if (clazz.equals(VoltageWarningPushRecordDO.class)) {
                return clazz.cast(new io.realm.VoltageWarningPushRecordDORealmProxy());
            }
            if (clazz.equals(VerifyPhotoDO.class)) {
                return clazz.cast(new io.realm.VerifyPhotoDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
                return clazz.cast(new io.realm.MiningHistoryDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.timeline.data.entity.TLAlarmDO.class)) {
                return clazz.cast(new io.realm.TLAlarmDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
                return clazz.cast(new io.realm.CommonConfigDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
                return clazz.cast(new io.realm.TpmsTrendDORealmProxy());
            }
            if (clazz.equals(MiningRewardDO.class)) {
                return clazz.cast(new io.realm.MiningRewardDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
                return clazz.cast(new io.realm.BannerDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarmDO.class)) {
                return clazz.cast(new io.realm.ParkingAlarmDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
                return clazz.cast(new io.realm.VoltageHistoryDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
                return clazz.cast(new io.realm.UserDORealmProxy());
            }
            if (clazz.equals(RealTimeDO.class)) {
                return clazz.cast(new io.realm.RealTimeDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedDO.class)) {
                return clazz.cast(new io.realm.VehicleSpeedDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
                return clazz.cast(new io.realm.MiningDataDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempDO.class)) {
                return clazz.cast(new io.realm.CoolantTempDORealmProxy());
            }
            if (clazz.equals(TpmsRTCacheDO.class)) {
                return clazz.cast(new io.realm.TpmsRTCacheDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
                return clazz.cast(new io.realm.VoltageRealTime5MinuteDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.MphDO.class)) {
                return clazz.cast(new io.realm.MphDORealmProxy());
            }
            if (clazz.equals(UploadFileDO.class)) {
                return clazz.cast(new io.realm.UploadFileDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRT5MDO.class)) {
                return clazz.cast(new io.realm.TpmsRT5MDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsTrend30MDO.class)) {
                return clazz.cast(new io.realm.TpmsTrend30MDORealmProxy());
            }
            if (clazz.equals(OperationDO.class)) {
                return clazz.cast(new io.realm.OperationDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
                return clazz.cast(new io.realm.VehicleConfigDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
                return clazz.cast(new io.realm.VoltageRealTime30MinuteDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.data.model.TpmsRT30MDO.class)) {
                return clazz.cast(new io.realm.TpmsRT30MDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
                return clazz.cast(new io.realm.UserConfigDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.familyshare.data.FamilyShareWithDO.class)) {
                return clazz.cast(new io.realm.FamilyShareWithDORealmProxy());
            }
            if (clazz.equals(VerifyVehicleDO.class)) {
                return clazz.cast(new io.realm.VerifyVehicleDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostDO.class)) {
                return clazz.cast(new io.realm.BoostDORealmProxy());
            }
            if (clazz.equals(VehicleDO.class)) {
                return clazz.cast(new io.realm.VehicleDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
                return clazz.cast(new io.realm.MiningDeviceDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
                return clazz.cast(new io.realm.VoltageMaxDORealmProxy());
            }
            if (clazz.equals(StorageDO.class)) {
                return clazz.cast(new io.realm.StorageDORealmProxy());
            }
            if (clazz.equals(PublicUserDO.class)) {
                return clazz.cast(new io.realm.PublicUserDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
                return clazz.cast(new io.realm.PotentialDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
                return clazz.cast(new io.realm.VoltageRealTimeCacheDORealmProxy());
            }
            if (clazz.equals(SafetyIssueDO.class)) {
                return clazz.cast(new io.realm.SafetyIssueDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingDO.class)) {
                return clazz.cast(new io.realm.LastParkingDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
                return clazz.cast(new io.realm.VoltageRecordDateDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
                return clazz.cast(new io.realm.DeviceDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
                return clazz.cast(new io.realm.DeviceLocalDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
                return clazz.cast(new io.realm.VehicleLastUpdateTimeDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
                return clazz.cast(new io.realm.OdometerDORealmProxy());
            }
            if (clazz.equals(DCFileDO.class)) {
                return clazz.cast(new io.realm.DCFileDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
                return clazz.cast(new io.realm.DigestDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempDO.class)) {
                return clazz.cast(new io.realm.OilTempDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
                return clazz.cast(new io.realm.TpmsTrend5MDORealmProxy());
            }
            // This is reached when clazz passes checkClass but matches no branch. The call is
            // thrown, not returned, so the method cannot end without a value. The finally block
            // still clears the context afterwards.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally empties the context on every exit: a successful return, a
            // rejected class, or a class with no branch. Without it, the next object built on this
            // thread could pick up this call's row and realm.
            objectContext.clear();
        }
    }

    /**
     * Returns the stored set itself rather than building a new one, so every caller sees the same
     * object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }
}
