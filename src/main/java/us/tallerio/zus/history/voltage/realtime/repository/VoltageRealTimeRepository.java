/*
 * Stores per-vehicle, per-user voltage readings in Realm as 1-minute, 5-minute and 30-minute
 * records plus a cache table of 1-minute readings, and reads them back for charts and uploads.
 * saveVoltageIfHigher looks up the current minute's record and, if it is missing or lower, fans
 * the reading out to all four tables through saveAllIntervals. queryVoltageSummary picks one of
 * the three granularities from the time span and list sizes, while queryVoltagePoints returns
 * cached readings newer than a per-vehicle upload mark kept in shared preferences. The class also
 * saves warning push times, maximum voltages and bulk point lists, and deletes data in whole or by
 * age.
 */
package us.tallerio.zus.history.voltage.realtime.repository;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.history.util.VoltageDataCleaner;
import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.history.voltage.realtime.util.VoltageRecordFactory;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.CalendarUtils;

/**
 * <p>
 * Repository to handle real time voltage data.
 */
public class VoltageRealTimeRepository extends KeyJoiner {
    /**
     * Joined with a vehicle id by the inherited join, so each vehicle gets its own upload-time
     * entry; the key never includes the user id.
     */
    private static final String KEY_LATEST_UPLOAD_VOLTAGE_TIME = "key_latest_upload_voltage_time";
    private static final String SP_NAME = "VoltageRealTimeSP";
    private static final String LOCAL_ID = "localId";
    private static final String VEHICLE_ID = "vehicleId";
    private static final String USER_ID = "userId";
    private static final String TIMESTAMP = "timestamp";
    private static final String TYPE = "type";

    /**
     * Static, so every repository instance reads and writes the same preference file, created once
     * when the class loads.
     */
    private static SharedPrefsWrapper prefs;

    static { prefs = new SharedPrefsWrapper(SP_NAME); }

    /**
     * Unlike the other save methods there is no onErrorReturnItem here, so a failed write reaches
     * the subscriber as an error rather than false.
     */
    private Single<Boolean> saveMaxVoltage(@NonNull VoltageMaxDO maxDO) {
        return RealmHelper.insertOrUpdate(maxDO).map(VoltageRealTimeRepository::toSuccess);
    }

    /**
     * The toSuccess overloads differ only by parameter type, so each method reference picks the
     * one matching the emitted record; every one ignores its argument and returns true.
     */
    private static Boolean toSuccess(VoltageMaxDO maxDO) throws Exception {
        return true;
    }

    // save: real time ===
    void saveVoltageIfHigher(@NonNull String vehicleId, @NonNull String userId, float voltage) {
        // The minute start is computed here and again in saveAllIntervals; the lookup finds only
        // the record for the minute containing the current time.
        queryRealTimeRecord(vehicleId, userId, TimeUtils.get1MinuteStartTimestamp())
                .compose(Transformers.async())
                .doOnNext(wrapper -> applyVoltageUpdate(voltage, vehicleId, userId, wrapper))
                .subscribe(new SilentObserver());
    }

    /**
     * The 1-minute record is written only when there is none yet or the stored voltage is lower
     * than the new reading, so each minute keeps its highest reading. The 5- and 30-minute records
     * change only when this method writes.
     */
    private void applyVoltageUpdate(float realTimeVoltage, String vehicleId, String userId, VoltageRealTimeWrapper wrapper) throws Exception {
        if (!wrapper.isEmpty()) {
            // The check is strict: with 12.4 stored, a new 12.6 is written, but a repeated 12.4 is
            // not.
            if (wrapper.getVoltage() < realTimeVoltage) {
                saveAllIntervals(vehicleId, userId, realTimeVoltage);
            }
        } else {
            saveAllIntervals(vehicleId, userId, realTimeVoltage);
        }
    }

    /**
     * All three bucket starts come from the current time, so the 1-minute, cache, 5-minute and
     * 30-minute writes share one moment.
     */
    private void saveAllIntervals(@NonNull String vehicleId, @NonNull String userId, float realTimeVoltage) {
        long time1minute = TimeUtils.get1MinuteStartTimestamp();
        long time5minute = TimeUtils.get5MinuteStartTimestamp();
        long time30minute = TimeUtils.get30MinuteStartTimestamp();

        // Each source ends in onErrorReturnItem(false), so one failed write emits false instead of
        // ending the combination; the combined value is discarded and only the side effects
        // matter.
        Observable.combineLatest(saveRealTimeRecord(vehicleId, userId, realTimeVoltage, time1minute),
                saveCacheRecord(vehicleId, userId, realTimeVoltage, time1minute),
                saveFiveMinuteIfNeeded(vehicleId, userId, realTimeVoltage, time5minute),
                saveThirtyMinuteIfNeeded(vehicleId, userId, realTimeVoltage, time30minute),
                (result1, result2, result3, result4) -> true)
                .compose(Transformers.async())
                .subscribe(new SilentObserver());
    }

    // save: realTime record
    // 1 minute interval
    private Observable<Boolean> saveRealTimeRecord(@NonNull String vehicleId, @NonNull String userId, float realTimeVoltage, long time1minute) {
        // The factory stamps the record with the minute start, so repeated saves within one minute
        // target the same minute rather than adding new timestamps.
        VoltageRealTimeDO realTimeDO = VoltageRecordFactory.createVoltageRealTimeDO(vehicleId, userId, realTimeVoltage, time1minute);
        return RealmHelper.insertOrUpdate(realTimeDO)
                .map(VoltageRealTimeRepository::toSuccess)
                .onErrorReturnItem(false)
                .toObservable();
    }

    private static Boolean toSuccess(VoltageRealTimeDO realTimeDO) throws Exception {
        return true;
    }

    // save: cache record
    // 1 minute interval
    private Observable<Boolean> saveCacheRecord(@NonNull String vehicleId, @NonNull String userId, float realTimeVoltage, long time1minute) {
        // The cache row mirrors the 1-minute record; queryVoltagePoints reads these rows for
        // upload and deleteVoltageCache trims them.
        VoltageRealTimeCacheDO realTimeCacheDO = VoltageRecordFactory.createVoltageRealTimeCacheDO(vehicleId, userId, realTimeVoltage, time1minute);
        return RealmHelper.insertOrUpdate(realTimeCacheDO)
                .map(VoltageRealTimeRepository::toSuccess)
                .onErrorReturnItem(false)
                .toObservable();
    }

    private static Boolean toSuccess(VoltageRealTimeCacheDO cacheDO) throws Exception {
        return true;
    }

    // save: 5 minute record
    // 5 minute interval
    private Observable<Boolean> saveFiveMinuteIfNeeded(@NonNull String vehicleId, @NonNull String userId, float fiveVoltage, long time5minute) {
        // The lookup finds the record for the current 5-minute bucket; map then decides whether to
        // overwrite it.
        return queryFiveMinuteRecord(vehicleId, userId, time5minute)
                .compose(Transformers.async())
                .map(wrapper -> saveFiveMinuteIfLower(fiveVoltage, vehicleId, userId, time5minute, wrapper))
                .onErrorReturnItem(false);
    }

    /**
     * Writes when no record exists or the stored value is less than or equal to the new one, so a
     * tie rewrites: stored 12.5 and new 12.5 still writes. Both branches build the same record.
     */
    private static Boolean saveFiveMinuteIfLower(float fiveVoltage, String vehicleId, String userId, long time5minute, VoltageRealTime5MinuteWrapper wrapper) throws Exception {
        if (wrapper.isEmpty()) {
            // The write is subscribed separately with SilentObserver, so its outcome never changes
            // the true this method returns.
            RealmHelper.insertOrUpdate(VoltageRecordFactory.createVoltageRealTime5MinuteDO(vehicleId, userId, fiveVoltage, time5minute)).subscribe(new SilentObserver());
        } else if (wrapper.getVoltage() <= fiveVoltage) {
            RealmHelper.insertOrUpdate(VoltageRecordFactory.createVoltageRealTime5MinuteDO(vehicleId, userId, fiveVoltage, time5minute)).subscribe(new SilentObserver());
        }
        return true;
    }

    // save: 30 minute record
    // 30 minute interval
    private Observable<Boolean> saveThirtyMinuteIfNeeded(@NonNull String vehicleId, @NonNull String userId, float realTimeVoltage, long time30minute) {
        // Same flow as saveFiveMinuteIfNeeded, keyed on the 30-minute bucket start.
        return queryThirtyMinuteRecord(vehicleId, userId, time30minute)
                .compose(Transformers.async())
                .map(wrapper -> saveThirtyMinuteIfLower(realTimeVoltage, vehicleId, userId, time30minute, wrapper))
                .onErrorReturnItem(false);
    }

    /**
     * Non-strict comparison as in the 5-minute case: a new reading equal to the stored one
     * overwrites it; only a lower reading is skipped.
     */
    private static Boolean saveThirtyMinuteIfLower(float realTimeVoltage, String vehicleId, String userId, long time30minute, VoltageRealTime30MinuteWrapper wrapper) throws Exception {
        if (wrapper.isEmpty()) {
            RealmHelper.insertOrUpdate(VoltageRecordFactory.createVoltageRealTime30MinuteDO(vehicleId, userId, realTimeVoltage, time30minute)).subscribe(new SilentObserver());
        } else if (wrapper.getVoltage() <= realTimeVoltage) {
            RealmHelper.insertOrUpdate(VoltageRecordFactory.createVoltageRealTime30MinuteDO(vehicleId, userId, realTimeVoltage, time30minute)).subscribe(new SilentObserver());
        }
        return true;
    }

    // query: real time record ===
    private Observable<VoltageRealTimeWrapper> queryRealTimeRecord(@NonNull String vehicleId, @NonNull String userId, long timestamp) {
        // The key is a plain concatenation with no separator, for example "v1" + "u2" + 1000 gives
        // "v1u21000", so a lookup matches only a record whose localId was stored in that form.
        String localId = vehicleId + userId + timestamp;
        return RealmHelper.query(VoltageRealTimeDO.class)
                .equalTo(LOCAL_ID, localId)
                .findFirst()
                .map(VoltageRealTimeWrapper::new)
                .defaultIfEmpty(VoltageRealTimeWrapper.createEmpty())
                .toObservable();
    }

    // query: 5 minute record
    private Observable<VoltageRealTime5MinuteWrapper> queryFiveMinuteRecord(@NonNull String vehicleId, @NonNull String userId, long timestamp) {
        String localId = vehicleId + userId + timestamp;
        return RealmHelper.query(VoltageRealTime5MinuteDO.class)
                .equalTo(LOCAL_ID, localId)
                .findFirst()
                .map(VoltageRealTime5MinuteWrapper::new)
                .defaultIfEmpty(VoltageRealTime5MinuteWrapper.createEmpty())
                .toObservable();
    }

    // query: 30 minute record
    private Observable<VoltageRealTime30MinuteWrapper> queryThirtyMinuteRecord(@NonNull String vehicleId, @NonNull String userId, long timestamp) {
        String localId = vehicleId + userId + timestamp;
        return RealmHelper.query(VoltageRealTime30MinuteDO.class)
                .equalTo(LOCAL_ID, localId)
                .findFirst()
                .map(VoltageRealTime30MinuteWrapper::new)
                .defaultIfEmpty(VoltageRealTime30MinuteWrapper.createEmpty())
                .toObservable();
    }

    // query: real time DO List ===
    private Observable<List<VoltageRealTimeDO>> queryRealTimeList(@NonNull String vehicleId, @NonNull String userId, long startTimestamp, long endTimestamp) {
        // A run that emits nothing becomes an empty list, so the combineLatest in
        // queryVoltageSummary is not left waiting for this source.
        return RealmHelper.observable(realm -> copyRealTimeList(vehicleId, userId, startTimestamp, endTimestamp, realm))
                .defaultIfEmpty(new ArrayList<>());
    }

    /**
     * Realm's between includes both ends, so records stamped exactly at startTimestamp or
     * endTimestamp are returned; copyFromRealm hands back unmanaged copies sorted oldest first.
     */
    private static List<VoltageRealTimeDO> copyRealTimeList(String vehicleId, String userId, long startTimestamp, long endTimestamp, Realm realm) {
        return realm.copyFromRealm(
                realm.where(VoltageRealTimeDO.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .between(TIMESTAMP, startTimestamp, endTimestamp)
                        .findAll()
                        .sort(TIMESTAMP, Sort.ASCENDING)
        );
    }

    // query: 5 minute DO list
    private Observable<List<VoltageRealTime5MinuteDO>> queryFiveMinuteList(@NonNull String vehicleId, @NonNull String userId, long startTimestamp, long endTimestamp) {
        // Same pattern as queryRealTimeList, over the 5-minute table.
        return RealmHelper.observable(realm -> copyFiveMinuteList(vehicleId, userId, startTimestamp, endTimestamp, realm))
                .defaultIfEmpty(new ArrayList<>());
    }

    private static List<VoltageRealTime5MinuteDO> copyFiveMinuteList(String vehicleId, String userId, long startTimestamp, long endTimestamp, Realm realm) {
        return realm.copyFromRealm(
                realm.where(VoltageRealTime5MinuteDO.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .between(TIMESTAMP, startTimestamp, endTimestamp)
                        .findAll()
                        .sort(TIMESTAMP, Sort.ASCENDING)
        );
    }

    // query: 30 minute DO list
    private Observable<List<VoltageRealTime30MinuteDO>> queryThirtyMinuteList(@NonNull String vehicleId, @NonNull String userId, long startTimestamp, long endTimestamp) {
        // Same pattern as queryRealTimeList, over the 30-minute table.
        return RealmHelper.observable(realm -> copyThirtyMinuteList(vehicleId, userId, startTimestamp, endTimestamp, realm))
                .defaultIfEmpty(new ArrayList<>());
    }

    private static List<VoltageRealTime30MinuteDO> copyThirtyMinuteList(String vehicleId, String userId, long startTimestamp, long endTimestamp, Realm realm) {
        return realm.copyFromRealm(
                realm.where(VoltageRealTime30MinuteDO.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .between(TIMESTAMP, startTimestamp, endTimestamp)
                        .findAll()
                        .sort(TIMESTAMP, Sort.ASCENDING)
        );
    }

    // query: real time summary ===
    Observable<VoltageRealTimeSeries> queryVoltageSummary(@NonNull String vehicleId, @NonNull String userId, long startTimestamp, long endTimestamp, int above24hrMaxSize, int below24hrMaxSize) {
        // [[ > 24 hours ]] ===
        if (TimeUtils.timeIntervalAbove24Hours(startTimestamp, endTimestamp)) {
            // The three lists are listed coarsest first here and finest first in the shorter
            // branch; the lambda names keep each list matched to its series type.
            return Observable.combineLatest(
                    queryThirtyMinuteList(vehicleId, userId, startTimestamp, endTimestamp),
                    queryFiveMinuteList(vehicleId, userId, startTimestamp, endTimestamp),
                    queryRealTimeList(vehicleId, userId, startTimestamp, endTimestamp),
                    (thirtyList, fiveList, realTimeList) -> selectSummaryAbove24h(above24hrMaxSize, thirtyList, fiveList, realTimeList)
            );
        }

        // [[ < 24 hours ]] ===
        return Observable.combineLatest(
                queryRealTimeList(vehicleId, userId, startTimestamp, endTimestamp),
                queryFiveMinuteList(vehicleId, userId, startTimestamp, endTimestamp),
                queryThirtyMinuteList(vehicleId, userId, startTimestamp, endTimestamp),
                (realTimeList, fiveList, thirtyList) -> selectSummaryWithin24h(below24hrMaxSize, realTimeList, fiveList, thirtyList)
        );
    }

    /**
     * The 30-minute list wins when it has more than maxSize items, otherwise the 5-minute list
     * under the same test, otherwise the raw list. With maxSize 100: thirty 150 gives thirty;
     * thirty 80 and five 900 gives five; thirty 80 and five 60 gives raw.
     */
    private static VoltageRealTimeSeries selectSummaryAbove24h(int maxSize, List thirtyList, List fiveList, List realTimeList) throws Exception {
        if (thirtyList.size() > maxSize) {
            return VoltageRealTimeSeries.createVoltageRealTime30MinuteDO(thirtyList);
        }

        if (fiveList.size() > maxSize) {
            return VoltageRealTimeSeries.createVoltageRealTime5MinuteDO(fiveList);
        }

        return VoltageRealTimeSeries.createVoltageRealTimeDO(realTimeList);
    }

    /**
     * The raw list is used when it is non-empty and smaller than maxSize; otherwise the 5-minute
     * list under the same test; otherwise the 30-minute list, even if it is empty or large. With
     * maxSize 300: raw 0 and five 120 gives five; raw 400 and five 350 gives thirty.
     */
    private static VoltageRealTimeSeries selectSummaryWithin24h(int maxSize, List realTimeList, List fiveList, List thirtyList) throws Exception {
        if (realTimeList.size() == 0 || realTimeList.size() >= maxSize) {
            if (fiveList.size() == 0 || fiveList.size() >= maxSize) {
                return VoltageRealTimeSeries.createVoltageRealTime30MinuteDO(thirtyList);
            }

            return VoltageRealTimeSeries.createVoltageRealTime5MinuteDO(fiveList);
        }

        return VoltageRealTimeSeries.createVoltageRealTimeDO(realTimeList);
    }

    // query: voltage point ===

    /**
     * cached "voltage point"s since the latest upload time, at most 500
     *
     * @return cached "voltage point"s
     */
    Observable<List<VoltagePoint>> queryVoltagePoints(@NonNull String vehicleId, @NonNull String userId) {
        // Any error yields an empty list, so callers cannot tell a failed read from no cached
        // points.
        return RealmHelper.observable(realm -> fetchRecentPoints(vehicleId, userId, realm))
                .map(VoltageRealTimeRepository::toVoltagePoints)
                .onErrorReturnItem(new ArrayList<>());
    }

    private List fetchRecentPoints(String vehicleId, String userId, Realm realm) {
        // With no stored upload time this is 0, so every cached row for the vehicle and user
        // qualifies.
        long latestTimestamp = loadLatestUploadTime(vehicleId);
        // greaterThanOrEqualTo keeps a row stamped exactly at the upload time, and the ascending
        // sort puts the oldest rows first.
        RealmResults<VoltageRealTimeCacheDO> result = realm.where(VoltageRealTimeCacheDO.class)
                .equalTo(VEHICLE_ID, vehicleId)
                .equalTo(USER_ID, userId)
                .greaterThanOrEqualTo(TIMESTAMP, latestTimestamp)
                .findAllSorted(TIMESTAMP, Sort.ASCENDING);

        int desiredCount = 500;
        int size = result.size();
        // The cap keeps the oldest rows: 720 matches give the first 500 by timestamp, and the
        // newer 220 wait for a later call.
        if (size > desiredCount) size = desiredCount;

        // subList takes the capped range, and copyFromRealm detaches the rows so they stay usable
        // after the Realm instance is closed.
        return realm.copyFromRealm(result.subList(0, size));
    }

    private static List<VoltagePoint> toVoltagePoints(List list) throws Exception {
        List<VoltagePoint> vpList = new ArrayList<>();


        // The list is raw, so this cast assumes fetchRecentPoints built it, which yields only
        // cache rows.
        for (VoltageRealTimeCacheDO timeCacheDO : (List<VoltageRealTimeCacheDO>) list) {
            VoltagePoint vp = new VoltagePoint();
            vp.time = timeCacheDO.timestamp;
            vp.voltage = timeCacheDO.voltage;

            vpList.add(vp);
        }

        return vpList;
    }

    /**
     * Fire-and-forget: returns at once, and SilentObserver drops any result or error.
     */
    public void deleteVoltageCache(long timestamp, String vehicleId) {
        RealmHelper.single(realm -> deleteCacheBefore(vehicleId, timestamp, realm))
                .subscribe(new SilentObserver());
    }

    private static RxVoid deleteCacheBefore(String vehicleId, long timestamp, Realm realm) {
        // Deletes cache rows for the vehicle with timestamps up to and including the given one,
        // for every user of that vehicle, since no user filter is applied.
        realm.where(VoltageRealTimeCacheDO.class).equalTo(VEHICLE_ID, vehicleId).lessThanOrEqualTo(TIMESTAMP, timestamp).findAll().deleteAllFromRealm();
        // RxVoid.INSTANCE serves as the value the Single needs, since the deletion has no result.
        return RxVoid.INSTANCE;
    }

    // push voltage warning ===
    // query: the last push voltage warning time
    Observable<Long> queryWarningPushTime(@NonNull String vehicleId, @NonNull String userId, @NonNull String type) {
        // Only the first matching record is read; when none exists the stream emits 0L, so callers
        // see 0 for a warning type that was never pushed.
        return RealmHelper.query(VoltageWarningPushRecordDO.class)
                .equalTo(VEHICLE_ID, vehicleId)
                .equalTo(USER_ID, userId)
                .equalTo(TYPE, type)
                .findFirst()
                .map(VoltageRealTimeRepository::toTimestamp)
                .defaultIfEmpty(0L)
                .toObservable();
    }

    private static Long toTimestamp(VoltageWarningPushRecordDO recordDO) throws Exception {
        return recordDO.timestamp;
    }

    // save: voltage warning push record
    Single<Boolean> saveWarningPushRecord(@NonNull String vehicleId, @NonNull String userId, @NonNull String type, long timestamp) {
        // Errors become false, so a failed write completes normally rather than signalling an
        // error.
        return RealmHelper.insertOrUpdate(VoltageRecordFactory.createVoltageWarningPushRecordDO(vehicleId, userId, type, timestamp))
                .map(VoltageRealTimeRepository::toSuccess)
                .onErrorReturnItem(false);
    }

    private static Boolean toSuccess(VoltageWarningPushRecordDO recordDO) throws Exception {
        return true;
    }

    // max voltage ===
    public Single<Boolean> recordMaxVoltage(@NonNull VoltageMaxDO maxDO) {
        // Public entry for saving a maximum voltage; errors reach the subscriber, as in
        // saveMaxVoltage.
        return saveMaxVoltage(maxDO);
    }

    public Maybe<VoltageMaxDO> getMaxVoltage(@NonNull String userId) {
        // The key joins the user id with the value from getGregorianTimestampZero, and the query
        // uses the literal field name "local_id" rather than the LOCAL_ID constant.
        String localId = userId + CalendarUtils.getGregorianTimestampZero();
        return RealmHelper.query(VoltageMaxDO.class)
                .equalTo("local_id", localId)
                .findFirst();
    }

    // save: voltage point lists ===
    Observable<Boolean> saveRealTimePoints(@NonNull String vehicleId, @NonNull String userId, List<VoltagePoint> vpList) {
        // When ListUtils reports the list empty, true is emitted without touching Realm.
        if (ListUtils.isListEmpty(vpList)) {
            return Observable.just(true);
        }

        // The factory turns the whole point list into records for one insertOrUpdate call; a
        // failure yields false.
        return RealmHelper.insertOrUpdate(VoltageRecordFactory.transformVoltageRTDO(vehicleId, userId, vpList))
                .map(VoltageRealTimeRepository::toSuccess3)
                .onErrorReturnItem(false)
                .toObservable();
    }

    private static Boolean toSuccess3(List list) throws Exception {
        return true;
    }

    Observable<Boolean> saveFiveMinutePoints(@NonNull String vehicleId, @NonNull String userId, List<VoltagePoint> vpList) {
        if (ListUtils.isListEmpty(vpList)) {
            return Observable.just(true);
        }

        // Same flow as saveRealTimePoints, writing 5-minute records.
        return RealmHelper.insertOrUpdate(VoltageRecordFactory.transformVoltageRT5MDO(vehicleId, userId, vpList))
                .map(VoltageRealTimeRepository::toSuccess2)
                .onErrorReturnItem(false)
                .toObservable();
    }

    private static Boolean toSuccess2(List list) throws Exception {
        return true;
    }

    Observable<Boolean> saveThirtyMinutePoints(@NonNull String vehicleId, @NonNull String userId, List<VoltagePoint> vpList) {
        if (ListUtils.isListEmpty(vpList)) {
            return Observable.just(true);
        }

        // Same flow as saveRealTimePoints, writing 30-minute records.
        return RealmHelper.insertOrUpdate(VoltageRecordFactory.transformVoltageRT30MDO(vehicleId, userId, vpList))
                .map(VoltageRealTimeRepository::toSuccess)
                .onErrorReturnItem(false)
                .toObservable();
    }

    private static Boolean toSuccess(List list) throws Exception {
        return true;
    }

    // clear realm data ===
    public void clearAllLocalData() {
        // The deletes run one after another; each step except the last has its own onErrorComplete
        // so one failed table does not stop the rest, and the outer onErrorComplete covers the
        // 30-minute step.
        RealmHelper.query(VoltageRealTimeDO.class)
                .deleteAll()
                .onErrorComplete()
                .andThen(RealmHelper.query(VoltageRealTimeCacheDO.class).deleteAll().onErrorComplete())
                .andThen(RealmHelper.query(VoltageRealTime5MinuteDO.class).deleteAll().onErrorComplete())
                .andThen(RealmHelper.query(VoltageRealTime30MinuteDO.class).deleteAll())
                .onErrorComplete()
                .subscribe(new SilentObserver());
    }

    /**
     * Unlike clearAllLocalData this leaves the cache table alone and returns the chain, so the
     * caller decides when to subscribe and can observe completion.
     */
    public Completable clearLocalData() {
        return RealmHelper.query(VoltageRealTimeDO.class).deleteAll().onErrorComplete()
                .andThen(RealmHelper.query(VoltageRealTime5MinuteDO.class).deleteAll().onErrorComplete())
                .andThen(RealmHelper.query(VoltageRealTime30MinuteDO.class).deleteAll().onErrorComplete());
    }

    public void checkAndClearOldLocalData() {
        // just evaluates its argument before the Observable exists, so the deletions run on the
        // calling thread; Transformers.async affects only delivery of the resulting true.
        Observable.just(deleteExpiredData())
                .compose(Transformers.async())
                .subscribe(new SilentObserver());
    }

    /**
     * Passes each of the four record classes, cache included, to VoltageDataCleaner and always
     * returns true regardless of what it removed.
     */
    private boolean deleteExpiredData() {
        VoltageDataCleaner.delete30DaysData(VoltageRealTimeDO.class);
        VoltageDataCleaner.delete30DaysData(VoltageRealTimeCacheDO.class);
        VoltageDataCleaner.delete30DaysData(VoltageRealTime30MinuteDO.class);
        VoltageDataCleaner.delete30DaysData(VoltageRealTime5MinuteDO.class);
        return true;
    }


    // latest upload time
    public void saveLatestUploadVoltageTime(long timestamp, String vehicleId) {
        // The mark is per vehicle only, so all users of one vehicle share it; fetchRecentPoints
        // reads it back as its inclusive lower bound.
        String key = join(KEY_LATEST_UPLOAD_VOLTAGE_TIME, vehicleId);
        prefs.putLong(key, timestamp);
    }

    private long loadLatestUploadTime(String vehicleId) {
        String key = join(KEY_LATEST_UPLOAD_VOLTAGE_TIME, vehicleId);
        // A default of 0 makes a vehicle that has never uploaded start from the earliest cached
        // row.
        return prefs.obtainLong(key, 0);
    }
}
