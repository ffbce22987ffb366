/*
 * Implements the Realm base mediator's schema, object-creation, copy, insert and JSON operations
 * for 68 model classes by routing each request to the proxy class paired with that model. Each
 * public method takes a model class, or derives one from an object, and walks a chain of exact
 * equals tests. It then forwards its other arguments unchanged to the matching proxy's static
 * method or constructor and returns that result. The only shared state is the static MODEL_CLASSES
 * set, built once at class load and never changed. A class that no chain matches ends in the
 * exception built by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.auth.entity.UserVipInfoDO;
import us.tallerio.zus.app.data.entity.BannerDO;
import us.tallerio.zus.app.data.entity.CommonConfigDO;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;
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
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.history.service.VehicleLastUpdateTimeDO;
import us.tallerio.zus.history.tpms.entity.AccuDigestDO;
import us.tallerio.zus.history.tpms.entity.DigestDO;
import us.tallerio.zus.history.tpms.entity.LatestDigestDO;
import us.tallerio.zus.history.tpms.entity.RealTimeDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache;
import us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord30;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord5;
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
import us.tallerio.zus.mine.data.model.MiningDataDO;
import us.tallerio.zus.mine.data.model.MiningDeviceDO;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.MiningHistoryDO;
import us.tallerio.zus.mine.data.model.MiningPowerDO;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.mine.data.model.VerifyPhotoDO;
import us.tallerio.zus.mine.data.model.StorageDO;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.TripSummary;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.OilPressureRecord;
import us.tallerio.zus.obd.data.realm.OilTempRecord;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.safety.data.entity.ObdPid;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;

/**
 * Carries the library's module annotation and extends RealmProxyMediator, overriding its abstract
 * operations. The class declares no instance fields, so every instance behaves the same, and no
 * call leaves state in this class that a later call could see. The static initializer runs when
 * the class is loaded, before any method can be reached, so MODEL_CLASSES is complete by the time
 * getModelClasses or any dispatch chain runs.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this mediator claims, handed out by getModelClasses. It holds
     * 68 classes, and each must also appear in every dispatch chain below. A class listed here but
     * missing from a chain would be reported as supported, yet it would end in the missing-proxy
     * exception when that chain runs. A class handled by the chains but absent here would be left
     * out of what getModelClasses reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A mutable HashSet is filled first and wrapped only after the last add. Its iteration
        // order depends on the class hash codes, not on the order of the add calls, so nothing may
        // rely on it yielding RpmRecord first; the chains below fix their own test order in code.
        // A class added twice would still be stored once, so the size stays at 68.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Fully qualified class literals are used here, although every class is also imported.
        // Both forms denote the same Class object, so the short names used in the tests below
        // compare equal to these entries. This add order, with RpmRecord first and TpmsTrend5MDO
        // last, is the test order of every chain in the file except the one in copyOrUpdate.
        modelClasses.add(us.tallerio.zus.obd.data.realm.RpmRecord.class);
        modelClasses.add(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class);
        modelClasses.add(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class);
        // VoltageRealTimeDO is one of six registered classes from the voltage realtime storage
        // package. The other five are VoltageWarningPushRecordDO, VoltageRealTime5MinuteDO,
        // VoltageRealTime30MinuteDO, VoltageMaxDO and VoltageRealTimeCacheDO. Three more voltage
        // classes come from the voltage data entity package: VoltageLastUpdateDO, VoltageHistoryDO
        // and VoltageRecordDateDO. All nine keep their own names in the names of their proxies.
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.VerifyIDDO.class);
        modelClasses.add(us.tallerio.zus.safety.data.entity.ObdPid.class);
        // MiningPowerDO is one of nine registered classes from the mine data model package. The
        // others are VerifyIDDO just above and VerifyPhotoDO, MiningHistoryDO, MiningRewardDO,
        // MiningDataDO, VerifyVehicleDO, MiningDeviceDO and StorageDO below. Each is registered
        // exactly once and has its own proxy with a matching name.
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningPowerDO.class);
        modelClasses.add(us.tallerio.zus.rating.state.rule.RatingRule.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class);
        // TripSummary, from the obd package, and TripDO, from the mileage package a few entries
        // below, are separate model classes with separate proxies. The shared word Trip means
        // nothing to the dispatch code, which compares only Class objects.
        modelClasses.add(us.tallerio.zus.obd.data.realm.TripSummary.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.LoadRecord.class);
        modelClasses.add(us.tallerio.zus.dealership.dtc.data.DTCDO.class);
        modelClasses.add(us.tallerio.zus.mileage.data.dto.TripDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.HardwareDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class);
        // TpmsRealtimeRecord is the first of seven tpmsv2 model classes registered here. The four
        // classes from the older tpms entity package are registered separately and have their own
        // proxies: LatestDigestDO, AccuDigestDO, RealTimeDO and DigestDO.
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.OilPressureRecord.class);
        modelClasses.add(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningHistoryDO.class);
        modelClasses.add(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.CommonConfigDO.class);
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningRewardDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.BannerDO.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class);
        // UserDO is distinct from UserVipInfoDO, PublicUserDO and UserConfigDO, which are also
        // registered. Each of the four has its own proxy, its own table name and its own branch in
        // every chain.
        modelClasses.add(us.tallerio.zus.account.auth.entity.UserDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.RealTimeDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningDataDO.class);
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
        modelClasses.add(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.BoostRecord.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.VehicleDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.MiningDeviceDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class);
        modelClasses.add(us.tallerio.zus.mine.data.model.StorageDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.PublicUserDO.class);
        modelClasses.add(us.tallerio.zus.mileage.data.dto.PotentialDO.class);
        modelClasses.add(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class);
        modelClasses.add(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class);
        modelClasses.add(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class);
        modelClasses.add(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class);
        // DeviceDO and DeviceLocalDO are two of the ten registered classes from the app data
        // entity package. The other eight are HardwareDO, LatestFirmwareDO, CommonConfigDO,
        // BannerDO, OperationDO, VehicleDO, PublicUserDO and OdometerDO.
        modelClasses.add(us.tallerio.zus.app.data.entity.DeviceDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.DeviceLocalDO.class);
        modelClasses.add(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class);
        modelClasses.add(us.tallerio.zus.app.data.entity.OdometerDO.class);
        modelClasses.add(us.tallerio.zus.dcam.data.DCFileDO.class);
        modelClasses.add(us.tallerio.zus.history.tpms.entity.DigestDO.class);
        modelClasses.add(us.tallerio.zus.obd.data.realm.OilTempRecord.class);
        // TpmsTrend5MDO is the 68th and last entry. A newly registered class would also need a
        // branch in each of the 14 equals chains spread over the 12 dispatch methods below, and a
        // put in getExpectedObjectSchemaInfoMap.
        modelClasses.add(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class);
        // Wraps the set in a read-only view, so add or remove on it throws
        // UnsupportedOperationException. The local modelClasses reference goes out of scope when
        // the initializer ends. After that no code holds a writable handle, and the contents
        // cannot change once the class is loaded.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map from each of the 68 model classes to the schema description returned by its
     * proxy's static getExpectedObjectSchemaInfo. Each proxy method is called once per call of
     * this method, and a new HashMap is made every time. The caller therefore owns the result and
     * may change it without affecting later calls. No equals chain is involved, because every
     * class is visited unconditionally.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // No initial capacity is given, so the map starts at the HashMap default of 16 with load
        // factor 0.75. It resizes when the 13th, 25th and 49th entries are put, ending at capacity
        // 128 with room up to 96 entries. Each key must be unique; a second put with an existing
        // key would replace the earlier value and leave 67 entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // RpmRecord's expected schema comes from RPMDORealmProxy. Throughout this map the key is
        // the model class and the value comes from the paired proxy. Renaming a proxy therefore
        // changes only the right-hand side of its entry here, and the same proxy must also be
        // named in that model's branch of every chain below.
        infoMap.put(us.tallerio.zus.obd.data.realm.RpmRecord.class, RPMDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class, SubscriptionDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class, UserVipInfoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class, VoltageRealTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.VerifyIDDO.class, VerifyIDDORealmProxy.getExpectedObjectSchemaInfo());
        // ObdPid is described by OBDPIDRealmProxy. The two names differ in capitalisation, so a
        // case-sensitive text search for one will not find the other when the pairing needs to be
        // updated.
        infoMap.put(us.tallerio.zus.safety.data.entity.ObdPid.class, OBDPIDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningPowerDO.class, MiningPowerDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.rating.state.rule.RatingRule.class, RatingRuleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class, LatestDigestDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.TripSummary.class, EzzySavingDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.LoadRecord.class, LoadDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.dealership.dtc.data.DTCDO.class, DTCDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mileage.data.dto.TripDO.class, TripDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class, LatestFirmwareDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class, VoltageLastUpdateDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.HardwareDO.class, HardwareDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class, AccuDigestDORealmProxy.getExpectedObjectSchemaInfo());
        // Another pair where the key and proxy names differ: NoDisturbZoneRecord uses
        // NoDisturbZoneDORealmProxy. The same applies to AlarmRecord and the tpmsv2 record classes
        // further down.
        infoMap.put(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class, NoDisturbZoneDORealmProxy.getExpectedObjectSchemaInfo());
        // The tpmsv2 pairs are TpmsRealtimeRecord to TpmsRTDORealmProxy here, and below
        // TpmsSummaryCache to TpmsRTCacheDORealmProxy, TpmsRecord5 to TpmsRT5MDORealmProxy,
        // TpmsTrend30Record to TpmsTrend30MDORealmProxy and TpmsRecord30 to TpmsRT30MDORealmProxy.
        // TpmsTrendDO and TpmsTrend5MDO keep matching names on both sides.
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class, TpmsRTDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.OilPressureRecord.class, OilPressureDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class, CarvanaInfoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class, VoltageWarningPushRecordDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class, VerifyPhotoDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningHistoryDO.class, MiningHistoryDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class, TLAlarmDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.CommonConfigDO.class, CommonConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class, TpmsTrendDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningRewardDO.class, MiningRewardDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.BannerDO.class, BannerDORealmProxy.getExpectedObjectSchemaInfo());
        // ParkingAlarm2 keeps its digit in the model name, while its proxy,
        // ParkingAlarmDORealmProxy, drops it. A search for a proxy named after the model with a 2
        // finds nothing.
        infoMap.put(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class, ParkingAlarmDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class, VoltageHistoryDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.account.auth.entity.UserDO.class, UserDORealmProxy.getExpectedObjectSchemaInfo());
        // RealTimeDO, from the older tpms entity package, is unrelated to VoltageRealTimeDO and
        // TpmsRealtimeRecord. All three are separate keys here, and each has its own proxy and
        // schema description.
        infoMap.put(us.tallerio.zus.history.tpms.entity.RealTimeDO.class, RealTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class, VehicleSpeedDORealmProxy.getExpectedObjectSchemaInfo());
        // MiningDataDO and MiningDeviceDO (below) both live in the mine model package. They use
        // MiningDataDORealmProxy and MiningDeviceDORealmProxy respectively. Do not exchange the
        // two.
        infoMap.put(us.tallerio.zus.mine.data.model.MiningDataDO.class, MiningDataDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class, CoolantTempDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class, TpmsRTCacheDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class, VoltageRealTime5MinuteDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.MphRecord.class, MphDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.upload.data.entity.UploadFileDO.class, UploadFileDORealmProxy.getExpectedObjectSchemaInfo());
        // TpmsRecord5 maps to TpmsRT5MDORealmProxy, and TpmsRecord30 further down maps to
        // TpmsRT30MDORealmProxy. The two pairs differ only in the number, so the 5 and the 30 must
        // agree on both sides of each entry. A crossed pair would give each class the other's
        // schema description.
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class, TpmsRT5MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class, TpmsTrend30MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.OperationDO.class, OperationDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class, VehicleConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class, VoltageRealTime30MinuteDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class, TpmsRT30MDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.config.userconfig.UserConfigDO.class, UserConfigDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class, FamilyShareWithDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class, VerifyVehicleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.BoostRecord.class, BoostDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.VehicleDO.class, VehicleDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.MiningDeviceDO.class, MiningDeviceDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class, VoltageMaxDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mine.data.model.StorageDO.class, StorageDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.PublicUserDO.class, PublicUserDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.mileage.data.dto.PotentialDO.class, PotentialDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class, VoltageRealTimeCacheDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class, SafetyIssueDORealmProxy.getExpectedObjectSchemaInfo());
        // LastParkingRecord is described by LastParkingDORealmProxy, with the Record suffix
        // replaced by DO. The other two carfinder classes, NoDisturbZoneRecord and ParkingAlarm2,
        // also pair with proxies whose names differ from the model.
        infoMap.put(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class, LastParkingDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class, VoltageRecordDateDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.DeviceDO.class, DeviceDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.DeviceLocalDO.class, DeviceLocalDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class, VehicleLastUpdateTimeDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.app.data.entity.OdometerDO.class, OdometerDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.dcam.data.DCFileDO.class, DCFileDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpms.entity.DigestDO.class, DigestDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.obd.data.realm.OilTempRecord.class, OilTempDORealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class, TpmsTrend5MDORealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned as a plain mutable HashMap. Its iteration order follows the hash
        // table, not the order of the puts above, so callers get no ordering guarantee.
        return infoMap;
    }

    /**
     * Checks the stored table for one model class against what that class's proxy expects, and
     * returns the proxy's ColumnInfo. The sharedRealm and allowExtraColumns arguments pass to the
     * proxy unchanged; this method neither reads nor changes them. The k-th class in MODEL_CLASSES
     * add order needs k equals calls, so RpmRecord needs 1 and TpmsTrend5MDO needs 68.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The base class's checkClass runs before any comparison, so whatever it enforces on clazz
        // applies before a proxy is chosen. Only a call that gets past it reaches the equals
        // tests.
        checkClass(clazz);

        // Class.equals compares identity, so only the exact model class matches. A proxy class
        // such as RPMDORealmProxy passed as clazz would not equal RpmRecord.class and would fall
        // through every test to the final else.
        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // The ColumnInfo is returned exactly as the proxy produced it, with no null check or
            // wrapping. A null, or an exception thrown by the proxy, reaches the caller unchanged.
            return RPMDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            return SubscriptionDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return UserVipInfoDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            // VoltageRealTimeDO is matched at the fourth comparison. Its ColumnInfo and its schema
            // map entry both come from VoltageRealTimeDORealmProxy, so the two stay consistent
            // only while both places name the same proxy.
            return VoltageRealTimeDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyIDDO.class)) {
            // VerifyIDDO pairs with VerifyIDDORealmProxy, and VerifyPhotoDO further down pairs
            // with VerifyPhotoDORealmProxy. Keep both pairings identical in the two chains.
            return VerifyIDDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            return OBDPIDRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPowerDO.class)) {
            return MiningPowerDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            return RatingRuleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            return LatestDigestDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
            // The proxy name cannot be worked out from the model name. Here TripSummary pairs with
            // EzzySavingDORealmProxy. RpmRecord, AlarmRecord and ParkingAlarm2 also pair with
            // proxies of different names. Renaming either side means updating both chains.
            return EzzySavingDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
            // LoadRecord is one of nine classes from the obd package. For most of them the model's
            // Record suffix becomes DO in the proxy name, as in LoadRecord to LoadDORealmProxy,
            // MphRecord to MphDORealmProxy and BoostRecord to BoostDORealmProxy. RpmRecord is
            // upper-cased as RPMDORealmProxy, and TripSummary's proxy name shares nothing with the
            // model.
            return LoadDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.dealership.dtc.data.DTCDO.class)) {
            return DTCDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.TripDO.class)) {
            // TripDO is matched at the 13th comparison and validated by TripDORealmProxy.
            // TripSummary, three branches above, goes to a different proxy. The two are separate
            // classes with separate tables, so they must never share a branch.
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
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class)) {
            return VerifyPhotoDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
            return MiningHistoryDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            return TLAlarmDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
            return CommonConfigDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            // TpmsTrendDO, TpmsTrend5MDO and TpmsTrend30Record are three distinct tpmsv2 classes.
            // Only TpmsTrend30Record pairs with a proxy whose name differs from the model,
            // TpmsTrend30MDORealmProxy. TpmsTrendDO is matched here at the 27th comparison.
            return TpmsTrendDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningRewardDO.class)) {
            return MiningRewardDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
            return BannerDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            return ParkingAlarmDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            return VoltageHistoryDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            return UserDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            // RealTimeDO, from the older tpms entity package, is the 33rd comparison. It is
            // unrelated to TpmsRealtimeRecord, which is matched at the 19th, even though both
            // names mention real time.
            return RealTimeDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            return VehicleSpeedDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
            // MiningDataDO pairs with MiningDataDORealmProxy, while MiningDeviceDO further down
            // pairs with MiningDeviceDORealmProxy. The two are easy to swap by mistake.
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
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
            // FamilyShareWithDO pairs with FamilyShareWithDORealmProxy. Its entry in getFieldNames must
            // name the same proxy.
            return FamilyShareWithDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            return VerifyVehicleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            return BoostDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            // VehicleDO is the 51st comparison. VehicleConfigDO, VerifyVehicleDO,
            // VehicleSpeedRecord and VehicleLastUpdateTimeDO are separate branches, so the match
            // depends on the exact class and not on the shared word Vehicle.
            return VehicleDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
            return MiningDeviceDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return VoltageMaxDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.StorageDO.class)) {
            // StorageDO, the 54th comparison, belongs to the mine data model package like the
            // Mining and Verify classes, though its name carries neither prefix. A change to that
            // package's models has to include this branch as well.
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
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
            return DeviceDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
            // DeviceLocalDO is tested right after DeviceDO, at the 62nd and 61st comparisons.
            // Because equals is exact, swapping the order of these two branches would not change
            // any result, only the comparison count.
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
            // TpmsTrend5MDO is the 68th and last test. An unregistered class costs all 68 equals
            // calls before the else branch is reached.
            return TpmsTrend5MDORealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // getMissingProxyClassException only builds the exception; this throw is what ends the
            // call. Any RealmModel class outside the 68 lands here, including a plain subclass of
            // a listed model, because no test uses isAssignableFrom.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names reported by the proxy for clazz. The list object
     * comes straight from the proxy. Whether it is shared or may be changed is decided there,
     * since this method neither copies nor wraps it. Dispatch uses the same order and cost as
     * validateTable, from 1 comparison for RpmRecord to 68 for TpmsTrend5MDO.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // As in validateTable, the guard comes before the chain. Nothing is cached between calls,
        // so every lookup repeats up to 68 comparisons.
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // RpmRecord's field list comes from RPMDORealmProxy. validateTable, getFieldNames and
            // the other chains each name the proxy separately. A change to one pairing must
            // therefore be made in every chain, or they would describe different tables for the
            // same class.
            return RPMDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            return SubscriptionDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return UserVipInfoDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            return VoltageRealTimeDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyIDDO.class)) {
            return VerifyIDDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            return OBDPIDRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPowerDO.class)) {
            return MiningPowerDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            return RatingRuleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            return LatestDigestDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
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
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class)) {
            return VerifyPhotoDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
            return MiningHistoryDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            // AlarmRecord, from the timeline package, and ParkingAlarm2, from the carfinder
            // package, are unrelated even though both names mention alarms. Each gets its field
            // list from its own proxy: TLAlarmDORealmProxy here and ParkingAlarmDORealmProxy four
            // branches below.
            return TLAlarmDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
            return CommonConfigDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            return TpmsTrendDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningRewardDO.class)) {
            return MiningRewardDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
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
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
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
            // TpmsRecord30 gets its field list from TpmsRT30MDORealmProxy. TpmsRecord5, matched
            // five comparisons earlier, gets its list from TpmsRT5MDORealmProxy. The two lists
            // describe different tables even though the model names differ only in the number.
            return TpmsRT30MDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return UserConfigDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
            return FamilyShareWithDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            return VerifyVehicleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            return BoostDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            return VehicleDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
            return MiningDeviceDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return VoltageMaxDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.StorageDO.class)) {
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
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
            // DeviceDO's field list comes from DeviceDORealmProxy. A change to DeviceDO's
            // persisted fields shows up here only through that proxy, because this method adds no
            // fields of its own.
            return DeviceDORealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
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
            // TpmsTrend5MDO is the 68th comparison; like every other branch, it returns the
            // proxy's list untouched.
            return TpmsTrend5MDORealmProxy.getFieldNames();
        } else {
            // Reached for any class outside the 68. The branch order above has no effect on which
            // classes end here, only on how many tests they pass through first.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name of the table that stores clazz, as reported by its proxy's static
     * getTableName. Each test here is a separate if that returns. This behaves the same as
     * else-if, because every matched block leaves the method. The table name is not derived here
     * from the model's simple name; for ParkingAlarm2 it is whatever ParkingAlarmDORealmProxy
     * reports.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Some tests in this chain use the short imported name and others the fully qualified one.
        // Both resolve to the same imported Class object, so RpmRecord.class and its qualified
        // form compare equal, and the mix has no effect on matching.
        if (clazz.equals(RpmRecord.class)) {
            // The proxy is named with its io.realm package even though this class is in that same
            // package. The qualified and unqualified forms refer to the same class.
            return io.realm.RPMDORealmProxy.getTableName();
        }
        if (clazz.equals(SubscriptionRecord.class)) {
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
        if (clazz.equals(ObdPid.class)) {
            return io.realm.OBDPIDRealmProxy.getTableName();
        }
        if (clazz.equals(MiningPowerDO.class)) {
            return io.realm.MiningPowerDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            return io.realm.RatingRuleDORealmProxy.getTableName();
        }
        if (clazz.equals(LatestDigestDO.class)) {
            return io.realm.LatestDigestDORealmProxy.getTableName();
        }
        if (clazz.equals(TripSummary.class)) {
            // TripSummary's table name comes from a proxy whose name shares no word with the
            // model. In this file, only this block, its counterparts in the other chains and the
            // schema map entry state that pairing.
            return io.realm.EzzySavingDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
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
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
            return io.realm.NoDisturbZoneDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
            return io.realm.TpmsRTDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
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
        if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            // AlarmRecord's table name is reported by TLAlarmDORealmProxy. The table name is
            // whatever that proxy reports, so it need not contain the word AlarmRecord.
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
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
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
        if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            return io.realm.VehicleSpeedDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
            return io.realm.MiningDataDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            return io.realm.CoolantTempDORealmProxy.getTableName();
        }
        if (clazz.equals(TpmsSummaryCache.class)) {
            return io.realm.TpmsRTCacheDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            return io.realm.VoltageRealTime5MinuteDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
            return io.realm.MphDORealmProxy.getTableName();
        }
        if (clazz.equals(UploadFileDO.class)) {
            return io.realm.UploadFileDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
            return io.realm.TpmsRT5MDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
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
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
            return io.realm.TpmsRT30MDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return io.realm.UserConfigDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
            return io.realm.FamilyShareWithDORealmProxy.getTableName();
        }
        if (clazz.equals(VerifyVehicleDO.class)) {
            return io.realm.VerifyVehicleDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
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
        if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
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
        if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
            return io.realm.OilTempDORealmProxy.getTableName();
        }
        if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            // TpmsTrend5MDO is the last of the 68 if blocks.
            return io.realm.TpmsTrend5MDORealmProxy.getTableName();
        }
        // Reached only when none of the 68 if blocks returned. With no else chain, any block added
        // above must itself return. Otherwise a match would fall through the remaining tests and
        // end here.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates an empty proxy object for clazz, bound to the given realm, row and column info
     * through the shared object context instead of through constructor arguments. The proxy
     * constructors take no arguments, so the context is filled before construction and emptied
     * afterwards. The try/finally keeps that order for every outcome. acceptDefaultValue and
     * excludeFields are stored in the context unchanged; this method does not read them.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try, so if get() itself fails there is nothing to
        // clear. Everything after this statement is covered by the finally.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A value of any other type
            // throws ClassCastException inside the try, and the finally still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Because checkClass runs inside the try, a rejected class also passes through the
            // finally. The context that was just filled is not left behind when the call fails.
            checkClass(clazz);

            if (clazz.equals(RpmRecord.class)) {
                // The proxy is constructed while the context holds this call's realm, row and
                // column info. clazz.cast only succeeds if RPMDORealmProxy is an RpmRecord.
                // copyOrUpdate, the insert methods and createDetachedCopy rely on the same fact
                // when they take a proxy's superclass to find its model.
                return clazz.cast(new io.realm.RPMDORealmProxy());
            }
            if (clazz.equals(SubscriptionRecord.class)) {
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
            if (clazz.equals(ObdPid.class)) {
                return clazz.cast(new io.realm.OBDPIDRealmProxy());
            }
            if (clazz.equals(MiningPowerDO.class)) {
                return clazz.cast(new io.realm.MiningPowerDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
                return clazz.cast(new io.realm.RatingRuleDORealmProxy());
            }
            if (clazz.equals(LatestDigestDO.class)) {
                return clazz.cast(new io.realm.LatestDigestDORealmProxy());
            }
            if (clazz.equals(TripSummary.class)) {
                return clazz.cast(new io.realm.EzzySavingDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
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
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
                return clazz.cast(new io.realm.NoDisturbZoneDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
                // clazz.cast checks at run time that the new TpmsRTDORealmProxy is a
                // TpmsRealtimeRecord. Pairing this model with another tpmsv2 proxy would compile,
                // but it would throw ClassCastException here after the context was set. The
                // finally would still clear the context.
                return clazz.cast(new io.realm.TpmsRTDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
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
            if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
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
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
                // ParkingAlarm2, the 30th test, is instantiated as ParkingAlarmDORealmProxy. The
                // digit appears only on the model side of the pairing.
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
            if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
                return clazz.cast(new io.realm.VehicleSpeedDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
                return clazz.cast(new io.realm.MiningDataDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
                return clazz.cast(new io.realm.CoolantTempDORealmProxy());
            }
            if (clazz.equals(TpmsSummaryCache.class)) {
                return clazz.cast(new io.realm.TpmsRTCacheDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
                return clazz.cast(new io.realm.VoltageRealTime5MinuteDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
                return clazz.cast(new io.realm.MphDORealmProxy());
            }
            if (clazz.equals(UploadFileDO.class)) {
                return clazz.cast(new io.realm.UploadFileDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
                return clazz.cast(new io.realm.TpmsRT5MDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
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
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
                return clazz.cast(new io.realm.TpmsRT30MDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
                return clazz.cast(new io.realm.UserConfigDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
                return clazz.cast(new io.realm.FamilyShareWithDORealmProxy());
            }
            if (clazz.equals(VerifyVehicleDO.class)) {
                return clazz.cast(new io.realm.VerifyVehicleDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
                return clazz.cast(new io.realm.BoostDORealmProxy());
            }
            if (clazz.equals(VehicleDO.class)) {
                // VehicleDO is tested 51st. Each branch returns from inside the try, so the
                // finally runs for this return just as for every other one and clears the context
                // after the proxy is built.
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
            if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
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
            if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
                return clazz.cast(new io.realm.OilTempDORealmProxy());
            }
            if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
                // TpmsTrend5MDO is the last branch. A class that gets past it without matching
                // reaches the throw below while still inside the try.
                return clazz.cast(new io.realm.TpmsTrend5MDORealmProxy());
            }
            // Thrown from inside the try, so the finally clears the context before the exception
            // leaves the method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs after every call, whether it succeeds or throws, so the context is empty
            // whenever newInstance has finished.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call. Callers may iterate it or test membership but
     * cannot add or remove classes. Its iteration order is the HashSet's, not the add order in the
     * static block.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through its model's proxy, passing the update flag, and returns the
     * proxy's result as E. realm, update and cache pass through unchanged; cache is the caller's
     * own map object. Unlike the other class-based methods, this one does not call checkClass. Its
     * branches follow their own order: HardwareDO is tested first, VehicleLastUpdateTimeDO last,
     * and RpmRecord only at the 65th test.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A managed HardwareDO is a HardwareDORealmProxy whose superclass is HardwareDO, while an
        // unmanaged one has class HardwareDO; both match this first test. A null obj throws
        // NullPointerException at obj.getClass() before any test. A plain subclass of a model
        // class that is not a proxy keeps its own class, matches nothing and reaches the final
        // else.
        if (clazz.equals(us.tallerio.zus.app.data.entity.HardwareDO.class)) {
            // Once clazz equals HardwareDO, obj is a HardwareDO, so the (HardwareDO) cast holds.
            // The proxy's result goes through clazz.cast, which checks at run time that it is a
            // HardwareDO before returning it typed as E.
            return clazz.cast(HardwareDORealmProxy.copyOrUpdate(realm, (HardwareDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.MphRecord.class)) {
            return clazz.cast(MphDORealmProxy.copyOrUpdate(realm, (MphRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.LoadRecord.class)) {
            return clazz.cast(LoadDORealmProxy.copyOrUpdate(realm, (LoadRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class)) {
            // TpmsSummaryCache is the fourth test here but the 37th in the other chains. The order
            // changes only the number of comparisons, because each class appears in exactly one
            // branch of this chain.
            return clazz.cast(TpmsRTCacheDORealmProxy.copyOrUpdate(realm, (TpmsSummaryCache) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO.class)) {
            return clazz.cast(TpmsTrend5MDORealmProxy.copyOrUpdate(realm, (TpmsTrend5MDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record.class)) {
            return clazz.cast(TpmsTrend30MDORealmProxy.copyOrUpdate(realm, (TpmsTrend30Record) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.dealership.dtc.data.DTCDO.class)) {
            return clazz.cast(DTCDORealmProxy.copyOrUpdate(realm, (DTCDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.SafetyIssueDO.class)) {
            return clazz.cast(SafetyIssueDORealmProxy.copyOrUpdate(realm, (SafetyIssueDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.StorageDO.class)) {
            return clazz.cast(StorageDORealmProxy.copyOrUpdate(realm, (StorageDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            return clazz.cast(RealTimeDORealmProxy.copyOrUpdate(realm, (RealTimeDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.TripDO.class)) {
            return clazz.cast(TripDORealmProxy.copyOrUpdate(realm, (TripDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            return clazz.cast(UserVipInfoDORealmProxy.copyOrUpdate(realm, (UserVipInfoDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO.class)) {
            return clazz.cast(VoltageLastUpdateDORealmProxy.copyOrUpdate(realm, (VoltageLastUpdateDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class)) {
            return clazz.cast(VoltageWarningPushRecordDORealmProxy.copyOrUpdate(realm, (VoltageWarningPushRecordDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            return clazz.cast(OBDPIDRealmProxy.copyOrUpdate(realm, (ObdPid) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            // VehicleDO is the 16th test here and the 51st elsewhere. A managed VehicleDO
            // therefore needs 16 equals calls in copyOrUpdate but 51 in the insert and JSON
            // chains.
            return clazz.cast(VehicleDORealmProxy.copyOrUpdate(realm, (VehicleDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyIDDO.class)) {
            // VerifyIDDO is handled by VerifyIDDORealmProxy, and VerifyPhotoDO further down by
            // VerifyPhotoDORealmProxy.
            return clazz.cast(VerifyIDDORealmProxy.copyOrUpdate(realm, (VerifyIDDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.LastParkingRecord.class)) {
            return clazz.cast(LastParkingDORealmProxy.copyOrUpdate(realm, (LastParkingRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO.class)) {
            return clazz.cast(VoltageRealTime30MinuteDORealmProxy.copyOrUpdate(realm, (VoltageRealTime30MinuteDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            // ParkingAlarm2 is the 20th test in this chain and is copied by
            // ParkingAlarmDORealmProxy, the same proxy that builds and inserts it in every other
            // chain.
            return clazz.cast(ParkingAlarmDORealmProxy.copyOrUpdate(realm, (ParkingAlarm2) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            return clazz.cast(VoltageHistoryDORealmProxy.copyOrUpdate(realm, (VoltageHistoryDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            return clazz.cast(LatestDigestDORealmProxy.copyOrUpdate(realm, (LatestDigestDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
            return clazz.cast(DeviceDORealmProxy.copyOrUpdate(realm, (DeviceDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO.class)) {
            return clazz.cast(VoltageRealTimeCacheDORealmProxy.copyOrUpdate(realm, (VoltageRealTimeCacheDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            return clazz.cast(VoltageRealTimeDORealmProxy.copyOrUpdate(realm, (VoltageRealTimeDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO.class)) {
            return clazz.cast(VehicleConfigDORealmProxy.copyOrUpdate(realm, (VehicleConfigDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO.class)) {
            return clazz.cast(VoltageRealTime5MinuteDORealmProxy.copyOrUpdate(realm, (VoltageRealTime5MinuteDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.DigestDO.class)) {
            return clazz.cast(DigestDORealmProxy.copyOrUpdate(realm, (DigestDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OdometerDO.class)) {
            return clazz.cast(OdometerDORealmProxy.copyOrUpdate(realm, (OdometerDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.dcam.data.DCFileDO.class)) {
            return clazz.cast(DCFileDORealmProxy.copyOrUpdate(realm, (DCFileDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            return clazz.cast(UserDORealmProxy.copyOrUpdate(realm, (UserDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
            // TripSummary is the 32nd test in this chain; its pairing matches the one used in
            // validateTable and the insert chains.
            return clazz.cast(EzzySavingDORealmProxy.copyOrUpdate(realm, (TripSummary) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord30.class)) {
            return clazz.cast(TpmsRT30MDORealmProxy.copyOrUpdate(realm, (TpmsRecord30) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
            return clazz.cast(CommonConfigDORealmProxy.copyOrUpdate(realm, (CommonConfigDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.PublicUserDO.class)) {
            return clazz.cast(PublicUserDORealmProxy.copyOrUpdate(realm, (PublicUserDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRecord5.class)) {
            return clazz.cast(TpmsRT5MDORealmProxy.copyOrUpdate(realm, (TpmsRecord5) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO.class)) {
            return clazz.cast(VoltageRecordDateDORealmProxy.copyOrUpdate(realm, (VoltageRecordDateDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mileage.data.dto.PotentialDO.class)) {
            return clazz.cast(PotentialDORealmProxy.copyOrUpdate(realm, (PotentialDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.LatestFirmwareDO.class)) {
            return clazz.cast(LatestFirmwareDORealmProxy.copyOrUpdate(realm, (LatestFirmwareDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class)) {
            return clazz.cast(CarvanaInfoDORealmProxy.copyOrUpdate(realm, (CarvanaInfoDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            return clazz.cast(VoltageMaxDORealmProxy.copyOrUpdate(realm, (VoltageMaxDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.OperationDO.class)) {
            return clazz.cast(OperationDORealmProxy.copyOrUpdate(realm, (OperationDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.config.userconfig.UserConfigDO.class)) {
            return clazz.cast(UserConfigDORealmProxy.copyOrUpdate(realm, (UserConfigDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            return clazz.cast(RatingRuleDORealmProxy.copyOrUpdate(realm, (RatingRule) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
            // FamilyShareWithDO is handled by FamilyShareWithDORealmProxy.
            return clazz.cast(FamilyShareWithDORealmProxy.copyOrUpdate(realm, (FamilyShareWithDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord.class)) {
            return clazz.cast(TpmsRTDORealmProxy.copyOrUpdate(realm, (TpmsRealtimeRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class)) {
            return clazz.cast(VerifyPhotoDORealmProxy.copyOrUpdate(realm, (VerifyPhotoDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            // SubscriptionRecord goes to SubscriptionDORealmProxy. It is the 48th test here but
            // the second in every other chain.
            return clazz.cast(SubscriptionDORealmProxy.copyOrUpdate(realm, (SubscriptionRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
            return clazz.cast(MiningHistoryDORealmProxy.copyOrUpdate(realm, (MiningHistoryDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
            // MiningDeviceDO goes to MiningDeviceDORealmProxy, and MiningDataDO further down goes
            // to MiningDataDORealmProxy. The two model names are close, so these branches are easy
            // to cross when editing.
            return clazz.cast(MiningDeviceDORealmProxy.copyOrUpdate(realm, (MiningDeviceDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPowerDO.class)) {
            return clazz.cast(MiningPowerDORealmProxy.copyOrUpdate(realm, (MiningPowerDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
            return clazz.cast(DeviceLocalDORealmProxy.copyOrUpdate(realm, (DeviceLocalDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.upload.data.entity.UploadFileDO.class)) {
            return clazz.cast(UploadFileDORealmProxy.copyOrUpdate(realm, (UploadFileDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.AccuDigestDO.class)) {
            return clazz.cast(AccuDigestDORealmProxy.copyOrUpdate(realm, (AccuDigestDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord.class)) {
            return clazz.cast(NoDisturbZoneDORealmProxy.copyOrUpdate(realm, (NoDisturbZoneRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
            return clazz.cast(OilPressureDORealmProxy.copyOrUpdate(realm, (OilPressureRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            return clazz.cast(CoolantTempDORealmProxy.copyOrUpdate(realm, (CoolantTempRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            // AlarmRecord is the 58th test here and is copied by TLAlarmDORealmProxy. The cast to
            // AlarmRecord holds because clazz has just been matched to that class.
            return clazz.cast(TLAlarmDORealmProxy.copyOrUpdate(realm, (AlarmRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            return clazz.cast(VehicleSpeedDORealmProxy.copyOrUpdate(realm, (VehicleSpeedRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilTempRecord.class)) {
            return clazz.cast(OilTempDORealmProxy.copyOrUpdate(realm, (OilTempRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
            return clazz.cast(MiningDataDORealmProxy.copyOrUpdate(realm, (MiningDataDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningRewardDO.class)) {
            return clazz.cast(MiningRewardDORealmProxy.copyOrUpdate(realm, (MiningRewardDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
            return clazz.cast(BannerDORealmProxy.copyOrUpdate(realm, (BannerDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            return clazz.cast(TpmsTrendDORealmProxy.copyOrUpdate(realm, (TpmsTrendDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // RpmRecord, first in every other chain, is the 65th test here. A managed RpmRecord
            // fails 64 comparisons before reaching RPMDORealmProxy.
            return clazz.cast(RPMDORealmProxy.copyOrUpdate(realm, (RpmRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            return clazz.cast(BoostDORealmProxy.copyOrUpdate(realm, (BoostRecord) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            return clazz.cast(VerifyVehicleDORealmProxy.copyOrUpdate(realm, (VerifyVehicleDO) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.history.service.VehicleLastUpdateTimeDO.class)) {
            // VehicleLastUpdateTimeDO is the 68th and last test in this method. An unregistered
            // class is rejected only after all 68 comparisons.
            return clazz.cast(VehicleLastUpdateTimeDORealmProxy.copyOrUpdate(realm, (VehicleLastUpdateTimeDO) obj, update, cache));
        } else {
            // getMissingProxyClassException receives the derived class. For a proxy instance that
            // is its superclass, not the proxy class itself.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through its model's proxy. The cache map goes to the proxy
     * unchanged; its Long values are filled in by the proxies, and the same map may be reused by
     * the caller. There is no checkClass call. The class comes from the object, so a null object
     * throws NullPointerException at getClass before any test.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // clazz is a raw Class because each branch makes its own explicit cast. It holds the
        // superclass for a proxy instance and the object's own class for an unmanaged model
        // object. Example: an unmanaged TripDO gives TripDO.class and matches at the 13th test.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(us.tallerio.zus.obd.data.realm.RpmRecord.class)) {
            // Each test and cast in this chain names the class with its full package. This has the
            // same effect as the short names used in the other insert chains.
            io.realm.RPMDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.RpmRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.subscription.data.entity.SubscriptionRecord.class)) {
            io.realm.SubscriptionDORealmProxy.insert(realm, (us.tallerio.zus.subscription.data.entity.SubscriptionRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserVipInfoDO.class)) {
            io.realm.UserVipInfoDORealmProxy.insert(realm, (us.tallerio.zus.account.auth.entity.UserVipInfoDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO.class)) {
            io.realm.VoltageRealTimeDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyIDDO.class)) {
            io.realm.VerifyIDDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.VerifyIDDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.safety.data.entity.ObdPid.class)) {
            io.realm.OBDPIDRealmProxy.insert(realm, (us.tallerio.zus.safety.data.entity.ObdPid) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningPowerDO.class)) {
            io.realm.MiningPowerDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningPowerDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.rating.state.rule.RatingRule.class)) {
            io.realm.RatingRuleDORealmProxy.insert(realm, (us.tallerio.zus.rating.state.rule.RatingRule) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.LatestDigestDO.class)) {
            io.realm.LatestDigestDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.LatestDigestDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.TripSummary.class)) {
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
            // TpmsRealtimeRecord, the 19th test, is inserted by TpmsRTDORealmProxy, the same proxy
            // that describes its schema. A different tpmsv2 proxy here would receive an object of
            // the wrong model type.
            io.realm.TpmsRTDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.OilPressureRecord.class)) {
            io.realm.OilPressureDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.OilPressureRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO.class)) {
            io.realm.CarvanaInfoDORealmProxy.insert(realm, (us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO.class)) {
            io.realm.VoltageWarningPushRecordDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyPhotoDO.class)) {
            io.realm.VerifyPhotoDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.VerifyPhotoDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningHistoryDO.class)) {
            io.realm.MiningHistoryDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningHistoryDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.timeline.alarm.entity.AlarmRecord.class)) {
            io.realm.TLAlarmDORealmProxy.insert(realm, (us.tallerio.zus.timeline.alarm.entity.AlarmRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.CommonConfigDO.class)) {
            io.realm.CommonConfigDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.CommonConfigDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO.class)) {
            io.realm.TpmsTrendDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningRewardDO.class)) {
            io.realm.MiningRewardDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningRewardDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.BannerDO.class)) {
            io.realm.BannerDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.BannerDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.carfinder.data.entity.ParkingAlarm2.class)) {
            // ParkingAlarm2 is the 30th test and is inserted by ParkingAlarmDORealmProxy,
            // consistent with every other chain.
            io.realm.ParkingAlarmDORealmProxy.insert(realm, (us.tallerio.zus.carfinder.data.entity.ParkingAlarm2) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO.class)) {
            io.realm.VoltageHistoryDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.account.auth.entity.UserDO.class)) {
            io.realm.UserDORealmProxy.insert(realm, (us.tallerio.zus.account.auth.entity.UserDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpms.entity.RealTimeDO.class)) {
            io.realm.RealTimeDORealmProxy.insert(realm, (us.tallerio.zus.history.tpms.entity.RealTimeDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.VehicleSpeedRecord.class)) {
            io.realm.VehicleSpeedDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.VehicleSpeedRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDataDO.class)) {
            // MiningDataDO maps to MiningDataDORealmProxy, and MiningDeviceDO maps to
            // MiningDeviceDORealmProxy further down. Swapping these two breaks the casts inside
            // the proxies.
            io.realm.MiningDataDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningDataDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.CoolantTempRecord.class)) {
            io.realm.CoolantTempDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.CoolantTempRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache.class)) {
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
        } else if (clazz.equals(us.tallerio.zus.familyshare.model.FamilyShareWithDO.class)) {
            // FamilyShareWithDO maps to FamilyShareWithDORealmProxy.
            io.realm.FamilyShareWithDORealmProxy.insert(realm, (us.tallerio.zus.familyshare.model.FamilyShareWithDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.VerifyVehicleDO.class)) {
            io.realm.VerifyVehicleDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.VerifyVehicleDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.obd.data.realm.BoostRecord.class)) {
            io.realm.BoostDORealmProxy.insert(realm, (us.tallerio.zus.obd.data.realm.BoostRecord) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.VehicleDO.class)) {
            io.realm.VehicleDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.VehicleDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.MiningDeviceDO.class)) {
            io.realm.MiningDeviceDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.MiningDeviceDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO.class)) {
            io.realm.VoltageMaxDORealmProxy.insert(realm, (us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.mine.data.model.StorageDO.class)) {
            io.realm.StorageDORealmProxy.insert(realm, (us.tallerio.zus.mine.data.model.StorageDO) object, cache);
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
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceDO.class)) {
            io.realm.DeviceDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.DeviceDO) object, cache);
        } else if (clazz.equals(us.tallerio.zus.app.data.entity.DeviceLocalDO.class)) {
            io.realm.DeviceLocalDORealmProxy.insert(realm, (us.tallerio.zus.app.data.entity.DeviceLocalDO) object, cache);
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
            // TpmsTrend5MDO is the 68th and last test in this chain.
            io.realm.TpmsTrend5MDORealmProxy.insert(realm, (us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO) object, cache);
        } else {
            // Reached for an object whose model class, worked out as above, is not among the 68.
            // Nothing has been written to realm at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on the first element's model class only. That element
     * goes through its proxy's single-object insert. Then the same proxy receives the iterator,
     * already past the first element, for all the rest. Every element is therefore expected to
     * share the first element's model class. One cache map is used for both calls, so entries
     * written during the first call are present during the second.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // iterator() is called only once, and the same iterator is later handed to the proxy. The
        // first element is read once, here, and the proxy continues from the second.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The initial capacity is the element count; for example, 100 objects give a table rounded
        // up to capacity 128. An empty collection gives capacity 0, which HashMap accepts.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection nothing below runs. No class is derived, no proxy is called and
        // no exception is thrown, so empty input returns quietly.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Example with three unmanaged RpmRecord objects: the first matches here at the first
            // test and is inserted alone. The iterator still holds two, so RPMDORealmProxy
            // receives it in the second chain and writes those two with the same cache.
            if (clazz.equals(RpmRecord.class)) {
                RPMDORealmProxy.insert(realm, (RpmRecord) object, cache);
            } else if (clazz.equals(SubscriptionRecord.class)) {
                SubscriptionDORealmProxy.insert(realm, (SubscriptionRecord) object, cache);
            } else if (clazz.equals(UserVipInfoDO.class)) {
                UserVipInfoDORealmProxy.insert(realm, (UserVipInfoDO) object, cache);
            } else if (clazz.equals(VoltageRealTimeDO.class)) {
                VoltageRealTimeDORealmProxy.insert(realm, (VoltageRealTimeDO) object, cache);
            } else if (clazz.equals(VerifyIDDO.class)) {
                VerifyIDDORealmProxy.insert(realm, (VerifyIDDO) object, cache);
            } else if (clazz.equals(ObdPid.class)) {
                OBDPIDRealmProxy.insert(realm, (ObdPid) object, cache);
            } else if (clazz.equals(MiningPowerDO.class)) {
                MiningPowerDORealmProxy.insert(realm, (MiningPowerDO) object, cache);
            } else if (clazz.equals(RatingRule.class)) {
                RatingRuleDORealmProxy.insert(realm, (RatingRule) object, cache);
            } else if (clazz.equals(LatestDigestDO.class)) {
                LatestDigestDORealmProxy.insert(realm, (LatestDigestDO) object, cache);
            } else if (clazz.equals(TripSummary.class)) {
                // TripSummary objects in a collection reach the same proxy as in the single-object
                // insert. The pairing here and in the iterator chain below must name the same
                // proxy, or the first element and the rest would be written by different proxies.
                EzzySavingDORealmProxy.insert(realm, (TripSummary) object, cache);
            } else if (clazz.equals(LoadRecord.class)) {
                LoadDORealmProxy.insert(realm, (LoadRecord) object, cache);
            } else if (clazz.equals(DTCDO.class)) {
                DTCDORealmProxy.insert(realm, (DTCDO) object, cache);
            } else if (clazz.equals(TripDO.class)) {
                TripDORealmProxy.insert(realm, (TripDO) object, cache);
            } else if (clazz.equals(LatestFirmwareDO.class)) {
                LatestFirmwareDORealmProxy.insert(realm, (LatestFirmwareDO) object, cache);
            } else if (clazz.equals(VoltageLastUpdateDO.class)) {
                VoltageLastUpdateDORealmProxy.insert(realm, (VoltageLastUpdateDO) object, cache);
            } else if (clazz.equals(HardwareDO.class)) {
                HardwareDORealmProxy.insert(realm, (HardwareDO) object, cache);
            } else if (clazz.equals(AccuDigestDO.class)) {
                AccuDigestDORealmProxy.insert(realm, (AccuDigestDO) object, cache);
            } else if (clazz.equals(NoDisturbZoneRecord.class)) {
                NoDisturbZoneDORealmProxy.insert(realm, (NoDisturbZoneRecord) object, cache);
            } else if (clazz.equals(TpmsRealtimeRecord.class)) {
                TpmsRTDORealmProxy.insert(realm, (TpmsRealtimeRecord) object, cache);
            } else if (clazz.equals(OilPressureRecord.class)) {
                OilPressureDORealmProxy.insert(realm, (OilPressureRecord) object, cache);
            } else if (clazz.equals(CarvanaInfoDO.class)) {
                CarvanaInfoDORealmProxy.insert(realm, (CarvanaInfoDO) object, cache);
            } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
                VoltageWarningPushRecordDORealmProxy.insert(realm, (VoltageWarningPushRecordDO) object, cache);
            } else if (clazz.equals(VerifyPhotoDO.class)) {
                VerifyPhotoDORealmProxy.insert(realm, (VerifyPhotoDO) object, cache);
            } else if (clazz.equals(MiningHistoryDO.class)) {
                MiningHistoryDORealmProxy.insert(realm, (MiningHistoryDO) object, cache);
            } else if (clazz.equals(AlarmRecord.class)) {
                TLAlarmDORealmProxy.insert(realm, (AlarmRecord) object, cache);
            } else if (clazz.equals(CommonConfigDO.class)) {
                CommonConfigDORealmProxy.insert(realm, (CommonConfigDO) object, cache);
            } else if (clazz.equals(TpmsTrendDO.class)) {
                TpmsTrendDORealmProxy.insert(realm, (TpmsTrendDO) object, cache);
            } else if (clazz.equals(MiningRewardDO.class)) {
                MiningRewardDORealmProxy.insert(realm, (MiningRewardDO) object, cache);
            } else if (clazz.equals(BannerDO.class)) {
                BannerDORealmProxy.insert(realm, (BannerDO) object, cache);
            } else if (clazz.equals(ParkingAlarm2.class)) {
                ParkingAlarmDORealmProxy.insert(realm, (ParkingAlarm2) object, cache);
            } else if (clazz.equals(VoltageHistoryDO.class)) {
                VoltageHistoryDORealmProxy.insert(realm, (VoltageHistoryDO) object, cache);
            } else if (clazz.equals(UserDO.class)) {
                UserDORealmProxy.insert(realm, (UserDO) object, cache);
            } else if (clazz.equals(RealTimeDO.class)) {
                RealTimeDORealmProxy.insert(realm, (RealTimeDO) object, cache);
            } else if (clazz.equals(VehicleSpeedRecord.class)) {
                VehicleSpeedDORealmProxy.insert(realm, (VehicleSpeedRecord) object, cache);
            } else if (clazz.equals(MiningDataDO.class)) {
                MiningDataDORealmProxy.insert(realm, (MiningDataDO) object, cache);
            } else if (clazz.equals(CoolantTempRecord.class)) {
                CoolantTempDORealmProxy.insert(realm, (CoolantTempRecord) object, cache);
            } else if (clazz.equals(TpmsSummaryCache.class)) {
                TpmsRTCacheDORealmProxy.insert(realm, (TpmsSummaryCache) object, cache);
            } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
                VoltageRealTime5MinuteDORealmProxy.insert(realm, (VoltageRealTime5MinuteDO) object, cache);
            } else if (clazz.equals(MphRecord.class)) {
                MphDORealmProxy.insert(realm, (MphRecord) object, cache);
            } else if (clazz.equals(UploadFileDO.class)) {
                UploadFileDORealmProxy.insert(realm, (UploadFileDO) object, cache);
            } else if (clazz.equals(TpmsRecord5.class)) {
                TpmsRT5MDORealmProxy.insert(realm, (TpmsRecord5) object, cache);
            } else if (clazz.equals(TpmsTrend30Record.class)) {
                TpmsTrend30MDORealmProxy.insert(realm, (TpmsTrend30Record) object, cache);
            } else if (clazz.equals(OperationDO.class)) {
                OperationDORealmProxy.insert(realm, (OperationDO) object, cache);
            } else if (clazz.equals(VehicleConfigDO.class)) {
                VehicleConfigDORealmProxy.insert(realm, (VehicleConfigDO) object, cache);
            } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
                VoltageRealTime30MinuteDORealmProxy.insert(realm, (VoltageRealTime30MinuteDO) object, cache);
            } else if (clazz.equals(TpmsRecord30.class)) {
                TpmsRT30MDORealmProxy.insert(realm, (TpmsRecord30) object, cache);
            } else if (clazz.equals(UserConfigDO.class)) {
                UserConfigDORealmProxy.insert(realm, (UserConfigDO) object, cache);
            } else if (clazz.equals(FamilyShareWithDO.class)) {
                FamilyShareWithDORealmProxy.insert(realm, (FamilyShareWithDO) object, cache);
            } else if (clazz.equals(VerifyVehicleDO.class)) {
                VerifyVehicleDORealmProxy.insert(realm, (VerifyVehicleDO) object, cache);
            } else if (clazz.equals(BoostRecord.class)) {
                BoostDORealmProxy.insert(realm, (BoostRecord) object, cache);
            } else if (clazz.equals(VehicleDO.class)) {
                VehicleDORealmProxy.insert(realm, (VehicleDO) object, cache);
            } else if (clazz.equals(MiningDeviceDO.class)) {
                MiningDeviceDORealmProxy.insert(realm, (MiningDeviceDO) object, cache);
            } else if (clazz.equals(VoltageMaxDO.class)) {
                VoltageMaxDORealmProxy.insert(realm, (VoltageMaxDO) object, cache);
            } else if (clazz.equals(StorageDO.class)) {
                StorageDORealmProxy.insert(realm, (StorageDO) object, cache);
            } else if (clazz.equals(PublicUserDO.class)) {
                PublicUserDORealmProxy.insert(realm, (PublicUserDO) object, cache);
            } else if (clazz.equals(PotentialDO.class)) {
                PotentialDORealmProxy.insert(realm, (PotentialDO) object, cache);
            } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
                VoltageRealTimeCacheDORealmProxy.insert(realm, (VoltageRealTimeCacheDO) object, cache);
            } else if (clazz.equals(SafetyIssueDO.class)) {
                SafetyIssueDORealmProxy.insert(realm, (SafetyIssueDO) object, cache);
            } else if (clazz.equals(LastParkingRecord.class)) {
                LastParkingDORealmProxy.insert(realm, (LastParkingRecord) object, cache);
            } else if (clazz.equals(VoltageRecordDateDO.class)) {
                VoltageRecordDateDORealmProxy.insert(realm, (VoltageRecordDateDO) object, cache);
            } else if (clazz.equals(DeviceDO.class)) {
                DeviceDORealmProxy.insert(realm, (DeviceDO) object, cache);
            } else if (clazz.equals(DeviceLocalDO.class)) {
                DeviceLocalDORealmProxy.insert(realm, (DeviceLocalDO) object, cache);
            } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
                VehicleLastUpdateTimeDORealmProxy.insert(realm, (VehicleLastUpdateTimeDO) object, cache);
            } else if (clazz.equals(OdometerDO.class)) {
                OdometerDORealmProxy.insert(realm, (OdometerDO) object, cache);
            } else if (clazz.equals(DCFileDO.class)) {
                DCFileDORealmProxy.insert(realm, (DCFileDO) object, cache);
            } else if (clazz.equals(DigestDO.class)) {
                DigestDORealmProxy.insert(realm, (DigestDO) object, cache);
            } else if (clazz.equals(OilTempRecord.class)) {
                OilTempDORealmProxy.insert(realm, (OilTempRecord) object, cache);
            } else if (clazz.equals(TpmsTrend5MDO.class)) {
                // TpmsTrend5MDO, the 68th test, is the last class the first-element check can
                // match.
                TpmsTrend5MDORealmProxy.insert(realm, (TpmsTrend5MDO) object, cache);
            } else {
                // Thrown after looking only at the first element, so nothing from the collection
                // has been written by this method when it is thrown.
                throw getMissingProxyClassException(clazz);
            }
            // A single-element collection stops here. Its only element has already been written,
            // and the iterator form of the proxy insert is never called.
            if (iterator.hasNext()) {
                if (clazz.equals(RpmRecord.class)) {
                    // The class chosen from the first element selects this overload. The proxy
                    // iterates from the second element on.
                    RPMDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubscriptionRecord.class)) {
                    SubscriptionDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserVipInfoDO.class)) {
                    UserVipInfoDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeDO.class)) {
                    VoltageRealTimeDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VerifyIDDO.class)) {
                    VerifyIDDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ObdPid.class)) {
                    OBDPIDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningPowerDO.class)) {
                    MiningPowerDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RatingRule.class)) {
                    RatingRuleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LatestDigestDO.class)) {
                    LatestDigestDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TripSummary.class)) {
                    // The iterator already sits after the first element, so this proxy call sees
                    // only the remaining elements. For a collection of five TripSummary objects it
                    // receives four.
                    EzzySavingDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoadRecord.class)) {
                    LoadDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DTCDO.class)) {
                    DTCDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TripDO.class)) {
                    TripDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LatestFirmwareDO.class)) {
                    LatestFirmwareDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageLastUpdateDO.class)) {
                    VoltageLastUpdateDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HardwareDO.class)) {
                    HardwareDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AccuDigestDO.class)) {
                    AccuDigestDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NoDisturbZoneRecord.class)) {
                    NoDisturbZoneDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsRealtimeRecord.class)) {
                    TpmsRTDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OilPressureRecord.class)) {
                    OilPressureDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CarvanaInfoDO.class)) {
                    CarvanaInfoDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
                    VoltageWarningPushRecordDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VerifyPhotoDO.class)) {
                    VerifyPhotoDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningHistoryDO.class)) {
                    MiningHistoryDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlarmRecord.class)) {
                    TLAlarmDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CommonConfigDO.class)) {
                    CommonConfigDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrendDO.class)) {
                    TpmsTrendDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningRewardDO.class)) {
                    MiningRewardDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BannerDO.class)) {
                    BannerDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ParkingAlarm2.class)) {
                    ParkingAlarmDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageHistoryDO.class)) {
                    VoltageHistoryDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserDO.class)) {
                    UserDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealTimeDO.class)) {
                    RealTimeDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleSpeedRecord.class)) {
                    VehicleSpeedDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningDataDO.class)) {
                    MiningDataDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CoolantTempRecord.class)) {
                    CoolantTempDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsSummaryCache.class)) {
                    TpmsRTCacheDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
                    VoltageRealTime5MinuteDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MphRecord.class)) {
                    MphDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UploadFileDO.class)) {
                    UploadFileDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsRecord5.class)) {
                    TpmsRT5MDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrend30Record.class)) {
                    TpmsTrend30MDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationDO.class)) {
                    OperationDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleConfigDO.class)) {
                    VehicleConfigDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
                    VoltageRealTime30MinuteDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsRecord30.class)) {
                    TpmsRT30MDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserConfigDO.class)) {
                    UserConfigDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FamilyShareWithDO.class)) {
                    FamilyShareWithDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VerifyVehicleDO.class)) {
                    VerifyVehicleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoostRecord.class)) {
                    BoostDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleDO.class)) {
                    VehicleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningDeviceDO.class)) {
                    MiningDeviceDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageMaxDO.class)) {
                    VoltageMaxDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StorageDO.class)) {
                    StorageDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PublicUserDO.class)) {
                    PublicUserDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PotentialDO.class)) {
                    PotentialDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
                    VoltageRealTimeCacheDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SafetyIssueDO.class)) {
                    SafetyIssueDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LastParkingRecord.class)) {
                    LastParkingDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRecordDateDO.class)) {
                    VoltageRecordDateDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceDO.class)) {
                    DeviceDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceLocalDO.class)) {
                    DeviceLocalDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
                    VehicleLastUpdateTimeDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OdometerDO.class)) {
                    OdometerDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DCFileDO.class)) {
                    DCFileDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DigestDO.class)) {
                    DigestDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OilTempRecord.class)) {
                    OilTempDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrend5MDO.class)) {
                    // This chain ends with the same class as the first one, TpmsTrend5MDO.
                    TpmsTrend5MDORealmProxy.insert(realm, iterator, cache);
                } else {
                    // Both chains test the same 68 classes, so a class that got past the first
                    // chain always matches in this one. This throw is reached only if the two
                    // lists diverge.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes one object the same way as the single-object insert, but calls each proxy's
     * insertOrUpdate instead. The cache map is passed unchanged. As in insert, there is no
     * checkClass call, and a null object fails at getClass.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // clazz is typed Class<?> here rather than raw, which makes no difference to the equals
        // tests. Example: an unmanaged BannerDO gives BannerDO.class and matches at the 29th test.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // This chain uses short names for both the test and the cast. They resolve to the imported
        // classes, the same ones listed in MODEL_CLASSES.
        if (clazz.equals(RpmRecord.class)) {
            RPMDORealmProxy.insertOrUpdate(realm, (RpmRecord) object, cache);
        } else if (clazz.equals(SubscriptionRecord.class)) {
            SubscriptionDORealmProxy.insertOrUpdate(realm, (SubscriptionRecord) object, cache);
        } else if (clazz.equals(UserVipInfoDO.class)) {
            UserVipInfoDORealmProxy.insertOrUpdate(realm, (UserVipInfoDO) object, cache);
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            VoltageRealTimeDORealmProxy.insertOrUpdate(realm, (VoltageRealTimeDO) object, cache);
        } else if (clazz.equals(VerifyIDDO.class)) {
            VerifyIDDORealmProxy.insertOrUpdate(realm, (VerifyIDDO) object, cache);
        } else if (clazz.equals(ObdPid.class)) {
            OBDPIDRealmProxy.insertOrUpdate(realm, (ObdPid) object, cache);
        } else if (clazz.equals(MiningPowerDO.class)) {
            MiningPowerDORealmProxy.insertOrUpdate(realm, (MiningPowerDO) object, cache);
        } else if (clazz.equals(RatingRule.class)) {
            RatingRuleDORealmProxy.insertOrUpdate(realm, (RatingRule) object, cache);
        } else if (clazz.equals(LatestDigestDO.class)) {
            LatestDigestDORealmProxy.insertOrUpdate(realm, (LatestDigestDO) object, cache);
        } else if (clazz.equals(TripSummary.class)) {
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
        } else if (clazz.equals(VerifyPhotoDO.class)) {
            VerifyPhotoDORealmProxy.insertOrUpdate(realm, (VerifyPhotoDO) object, cache);
        } else if (clazz.equals(MiningHistoryDO.class)) {
            MiningHistoryDORealmProxy.insertOrUpdate(realm, (MiningHistoryDO) object, cache);
        } else if (clazz.equals(AlarmRecord.class)) {
            TLAlarmDORealmProxy.insertOrUpdate(realm, (AlarmRecord) object, cache);
        } else if (clazz.equals(CommonConfigDO.class)) {
            CommonConfigDORealmProxy.insertOrUpdate(realm, (CommonConfigDO) object, cache);
        } else if (clazz.equals(TpmsTrendDO.class)) {
            TpmsTrendDORealmProxy.insertOrUpdate(realm, (TpmsTrendDO) object, cache);
        } else if (clazz.equals(MiningRewardDO.class)) {
            MiningRewardDORealmProxy.insertOrUpdate(realm, (MiningRewardDO) object, cache);
        } else if (clazz.equals(BannerDO.class)) {
            BannerDORealmProxy.insertOrUpdate(realm, (BannerDO) object, cache);
        } else if (clazz.equals(ParkingAlarm2.class)) {
            // ParkingAlarm2 goes to ParkingAlarmDORealmProxy's insertOrUpdate at the 30th test.
            // That proxy serves this model in every chain, including both insert forms and both
            // insertOrUpdate forms.
            ParkingAlarmDORealmProxy.insertOrUpdate(realm, (ParkingAlarm2) object, cache);
        } else if (clazz.equals(VoltageHistoryDO.class)) {
            VoltageHistoryDORealmProxy.insertOrUpdate(realm, (VoltageHistoryDO) object, cache);
        } else if (clazz.equals(UserDO.class)) {
            UserDORealmProxy.insertOrUpdate(realm, (UserDO) object, cache);
        } else if (clazz.equals(RealTimeDO.class)) {
            RealTimeDORealmProxy.insertOrUpdate(realm, (RealTimeDO) object, cache);
        } else if (clazz.equals(VehicleSpeedRecord.class)) {
            VehicleSpeedDORealmProxy.insertOrUpdate(realm, (VehicleSpeedRecord) object, cache);
        } else if (clazz.equals(MiningDataDO.class)) {
            // MiningDataDO and MiningDeviceDO go to two different proxies, MiningDataDORealmProxy
            // here and MiningDeviceDORealmProxy further down. Keep the two pairs distinct when
            // editing.
            MiningDataDORealmProxy.insertOrUpdate(realm, (MiningDataDO) object, cache);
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
        } else if (clazz.equals(FamilyShareWithDO.class)) {
            FamilyShareWithDORealmProxy.insertOrUpdate(realm, (FamilyShareWithDO) object, cache);
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            VerifyVehicleDORealmProxy.insertOrUpdate(realm, (VerifyVehicleDO) object, cache);
        } else if (clazz.equals(BoostRecord.class)) {
            BoostDORealmProxy.insertOrUpdate(realm, (BoostRecord) object, cache);
        } else if (clazz.equals(VehicleDO.class)) {
            VehicleDORealmProxy.insertOrUpdate(realm, (VehicleDO) object, cache);
        } else if (clazz.equals(MiningDeviceDO.class)) {
            MiningDeviceDORealmProxy.insertOrUpdate(realm, (MiningDeviceDO) object, cache);
        } else if (clazz.equals(VoltageMaxDO.class)) {
            VoltageMaxDORealmProxy.insertOrUpdate(realm, (VoltageMaxDO) object, cache);
        } else if (clazz.equals(StorageDO.class)) {
            StorageDORealmProxy.insertOrUpdate(realm, (StorageDO) object, cache);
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
        } else if (clazz.equals(DeviceDO.class)) {
            DeviceDORealmProxy.insertOrUpdate(realm, (DeviceDO) object, cache);
        } else if (clazz.equals(DeviceLocalDO.class)) {
            DeviceLocalDORealmProxy.insertOrUpdate(realm, (DeviceLocalDO) object, cache);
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
            // TpmsTrend5MDO is the last test. A new model class needs its branch before the else,
            // since anything after it is unreachable.
            TpmsTrend5MDORealmProxy.insertOrUpdate(realm, (TpmsTrend5MDO) object, cache);
        } else {
            // Reached for an object whose model class is not among the 68. Nothing has been
            // written when it is thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The collection form of insertOrUpdate, with the same first-element routing as the collection
     * insert. The first object is handled alone. Then the iterator holding the rest goes to the
     * same proxy's insertOrUpdate, with the shared cache. An empty collection does nothing, and
     * mixed classes are not detected, since only the first element is inspected.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // As in the insert version, one iterator serves both phases, so the element used to detect
        // the class is not passed to the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Declared as Map rather than HashMap, unlike the insert version. The object created is a
        // HashMap sized from objects.size() in both; for example, 20 objects give a table of
        // capacity 32.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // object is either a generated proxy or the model class itself
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                    object.getClass().getSuperclass() : object.getClass());

            // Example: a list of two SafetyIssueDO objects fails the first 57 tests and matches at
            // the 58th, which writes the first element. The iterator, now holding one element,
            // then goes to SafetyIssueDORealmProxy in the chain below.
            if (clazz.equals(RpmRecord.class)) {
                RPMDORealmProxy.insertOrUpdate(realm, (RpmRecord) object, cache);
            } else if (clazz.equals(SubscriptionRecord.class)) {
                SubscriptionDORealmProxy.insertOrUpdate(realm, (SubscriptionRecord) object, cache);
            } else if (clazz.equals(UserVipInfoDO.class)) {
                UserVipInfoDORealmProxy.insertOrUpdate(realm, (UserVipInfoDO) object, cache);
            } else if (clazz.equals(VoltageRealTimeDO.class)) {
                VoltageRealTimeDORealmProxy.insertOrUpdate(realm, (VoltageRealTimeDO) object, cache);
            } else if (clazz.equals(VerifyIDDO.class)) {
                // VerifyIDDO pairs with VerifyIDDORealmProxy here and in the iterator
                // chain.
                VerifyIDDORealmProxy.insertOrUpdate(realm, (VerifyIDDO) object, cache);
            } else if (clazz.equals(ObdPid.class)) {
                OBDPIDRealmProxy.insertOrUpdate(realm, (ObdPid) object, cache);
            } else if (clazz.equals(MiningPowerDO.class)) {
                MiningPowerDORealmProxy.insertOrUpdate(realm, (MiningPowerDO) object, cache);
            } else if (clazz.equals(RatingRule.class)) {
                RatingRuleDORealmProxy.insertOrUpdate(realm, (RatingRule) object, cache);
            } else if (clazz.equals(LatestDigestDO.class)) {
                LatestDigestDORealmProxy.insertOrUpdate(realm, (LatestDigestDO) object, cache);
            } else if (clazz.equals(TripSummary.class)) {
                // For TripSummary the first element is written here and the rest reach the same
                // proxy in the iterator chain. A TripSummary collection is handled by one proxy
                // from start to end.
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
            } else if (clazz.equals(VerifyPhotoDO.class)) {
                // VerifyPhotoDO pairs with VerifyPhotoDORealmProxy here and in the iterator chain.
                VerifyPhotoDORealmProxy.insertOrUpdate(realm, (VerifyPhotoDO) object, cache);
            } else if (clazz.equals(MiningHistoryDO.class)) {
                MiningHistoryDORealmProxy.insertOrUpdate(realm, (MiningHistoryDO) object, cache);
            } else if (clazz.equals(AlarmRecord.class)) {
                TLAlarmDORealmProxy.insertOrUpdate(realm, (AlarmRecord) object, cache);
            } else if (clazz.equals(CommonConfigDO.class)) {
                CommonConfigDORealmProxy.insertOrUpdate(realm, (CommonConfigDO) object, cache);
            } else if (clazz.equals(TpmsTrendDO.class)) {
                TpmsTrendDORealmProxy.insertOrUpdate(realm, (TpmsTrendDO) object, cache);
            } else if (clazz.equals(MiningRewardDO.class)) {
                MiningRewardDORealmProxy.insertOrUpdate(realm, (MiningRewardDO) object, cache);
            } else if (clazz.equals(BannerDO.class)) {
                BannerDORealmProxy.insertOrUpdate(realm, (BannerDO) object, cache);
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
            } else if (clazz.equals(MiningDataDO.class)) {
                // MiningDataDO pairs with MiningDataDORealmProxy here and in the iterator chain.
                MiningDataDORealmProxy.insertOrUpdate(realm, (MiningDataDO) object, cache);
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
            } else if (clazz.equals(FamilyShareWithDO.class)) {
                // FamilyShareWithDO pairs with FamilyShareWithDORealmProxy here and in the iterator
                // chain.
                FamilyShareWithDORealmProxy.insertOrUpdate(realm, (FamilyShareWithDO) object, cache);
            } else if (clazz.equals(VerifyVehicleDO.class)) {
                VerifyVehicleDORealmProxy.insertOrUpdate(realm, (VerifyVehicleDO) object, cache);
            } else if (clazz.equals(BoostRecord.class)) {
                BoostDORealmProxy.insertOrUpdate(realm, (BoostRecord) object, cache);
            } else if (clazz.equals(VehicleDO.class)) {
                VehicleDORealmProxy.insertOrUpdate(realm, (VehicleDO) object, cache);
            } else if (clazz.equals(MiningDeviceDO.class)) {
                // MiningDeviceDO pairs with MiningDeviceDORealmProxy here and in the iterator
                // chain.
                MiningDeviceDORealmProxy.insertOrUpdate(realm, (MiningDeviceDO) object, cache);
            } else if (clazz.equals(VoltageMaxDO.class)) {
                VoltageMaxDORealmProxy.insertOrUpdate(realm, (VoltageMaxDO) object, cache);
            } else if (clazz.equals(StorageDO.class)) {
                StorageDORealmProxy.insertOrUpdate(realm, (StorageDO) object, cache);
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
            } else if (clazz.equals(DeviceDO.class)) {
                DeviceDORealmProxy.insertOrUpdate(realm, (DeviceDO) object, cache);
            } else if (clazz.equals(DeviceLocalDO.class)) {
                DeviceLocalDORealmProxy.insertOrUpdate(realm, (DeviceLocalDO) object, cache);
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
                // TpmsTrend5MDO is the 68th and last test of this chain as well.
                TpmsTrend5MDORealmProxy.insertOrUpdate(realm, (TpmsTrend5MDO) object, cache);
            } else {
                // Thrown before anything has been written, because only the first element has been
                // examined.
                throw getMissingProxyClassException(clazz);
            }

            // the rest of the collection is handed to the proxy as an iterator
            if (iterator.hasNext()) {
                // Routing here must match the chain above. If a class matched above were routed to
                // a different proxy here, its first element and its remaining elements would be
                // written by different proxies.
                if (clazz.equals(RpmRecord.class)) {
                    // Example: a collection of four RpmRecord objects had one element written in
                    // the chain above. It now sends an iterator holding three to RPMDORealmProxy,
                    // along with the same cache map.
                    RPMDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubscriptionRecord.class)) {
                    SubscriptionDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserVipInfoDO.class)) {
                    UserVipInfoDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeDO.class)) {
                    VoltageRealTimeDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VerifyIDDO.class)) {
                    VerifyIDDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ObdPid.class)) {
                    OBDPIDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningPowerDO.class)) {
                    MiningPowerDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RatingRule.class)) {
                    RatingRuleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LatestDigestDO.class)) {
                    LatestDigestDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TripSummary.class)) {
                    EzzySavingDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoadRecord.class)) {
                    LoadDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DTCDO.class)) {
                    DTCDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TripDO.class)) {
                    TripDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LatestFirmwareDO.class)) {
                    LatestFirmwareDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageLastUpdateDO.class)) {
                    VoltageLastUpdateDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HardwareDO.class)) {
                    HardwareDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AccuDigestDO.class)) {
                    AccuDigestDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NoDisturbZoneRecord.class)) {
                    NoDisturbZoneDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsRealtimeRecord.class)) {
                    TpmsRTDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OilPressureRecord.class)) {
                    OilPressureDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CarvanaInfoDO.class)) {
                    CarvanaInfoDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageWarningPushRecordDO.class)) {
                    VoltageWarningPushRecordDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VerifyPhotoDO.class)) {
                    VerifyPhotoDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningHistoryDO.class)) {
                    MiningHistoryDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlarmRecord.class)) {
                    TLAlarmDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CommonConfigDO.class)) {
                    CommonConfigDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrendDO.class)) {
                    TpmsTrendDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningRewardDO.class)) {
                    MiningRewardDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BannerDO.class)) {
                    BannerDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ParkingAlarm2.class)) {
                    ParkingAlarmDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageHistoryDO.class)) {
                    VoltageHistoryDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserDO.class)) {
                    UserDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealTimeDO.class)) {
                    RealTimeDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleSpeedRecord.class)) {
                    VehicleSpeedDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningDataDO.class)) {
                    MiningDataDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CoolantTempRecord.class)) {
                    CoolantTempDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsSummaryCache.class)) {
                    TpmsRTCacheDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
                    VoltageRealTime5MinuteDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MphRecord.class)) {
                    MphDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UploadFileDO.class)) {
                    UploadFileDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsRecord5.class)) {
                    TpmsRT5MDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrend30Record.class)) {
                    TpmsTrend30MDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OperationDO.class)) {
                    OperationDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleConfigDO.class)) {
                    VehicleConfigDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTime30MinuteDO.class)) {
                    VoltageRealTime30MinuteDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsRecord30.class)) {
                    TpmsRT30MDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserConfigDO.class)) {
                    UserConfigDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FamilyShareWithDO.class)) {
                    FamilyShareWithDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VerifyVehicleDO.class)) {
                    VerifyVehicleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoostRecord.class)) {
                    BoostDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleDO.class)) {
                    VehicleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningDeviceDO.class)) {
                    MiningDeviceDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageMaxDO.class)) {
                    VoltageMaxDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StorageDO.class)) {
                    StorageDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PublicUserDO.class)) {
                    PublicUserDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PotentialDO.class)) {
                    PotentialDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeCacheDO.class)) {
                    VoltageRealTimeCacheDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SafetyIssueDO.class)) {
                    SafetyIssueDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LastParkingRecord.class)) {
                    LastParkingDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRecordDateDO.class)) {
                    VoltageRecordDateDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceDO.class)) {
                    DeviceDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceLocalDO.class)) {
                    DeviceLocalDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleLastUpdateTimeDO.class)) {
                    VehicleLastUpdateTimeDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OdometerDO.class)) {
                    OdometerDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DCFileDO.class)) {
                    DCFileDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DigestDO.class)) {
                    DigestDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OilTempRecord.class)) {
                    OilTempDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrend5MDO.class)) {
                    TpmsTrend5MDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Both chains list the same 68 classes, so this throw is reachable only if the
                    // two chains diverge.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates one object of clazz from a JSONObject, or updates an existing one when update is
     * set, by forwarding realm, obj and update to the proxy's static
     * createOrUpdateUsingJsonObject. A JSONException thrown by the proxy passes out unchanged, and
     * this method reads no JSON itself.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject obj, boolean update) throws JSONException {
        // The guard runs before obj is touched. A call that fails it never reaches a proxy, so no
        // JSON is read.
        checkClass(clazz);

        // Matching uses equals on the exact class, so a subclass of a listed model matches no
        // branch and ends in the exception at the bottom. Each listed class appears once, so
        // branch order never changes the result, only how many comparisons are made. With 68
        // branches, DeviceDO is the 61st test, and TpmsTrend5MDO is the 68th.
        if (clazz.equals(RpmRecord.class)) {
            // clazz.cast checks the proxy's returned object against RpmRecord at run time. A null
            // result passes the cast unchanged and is returned as null.
            return clazz.cast(RPMDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(SubscriptionRecord.class)) {
            return clazz.cast(SubscriptionDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserVipInfoDO.class)) {
            return clazz.cast(UserVipInfoDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            return clazz.cast(VoltageRealTimeDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VerifyIDDO.class)) {
            // VerifyIDDO goes to VerifyIDDORealmProxy, and VerifyPhotoDO further down goes to
            // VerifyPhotoDORealmProxy.
            return clazz.cast(VerifyIDDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(ObdPid.class)) {
            return clazz.cast(OBDPIDRealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningPowerDO.class)) {
            return clazz.cast(MiningPowerDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(RatingRule.class)) {
            return clazz.cast(RatingRuleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(LatestDigestDO.class)) {
            return clazz.cast(LatestDigestDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TripSummary.class)) {
            // TripSummary JSON is parsed by the same proxy that handles TripSummary in every other
            // chain. If this pairing pointed at a proxy of another model, clazz.cast would reject
            // the returned object with ClassCastException.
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
        } else if (clazz.equals(VerifyPhotoDO.class)) {
            return clazz.cast(VerifyPhotoDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningHistoryDO.class)) {
            return clazz.cast(MiningHistoryDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(AlarmRecord.class)) {
            return clazz.cast(TLAlarmDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(CommonConfigDO.class)) {
            return clazz.cast(CommonConfigDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsTrendDO.class)) {
            return clazz.cast(TpmsTrendDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningRewardDO.class)) {
            return clazz.cast(MiningRewardDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(BannerDO.class)) {
            return clazz.cast(BannerDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(ParkingAlarm2.class)) {
            return clazz.cast(ParkingAlarmDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageHistoryDO.class)) {
            return clazz.cast(VoltageHistoryDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserDO.class)) {
            // UserDO is the 32nd test. UserVipInfoDO was matched at the third, and UserConfigDO
            // and PublicUserDO come later, at the 47th and 55th, each through its own exact-class
            // test.
            return clazz.cast(UserDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(RealTimeDO.class)) {
            return clazz.cast(RealTimeDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleSpeedRecord.class)) {
            return clazz.cast(VehicleSpeedDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningDataDO.class)) {
            // MiningDataDO goes to MiningDataDORealmProxy, and MiningDeviceDO goes to
            // MiningDeviceDORealmProxy. These two are another pair that must not be crossed.
            return clazz.cast(MiningDataDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(CoolantTempRecord.class)) {
            return clazz.cast(CoolantTempDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsSummaryCache.class)) {
            return clazz.cast(TpmsRTCacheDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageRealTime5MinuteDO.class)) {
            return clazz.cast(VoltageRealTime5MinuteDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MphRecord.class)) {
            return clazz.cast(MphDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UploadFileDO.class)) {
            return clazz.cast(UploadFileDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(TpmsRecord5.class)) {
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
            return clazz.cast(TpmsRT30MDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(UserConfigDO.class)) {
            return clazz.cast(UserConfigDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(FamilyShareWithDO.class)) {
            // FamilyShareWithDO is served by FamilyShareWithDORealmProxy.
            return clazz.cast(FamilyShareWithDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            return clazz.cast(VerifyVehicleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(BoostRecord.class)) {
            return clazz.cast(BoostDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VehicleDO.class)) {
            return clazz.cast(VehicleDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(MiningDeviceDO.class)) {
            return clazz.cast(MiningDeviceDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(VoltageMaxDO.class)) {
            return clazz.cast(VoltageMaxDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(StorageDO.class)) {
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
        } else if (clazz.equals(DeviceDO.class)) {
            // DeviceDO and DeviceLocalDO are distinct models with distinct proxies. Likewise,
            // DigestDO, LatestDigestDO and AccuDigestDO are three separate branches.
            return clazz.cast(DeviceDORealmProxy.createOrUpdateUsingJsonObject(realm, obj, update));
        } else if (clazz.equals(DeviceLocalDO.class)) {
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
            // Reached for any class outside the 68 once the guard has let it through. No JSON has
            // been read when it is thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a JsonReader through the proxy's createUsingJsonStream and
     * returns it as E. An IOException from reading passes to the caller. The reader is handed over
     * as it is, so how far it is advanced is decided by the proxy.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The guard runs before the reader is passed anywhere, so a call that fails it leaves the
        // stream unread.
        checkClass(clazz);

        if (clazz.equals(RpmRecord.class)) {
            // clazz.cast already returns E, so the outer (E) cast adds no run-time check; the
            // method-level @SuppressWarnings covers it. The real check is clazz.cast, which throws
            // ClassCastException if the proxy returns something that is not an RpmRecord.
            return (E) clazz.cast(RPMDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SubscriptionRecord.class)) {
            return (E) clazz.cast(SubscriptionDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserVipInfoDO.class)) {
            return (E) clazz.cast(UserVipInfoDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageRealTimeDO.class)) {
            return (E) clazz.cast(VoltageRealTimeDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VerifyIDDO.class)) {
            return (E) clazz.cast(VerifyIDDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ObdPid.class)) {
            return (E) clazz.cast(OBDPIDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningPowerDO.class)) {
            return (E) clazz.cast(MiningPowerDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RatingRule.class)) {
            return (E) clazz.cast(RatingRuleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LatestDigestDO.class)) {
            return (E) clazz.cast(LatestDigestDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TripSummary.class)) {
            // For TripSummary the proxy's result must be a TripSummary for clazz.cast to succeed.
            // A null result passes the cast and is returned as null.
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
        } else if (clazz.equals(VerifyPhotoDO.class)) {
            return (E) clazz.cast(VerifyPhotoDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningHistoryDO.class)) {
            return (E) clazz.cast(MiningHistoryDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlarmRecord.class)) {
            return (E) clazz.cast(TLAlarmDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CommonConfigDO.class)) {
            return (E) clazz.cast(CommonConfigDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TpmsTrendDO.class)) {
            return (E) clazz.cast(TpmsTrendDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningRewardDO.class)) {
            return (E) clazz.cast(MiningRewardDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BannerDO.class)) {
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
        } else if (clazz.equals(MiningDataDO.class)) {
            // MiningDataDO is built by MiningDataDORealmProxy, and MiningDeviceDO further down by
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
        } else if (clazz.equals(FamilyShareWithDO.class)) {
            // FamilyShareWithDO pairs with FamilyShareWithDORealmProxy. Search this chain by model
            // class when changing it.
            return (E) clazz.cast(FamilyShareWithDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VerifyVehicleDO.class)) {
            return (E) clazz.cast(VerifyVehicleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoostRecord.class)) {
            return (E) clazz.cast(BoostDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleDO.class)) {
            return (E) clazz.cast(VehicleDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MiningDeviceDO.class)) {
            return (E) clazz.cast(MiningDeviceDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoltageMaxDO.class)) {
            return (E) clazz.cast(VoltageMaxDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StorageDO.class)) {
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
        } else if (clazz.equals(DeviceDO.class)) {
            return (E) clazz.cast(DeviceDORealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceLocalDO.class)) {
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
            // The final branch. After it the if chain ends without an else.
            return (E) clazz.cast(TpmsTrend5MDORealmProxy.createUsingJsonStream(realm, reader));
        }
        // A class that matched nothing drops out of the if chain to this throw, which has the same
        // effect as the else used in the other methods.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Produces a copy of a managed object that is detached from the realm, by forwarding to its
     * proxy's createDetachedCopy with a starting depth of 0, the caller's maxDepth and the
     * caller's cache. There is no instanceof check and no checkClass call. The superclass is
     * always the class tested, so realmObject must be a proxy instance; an unmanaged model object
     * is tested as its own superclass instead.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are instances of the generated proxy, whose superclass is the model class
        Class superclass = realmObject.getClass().getSuperclass();
        // Example: for a managed RpmRecord, realmObject's class is RPMDORealmProxy and its
        // superclass is RpmRecord. This first test matches, and RPMDORealmProxy.createDetachedCopy
        // is called with depth 0.
        if (superclass.equals(RpmRecord.class)) {
            // The 0 is the depth given to the root object. maxDepth goes to the proxy unchanged,
            // along with the cache, which is keyed by RealmModel and holds CacheData values.
            // superclass is raw, so its cast returns Object, and the outer (E) cast is unchecked.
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
        if (superclass.equals(VerifyIDDO.class)) {
            // Proxy names do not always follow the model class name. This branch pairs
            // VerifyIDDO with VerifyIDDORealmProxy, so renaming either class must keep
            // this pairing.
            return (E) superclass.cast(VerifyIDDORealmProxy.createDetachedCopy((VerifyIDDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(ObdPid.class)) {
            return (E) superclass.cast(OBDPIDRealmProxy.createDetachedCopy((ObdPid) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningPowerDO.class)) {
            return (E) superclass.cast(MiningPowerDORealmProxy.createDetachedCopy((MiningPowerDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(RatingRule.class)) {
            return (E) superclass.cast(RatingRuleDORealmProxy.createDetachedCopy((RatingRule) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(LatestDigestDO.class)) {
            return (E) superclass.cast(LatestDigestDORealmProxy.createDetachedCopy((LatestDigestDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TripSummary.class)) {
            // realmObject is cast to TripSummary before the call. Since its superclass equals
            // TripSummary, the object is a TripSummary and the cast holds.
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
            return (E) superclass.cast(TpmsRTDORealmProxy.createDetachedCopy((TpmsRealtimeRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(OilPressureRecord.class)) {
            return (E) superclass.cast(OilPressureDORealmProxy.createDetachedCopy((OilPressureRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CarvanaInfoDO.class)) {
            return (E) superclass.cast(CarvanaInfoDORealmProxy.createDetachedCopy((CarvanaInfoDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageWarningPushRecordDO.class)) {
            // The argument list wraps onto the next line. The leading comma there introduces the
            // last argument, cache, so the call is the same as in the other branches.
            return (E) superclass.cast(VoltageWarningPushRecordDORealmProxy.createDetachedCopy((VoltageWarningPushRecordDO) realmObject, 0, maxDepth
                    , cache));
        }
        if (superclass.equals(VerifyPhotoDO.class)) {
            // VerifyPhotoDO pairs with VerifyPhotoDORealmProxy. As with the other renamed pairs, the
            // cast in the next line is the only check that the two agree.
            return (E) superclass.cast(VerifyPhotoDORealmProxy.createDetachedCopy((VerifyPhotoDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningHistoryDO.class)) {
            return (E) superclass.cast(MiningHistoryDORealmProxy.createDetachedCopy((MiningHistoryDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(AlarmRecord.class)) {
            return (E) superclass.cast(TLAlarmDORealmProxy.createDetachedCopy((AlarmRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CommonConfigDO.class)) {
            return (E) superclass.cast(CommonConfigDORealmProxy.createDetachedCopy((CommonConfigDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsTrendDO.class)) {
            return (E) superclass.cast(TpmsTrendDORealmProxy.createDetachedCopy((TpmsTrendDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(MiningRewardDO.class)) {
            return (E) superclass.cast(MiningRewardDORealmProxy.createDetachedCopy((MiningRewardDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(BannerDO.class)) {
            return (E) superclass.cast(BannerDORealmProxy.createDetachedCopy((BannerDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(ParkingAlarm2.class)) {
            // ParkingAlarm2 is matched at the 30th test. The returned copy is checked by
            // superclass.cast, which throws ClassCastException if it is not a ParkingAlarm2.
            return (E) superclass.cast(ParkingAlarmDORealmProxy.createDetachedCopy((ParkingAlarm2) realmObject, 0, maxDepth, cache));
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
        if (superclass.equals(MiningDataDO.class)) {
            // MiningDataDO and MiningDeviceDO pair with MiningDataDORealmProxy and
            // MiningDeviceDORealmProxy. The two are easy to swap; a swap compiles and fails only
            // when superclass.cast runs.
            return (E) superclass.cast(MiningDataDORealmProxy.createDetachedCopy((MiningDataDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(CoolantTempRecord.class)) {
            return (E) superclass.cast(CoolantTempDORealmProxy.createDetachedCopy((CoolantTempRecord) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(TpmsSummaryCache.class)) {
            return (E) superclass.cast(TpmsRTCacheDORealmProxy.createDetachedCopy((TpmsSummaryCache) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTime5MinuteDO.class)) {
            // This call wraps the same way as the VoltageWarningPushRecordDO branch; the arguments
            // are still the object, 0, maxDepth and cache.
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
        if (superclass.equals(FamilyShareWithDO.class)) {
            // FamilyShareWithDO pairs with FamilyShareWithDORealmProxy.
            return (E) superclass.cast(FamilyShareWithDORealmProxy.createDetachedCopy((FamilyShareWithDO) realmObject, 0, maxDepth, cache));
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
        if (superclass.equals(MiningDeviceDO.class)) {
            return (E) superclass.cast(MiningDeviceDORealmProxy.createDetachedCopy((MiningDeviceDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageMaxDO.class)) {
            return (E) superclass.cast(VoltageMaxDORealmProxy.createDetachedCopy((VoltageMaxDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(StorageDO.class)) {
            return (E) superclass.cast(StorageDORealmProxy.createDetachedCopy((StorageDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(PublicUserDO.class)) {
            return (E) superclass.cast(PublicUserDORealmProxy.createDetachedCopy((PublicUserDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(PotentialDO.class)) {
            return (E) superclass.cast(PotentialDORealmProxy.createDetachedCopy((PotentialDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(VoltageRealTimeCacheDO.class)) {
            // The statement ends with the semicolon alone on the next line. The return and its
            // arguments are the same as in the neighbouring branches.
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
        if (superclass.equals(DeviceDO.class)) {
            return (E) superclass.cast(DeviceDORealmProxy.createDetachedCopy((DeviceDO) realmObject, 0, maxDepth, cache));
        }
        if (superclass.equals(DeviceLocalDO.class)) {
            return (E) superclass.cast(DeviceLocalDORealmProxy.createDetachedCopy((DeviceLocalDO) realmObject, 0, maxDepth, cache));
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
            // TpmsTrend5MDO is the last of the 68 tests in this method.
            return (E) superclass.cast(TpmsTrend5MDORealmProxy.createDetachedCopy((TpmsTrend5MDO) realmObject, 0, maxDepth, cache));
        }
        // superclass is passed as it is, so for a proxy instance the exception is built from the
        // model superclass, not the proxy class. For an unmanaged object it is built from that
        // object's superclass.
        throw getMissingProxyClassException(superclass);
    }

    /**
     * Always returns true, without consulting any state or argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
