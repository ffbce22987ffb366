package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator for one fixed group of Realm model classes. It keeps two parallel lists: the set of
 * model classes, and each class paired with the expected schema from its proxy. Both lists must
 * name the same classes. Each currently holds 68 entries.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Filled once by the static block below, when this class is first initialised. After that it
     * never changes for the life of the process.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so iterating MODEL_CLASSES will not follow the order
        // written below. Nothing should rely on that order. Adding a class twice is a silent
        // no-op, so a duplicate line here hides a count mismatch rather than causing an error.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each class listed here also needs a matching infoMap.put in
        // getExpectedObjectSchemaInfoMap. When adding or removing a model, edit both places
        // together.
        modelClasses.add(us.tallerio.zus.obd.data.realm.RPMDO.class);
        modelClasses.add(us.tallerio.zus.subscription.data.entity.SubscriptionDO.class);
        modelClasses.add(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.VerifyIDDO.class);
        modelClasses.add(us.tallerio.zus.safety.data.entity.OBDPID.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningPowerDO.class);
        modelClasses.add(us.tallerio.zus.rating.state.rule.RatingRuleDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.TripSummary.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.LoadDO.class);
        modelClasses.add(us.tallerio.zus.dealership.dtc.data.DTCDO.class);
        modelClasses.add(us.tallerio.zus.mileage.data.dto.TripDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.HardwareDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.data.model.TpmsRTDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.OilPressureDO.class);
        modelClasses.add(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.PhotoInfo.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningHistoryDO.class);
        modelClasses.add(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.CommonConfig.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningRewardDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.Banner.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class);
        modelClasses.add(us.tallerio.zus.account.auth.entity.UserDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.RealTimeDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.DeviceField.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.MphRecord.class);
        modelClasses.add(us.tallerio.zus.upload.data.entity.UploadFileDO.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.OperationDO.class);
        modelClasses.add(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class);
        modelClasses.add(us.tallerio.zus.config.userconfig.UserConfigDO.class);
        modelClasses.add(us.tallerio.zus.familyshare.model.ShareRecord.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.BoostRecord.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.VehicleDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.DeviceFieldSet.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.Storage.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.PublicUserDO.class);
        modelClasses.add(us.tallerio.zus.mileage.data.dto.PotentialDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class);
        modelClasses.add(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.Device.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.DeviceLocal.class);
        modelClasses.add(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.OdometerDO.class);
        modelClasses.add(us.tallerio.zus.dcam.data.DCFileDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.DigestDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.OilTempRecord.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class);
        // Wrapped read-only, and the modifiable set is only reachable through this local variable.
        // Callers therefore cannot add or remove model classes at runtime. Any attempt to modify
        // the set throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, with one entry per model class. Each call asks every
     * proxy for its expected schema again, 68 calls in all, and nothing is cached here. The caller
     * receives its own mutable map, so changes to it do not affect later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Keys are the same Class objects as in MODEL_CLASSES, so the map's keySet should equal
        // that set. If a put is missing, that class has no expected schema in the result. If a key
        // is put twice, the later put silently replaces the earlier value.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        infoMap.put(us.tallerio.zus.obd.data.realm.RPMDO.class, RPMDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.subscription.data.entity.SubscriptionDO.class, SubscriptionDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class, UserVipInfoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class, VoltageRealTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.VerifyIDDO.class, VerifyIDDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.safety.data.entity.OBDPID.class, OBDPIDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningPowerDO.class, MiningPowerDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.rating.state.rule.RatingRuleDO.class, RatingRuleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class, LatestDigestDORealmProxy.getExpectedObjectSchemaInfo());
        // The pairing is explicit: the class on the left is the key, and the proxy on the right
        // supplies the schema. The two names do not have to match, as with TripSummary and
        // EzzySavingDORealmProxy. Never derive one name from the other. When moving or renaming a
        // line, keep each class together with the proxy it is written with here.
        infoMap.put(us.tallerio.zus.obd.data.realm.TripSummary.class, EzzySavingDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.LoadDO.class, LoadDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.dealership.dtc.data.DTCDO.class, DTCDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mileage.data.dto.TripDO.class, TripDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class, LatestFirmwareDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class, VoltageLastUpdateDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.HardwareDO.class, HardwareDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class, AccuDigestDORealmProxy.getExpectedObjectSchemaInfo());
        // Another pair where the key and proxy names differ: NoDisturbZoneRecord uses
        // NoDisturbZoneDORealmProxy. The same applies to PhotoInfo, AlarmRecord, DeviceField,
        // DeviceFieldSet, ShareRecord and the tpmsv2 record classes further down.
        infoMap.put(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class, NoDisturbZoneDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.data.model.TpmsRTDO.class, TpmsRTDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.OilPressureDO.class, OilPressureDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class, CarvanaInfoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class, VoltageWarningPushRecordDORealmProxy.getExpectedObjectSchemaInfo());
        // PhotoInfo is keyed to VerifyPhotoDORealmProxy. Swapping in a proxy chosen by name would
        // attach a different schema to this class.
        infoMap.put(us.tallerio.zus.mine.data.model.PhotoInfo.class, VerifyPhotoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningHistoryDO.class, MiningHistoryDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class, TLAlarmDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.CommonConfig.class, CommonConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class, TpmsTrendDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningRewardDO.class, MiningRewardDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.Banner.class, BannerDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class, ParkingAlarmDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class, VoltageHistoryDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.account.auth.entity.UserDO.class, UserDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.RealTimeDO.class, RealTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class, VehicleSpeedDORealmProxy.getExpectedObjectSchemaInfo());
        // DeviceField and DeviceFieldSet (below) both live in the mine model package. They use
        // MiningDataDORealmProxy and MiningDeviceDORealmProxy respectively. Do not exchange the
        // two.
        infoMap.put(us.tallerio.zus.mine.data.model.DeviceField.class, MiningDataDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class, CoolantTempDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class, TpmsRTCacheDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class, VoltageRealTime5MinuteDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.MphRecord.class, MphDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.upload.data.entity.UploadFileDO.class, UploadFileDORealmProxy.getExpectedObjectSchemaInfo());
        // TpmsRecord5, TpmsRecord30 and TpmsTrend30Record each pair with a proxy of a different
        // name: TpmsRT5MDORealmProxy, TpmsRT30MDORealmProxy and TpmsTrend30MDORealmProxy. Their
        // names are close enough to be confused, so check the pairing when editing.
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class, TpmsRT5MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class, TpmsTrend30MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.OperationDO.class, OperationDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class, VehicleConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class, VoltageRealTime30MinuteDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class, TpmsRT30MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.config.userconfig.UserConfigDO.class, UserConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.familyshare.model.ShareRecord.class, FamilyShareWithDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class, VerifyVehicleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.BoostRecord.class, BoostDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.VehicleDO.class, VehicleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.DeviceFieldSet.class, MiningDeviceDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class, VoltageMaxDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.Storage.class, StorageDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.PublicUserDO.class, PublicUserDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mileage.data.dto.PotentialDO.class, PotentialDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class, VoltageRealTimeCacheDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class, SafetyIssueDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class, LastParkingDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class, VoltageRecordDateDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.Device.class, DeviceDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.DeviceLocal.class, DeviceLocalDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class, VehicleLastUpdateTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.OdometerDO.class, OdometerDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.dcam.data.DCFileDO.class, DCFileDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.DigestDO.class, DigestDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.OilTempRecord.class, OilTempDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class, TpmsTrend5MDORealmProxy.getExpectedObjectSchemaInfo());
        // Every model class from MODEL_CLASSES should be a key by this point. Keeping the two
        // lists the same length, 68 each, is a quick check that none was missed.
        return infoMap;
    }

}
