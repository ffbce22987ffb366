package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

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
 * Routes bulk inserts for every model class in this module to the matching generated proxy class.
 * The pairing is fixed by the branches below, not by name: a model and its proxy often have
 * unrelated names (RpmRecord goes to RPMDORealmProxy, TripSummary to EzzySavingDORealmProxy), so a
 * renamed model or proxy must be updated here by hand.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Inserts every object of the collection into the given Realm. The class of the first element
     * alone picks the proxy, so all elements are expected to share that class. Nothing here checks
     * the second and later elements. A null collection fails with NullPointerException on the next
     * line, before anything is written.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map is shared by the call for the first element and the call for the rest, so
        // whatever the proxy records while inserting the first object is still there for the
        // others. Sizing by objects.size() avoids some rehashing, though not all: HashMap(100)
        // gets a 128-slot table and still resizes after its 96th entry.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything below and returns without touching the Realm or
        // raising an error. A null first element is not handled: instanceof is false for null, so
        // the getClass call that follows throws NullPointerException.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Branches compare with equals, not instanceof, so only the exact model class matches.
            // A subclass of a model that is not a RealmObjectProxy falls through to the exception.
            // Because getSuperclass is taken only one level up, a proxy must extend its model
            // class directly for the lookup to find it. Each class matches at most one branch, so
            // the order of the branches does not affect the result.
            if (clazz.equals(RpmRecord.class)) {
                // The first element gets the single-object overload because the iterator has
                // already moved past it. Handing it to the iterator overload as well would leave
                // it out, since iteration resumes after it.
                RPMDORealmProxy.insert(realm, (RpmRecord) object, cache);
            } else if (clazz.equals(SubscriptionRecord.class)) {
                SubscriptionDORealmProxy.insert(realm, (SubscriptionRecord) object, cache);
            } else if (clazz.equals(UserVipInfoDO.class)) {
                UserVipInfoDORealmProxy.insert(realm, (UserVipInfoDO) object, cache);
            } else if (clazz.equals(VoltageRealTimeDO.class)) {
                VoltageRealTimeDORealmProxy.insert(realm, (VoltageRealTimeDO) object, cache);
            } else if (clazz.equals(IdVerificationInfo.class)) {
                VerifyIDDORealmProxy.insert(realm, (IdVerificationInfo) object, cache);
            } else if (clazz.equals(ObdPid.class)) {
                OBDPIDRealmProxy.insert(realm, (ObdPid) object, cache);
            } else if (clazz.equals(MiningPower.class)) {
                MiningPowerDORealmProxy.insert(realm, (MiningPower) object, cache);
            } else if (clazz.equals(RatingRule.class)) {
                RatingRuleDORealmProxy.insert(realm, (RatingRule) object, cache);
            } else if (clazz.equals(LatestDigestDO.class)) {
                LatestDigestDORealmProxy.insert(realm, (LatestDigestDO) object, cache);
            } else if (clazz.equals(TripSummary.class)) {
                // Pairs by the branch, not by name: this model's proxy is named after a different
                // entity, like several others in this chain.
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
            } else if (clazz.equals(PhotoInfo.class)) {
                VerifyPhotoDORealmProxy.insert(realm, (PhotoInfo) object, cache);
            } else if (clazz.equals(MiningHistory.class)) {
                MiningHistoryDORealmProxy.insert(realm, (MiningHistory) object, cache);
            } else if (clazz.equals(AlarmRecord.class)) {
                TLAlarmDORealmProxy.insert(realm, (AlarmRecord) object, cache);
            } else if (clazz.equals(CommonConfig.class)) {
                CommonConfigDORealmProxy.insert(realm, (CommonConfig) object, cache);
            } else if (clazz.equals(TpmsTrendDO.class)) {
                TpmsTrendDORealmProxy.insert(realm, (TpmsTrendDO) object, cache);
            } else if (clazz.equals(MiningReward.class)) {
                MiningRewardDORealmProxy.insert(realm, (MiningReward) object, cache);
            } else if (clazz.equals(Banner.class)) {
                BannerDORealmProxy.insert(realm, (Banner) object, cache);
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
            } else if (clazz.equals(DeviceField.class)) {
                MiningDataDORealmProxy.insert(realm, (DeviceField) object, cache);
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
            } else if (clazz.equals(ShareRecord.class)) {
                FamilyShareWithDORealmProxy.insert(realm, (ShareRecord) object, cache);
            } else if (clazz.equals(VerifyVehicleDO.class)) {
                VerifyVehicleDORealmProxy.insert(realm, (VerifyVehicleDO) object, cache);
            } else if (clazz.equals(BoostRecord.class)) {
                BoostDORealmProxy.insert(realm, (BoostRecord) object, cache);
            } else if (clazz.equals(VehicleDO.class)) {
                VehicleDORealmProxy.insert(realm, (VehicleDO) object, cache);
            } else if (clazz.equals(DeviceFieldSet.class)) {
                MiningDeviceDORealmProxy.insert(realm, (DeviceFieldSet) object, cache);
            } else if (clazz.equals(VoltageMaxDO.class)) {
                VoltageMaxDORealmProxy.insert(realm, (VoltageMaxDO) object, cache);
            } else if (clazz.equals(Storage.class)) {
                StorageDORealmProxy.insert(realm, (Storage) object, cache);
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
            } else if (clazz.equals(Device.class)) {
                DeviceDORealmProxy.insert(realm, (Device) object, cache);
            } else if (clazz.equals(DeviceLocal.class)) {
                DeviceLocalDORealmProxy.insert(realm, (DeviceLocal) object, cache);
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
                TpmsTrend5MDORealmProxy.insert(realm, (TpmsTrend5MDO) object, cache);
            } else {
                // An unknown class throws here before any object is written, so a collection of an
                // unsupported type leaves the Realm unchanged.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the first insert. Otherwise the same class
            // picks the proxy again, and that proxy takes the iterator with its remaining
            // elements, using the same cache.
            if (iterator.hasNext()) {
                // This chain must list exactly the same classes as the one above. A model added
                // only to the first chain would insert its first object and then throw below,
                // leaving a partly written collection. A model added only here would never be
                // reached, because the first chain throws first.
                if (clazz.equals(RpmRecord.class)) {
                    // The iterator overload reads the remaining elements itself, so this method
                    // never sees them. Any check on the type of later elements could only happen
                    // inside the proxy.
                    RPMDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubscriptionRecord.class)) {
                    SubscriptionDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserVipInfoDO.class)) {
                    UserVipInfoDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeDO.class)) {
                    VoltageRealTimeDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IdVerificationInfo.class)) {
                    VerifyIDDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ObdPid.class)) {
                    OBDPIDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningPower.class)) {
                    MiningPowerDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RatingRule.class)) {
                    RatingRuleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LatestDigestDO.class)) {
                    LatestDigestDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TripSummary.class)) {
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
                } else if (clazz.equals(PhotoInfo.class)) {
                    VerifyPhotoDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningHistory.class)) {
                    MiningHistoryDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlarmRecord.class)) {
                    TLAlarmDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CommonConfig.class)) {
                    CommonConfigDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrendDO.class)) {
                    TpmsTrendDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MiningReward.class)) {
                    MiningRewardDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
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
                } else if (clazz.equals(DeviceField.class)) {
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
                } else if (clazz.equals(ShareRecord.class)) {
                    FamilyShareWithDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VerifyVehicleDO.class)) {
                    VerifyVehicleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoostRecord.class)) {
                    BoostDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleDO.class)) {
                    VehicleDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceFieldSet.class)) {
                    MiningDeviceDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoltageMaxDO.class)) {
                    VoltageMaxDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Storage.class)) {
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
                } else if (clazz.equals(Device.class)) {
                    DeviceDORealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceLocal.class)) {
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
                    TpmsTrend5MDORealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reached only if the two chains disagree about which classes they know,
                    // because clazz is the same value that already passed the first chain. At that
                    // point the first object has been inserted and the rest have not.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
