package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import us.tallerio.zus.app.data.entity.CommonConfig;
import us.tallerio.zus.app.data.entity.Banner;
import us.tallerio.zus.app.data.entity.Device;
import us.tallerio.zus.app.data.entity.DeviceLocal;
import us.tallerio.zus.app.data.entity.HardwareDO;
import us.tallerio.zus.app.data.entity.LatestFirmwareDO;
import us.tallerio.zus.app.data.entity.OdometerDO;
import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.dcam.data.DCFileDO;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.history.tpms.entity.LatestDigestDO;
import us.tallerio.zus.history.tpms.entity.RealTimeDO;
import us.tallerio.zus.history.tpms.entity.AccuDigestDO;
import us.tallerio.zus.history.tpms.entity.DigestDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache;
import us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord30;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord5;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.dto.PotentialDO;
import us.tallerio.zus.mine.data.model.MiningPower;
import us.tallerio.zus.mine.data.model.MiningReward;
import us.tallerio.zus.mine.data.model.Storage;
import us.tallerio.zus.mine.data.model.IdVerificationInfo;
import us.tallerio.zus.mine.data.model.PhotoInfo;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.mine.data.model.DeviceField;
import us.tallerio.zus.mine.data.model.DeviceFieldSet;
import us.tallerio.zus.mine.data.model.MiningHistory;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.TripSummary;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.OilPressureRecord;
import us.tallerio.zus.obd.data.realm.OilTempRecord;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.entity.ObdPid;
import us.tallerio.zus.subscription.data.entity.SubscriptionDO;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;
import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.auth.entity.UserVipInfoDO;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm2;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.familyshare.model.ShareRecord;
import us.tallerio.zus.history.service.VehicleLastUpdateTimeDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;

/**
 * Mediator for the default module. It maps each listed model class to its proxy and routes
 * insertOrUpdate calls there. Every model class written this way needs a branch in both chains of
 * insertOrUpdate, with the same proxy in each.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes every object of the collection through the proxy of one model class. That class is
     * taken from the first element alone, and the remaining elements go to the same proxy. A
     * collection is therefore expected to hold objects of a single model class. If the first
     * element belongs to no listed class, the exception from getMissingProxyClassException is
     * thrown before anything reaches a proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The same iterator serves both dispatch steps. The first element is taken from it here,
        // so the bulk call below sees only the elements after it. Starting a fresh iterator for
        // the second step would hand the first element to its proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null only when the collection is empty, and in that case it is never read.
        RealmModel object = null;
        // One map is passed to every proxy call in this method, so whatever the single-object call
        // records is still there for the bulk call. The initial capacity is the element count. For
        // 50 objects HashMap rounds the table up to 64 slots and resizes only after 48 entries. An
        // empty collection gives capacity 0, which HashMap accepts.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection fails this test. Nothing is written and no exception is raised, even
        // though no model class was ever checked.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // object is either a generated proxy or the model class itself
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                    object.getClass().getSuperclass() : object.getClass());

            // Classes are matched with equals, not isAssignableFrom, so only the exact model class
            // selects a branch. A further subclass of a model that is not its proxy falls through
            // to the exception. Each class appears once, so branch order affects only how many
            // comparisons run, not which proxy is chosen.
            if (clazz.equals(RpmRecord.class)) {
                // The cast holds whether object is the model itself or its proxy, because the
                // proxy class is a subclass of the model. Proxy names do not always follow the
                // model name, as with RpmRecord and RPMDORealmProxy. Each pairing must therefore
                // be copied exactly into the iterator chain below.
                RPMDORealmProxy.insertOrUpdate(realm, (RpmRecord) object, cache);
            } else if (clazz.equals(SubscriptionDO.class)) {
                SubscriptionDORealmProxy.insertOrUpdate(realm, (SubscriptionDO) object, cache);
            } else if (clazz.equals(UserVipInfoDO.class)) {
                UserVipInfoDORealmProxy.insertOrUpdate(realm, (UserVipInfoDO) object, cache);
            } else if (clazz.equals(VoltageRealTimeDO.class)) {
                VoltageRealTimeDORealmProxy.insertOrUpdate(realm, (VoltageRealTimeDO) object, cache);
            } else if (clazz.equals(IdVerificationInfo.class)) {
                // IdVerificationInfo pairs with VerifyIDDORealmProxy here and in the iterator
                // chain.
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
                // TripSummary pairs with EzzySavingDORealmProxy. The same pairing is repeated in
                // the iterator chain.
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
                // PhotoInfo pairs with VerifyPhotoDORealmProxy here and in the iterator chain.
                VerifyPhotoDORealmProxy.insertOrUpdate(realm, (PhotoInfo) object, cache);
            } else if (clazz.equals(MiningHistory.class)) {
                MiningHistoryDORealmProxy.insertOrUpdate(realm, (MiningHistory) object, cache);
            } else if (clazz.equals(AlarmRecord.class)) {
                // AlarmRecord pairs with TLAlarmDORealmProxy here and in the iterator chain.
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
                // ParkingAlarm2 pairs with ParkingAlarmDORealmProxy here and in the iterator
                // chain.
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
                // DeviceField pairs with MiningDataDORealmProxy here and in the iterator chain.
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
                // ShareRecord pairs with FamilyShareWithDORealmProxy here and in the iterator
                // chain.
                FamilyShareWithDORealmProxy.insertOrUpdate(realm, (ShareRecord) object, cache);
            } else if (clazz.equals(VerifyVehicleDO.class)) {
                VerifyVehicleDORealmProxy.insertOrUpdate(realm, (VerifyVehicleDO) object, cache);
            } else if (clazz.equals(BoostRecord.class)) {
                BoostDORealmProxy.insertOrUpdate(realm, (BoostRecord) object, cache);
            } else if (clazz.equals(VehicleDO.class)) {
                VehicleDORealmProxy.insertOrUpdate(realm, (VehicleDO) object, cache);
            } else if (clazz.equals(DeviceFieldSet.class)) {
                // DeviceFieldSet pairs with MiningDeviceDORealmProxy here and in the iterator
                // chain.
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
                // Reached for any class without a branch. The exception is built by the base class
                // and thrown here, before any element has been passed to a proxy.
                throw getMissingProxyClassException(clazz);
            }

            // the rest of the collection is handed to the proxy as an iterator
            if (iterator.hasNext()) {
                // This runs only when the collection holds more than one element; a one-element
                // collection ends after the single-object call. The class tested is still the one
                // taken from the first element, so later elements are not checked against it here.
                if (clazz.equals(RpmRecord.class)) {
                    // The bulk overload receives the iterator, not the collection, and continues
                    // from the second element onward.
                    RPMDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubscriptionDO.class)) {
                    SubscriptionDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserVipInfoDO.class)) {
                    UserVipInfoDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageRealTimeDO.class)) {
                    VoltageRealTimeDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IdVerificationInfo.class)) {
                    VerifyIDDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ObdPid.class)) {
                    OBDPIDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningPower.class)) {
                    MiningPowerDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RatingRule.class)) {
                    RatingRuleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LatestDigestDO.class)) {
                    LatestDigestDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TripSummary.class)) {
                    // Must name the same proxy as the single-object branch for TripSummary above.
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
                } else if (clazz.equals(PhotoInfo.class)) {
                    VerifyPhotoDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningHistory.class)) {
                    MiningHistoryDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlarmRecord.class)) {
                    TLAlarmDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CommonConfig.class)) {
                    CommonConfigDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TpmsTrendDO.class)) {
                    TpmsTrendDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MiningReward.class)) {
                    MiningRewardDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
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
                } else if (clazz.equals(DeviceField.class)) {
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
                } else if (clazz.equals(ShareRecord.class)) {
                    FamilyShareWithDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VerifyVehicleDO.class)) {
                    VerifyVehicleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoostRecord.class)) {
                    BoostDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleDO.class)) {
                    VehicleDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceFieldSet.class)) {
                    MiningDeviceDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoltageMaxDO.class)) {
                    VoltageMaxDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Storage.class)) {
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
                } else if (clazz.equals(Device.class)) {
                    DeviceDORealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceLocal.class)) {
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
                    // This is reachable only if a class has a branch in the first chain but none
                    // here, because an unknown class has already thrown above. When it is raised,
                    // the first element has already been handed to its proxy, so the collection is
                    // partly written.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
