/*
 * Stores and reads tire-pressure history for one vehicle and user in Realm, in two record families
 * (realtime and trend) at 1-, 5- and 30-minute granularity, plus a summary cache. recordRealTime
 * takes one live reading and, for each table, looks up the record for the current time bucket by
 * localId. It merges the reading into that record, or into an empty one when none is stored, and
 * writes the result back. The list-saving methods write converted downloaded data straight to
 * Realm. loadRealTimeBO and loadTrendBO read every granularity for a time range and pick one list
 * by size. queryCacheTireBOs reads summary-cache rows at or after a per-vehicle mark kept in
 * shared preferences, and the clear methods delete rows by table or by age.
 */
package us.tallerio.zus.history.tpmsv2.repository;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireReading;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord30;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord5;
import us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingSnapshotDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsSummaryDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsMinuteDTO;
import us.tallerio.zus.history.tpmsv2.factory.TpmsFactory;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.history.util.VoltageDataCleaner;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;

/**
 * Extends KeyJoiner only for join(), which the upload-mark methods at the end use to build a
 * per-vehicle preference key.
 */
public class TpmsRealTimeRepository extends KeyJoiner {
    /**
     * Preference file name and key prefix for the upload-time mark; the vehicle id is joined onto
     * the prefix so each vehicle keeps its own mark.
     */
    private static final String SP_NAME = "TpmsRealTimeSP";
    private static final String KEY_LATEST_UPLOAD_TIRE_TIME = "key_latest_upload_tire_time";

    /**
     * Realm field names used in the queries below; they must match the fields declared on every
     * record class queried with them.
     */
    private static final String LOCAL_ID = "localId";
    private static final String VEHICLE_ID = "vehicleId";
    private static final String USER_ID = "userId";

    /**
     * POSITION narrows queries to one tire; TIMESTAMP is both the range filter and the sort key.
     */
    private static final String POSITION = "position";
    private static final String TIMESTAMP = "timestamp";

    /**
     * Static, so every repository instance shares one preference store; in this class it holds
     * only the upload-time mark.
     */
    private static SharedPrefsWrapper LOGGER = new SharedPrefsWrapper(SP_NAME);

    /**
     * Writes one reading into both record families. Nothing is reported back: both helpers return
     * void and subscribe with SilentObserver.
     */
    public void recordRealTime(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId) {
        saveRealTime(tire, vehicleId, userId);
        saveTrend(tire, vehicleId, userId);
    }

    /**
     * Builds a fresh record for each of the four realtime tables from the same reading, each
     * stamped with its own bucket start. It then merges each fresh record with whatever is stored
     * under the same localId.
     */
    private void saveRealTime(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId) {
        // Bucket starts are read from the clock here; saveTrend reads them again on its own rather
        // than sharing these values.
        long rt1mTime = TimeUtils.get1MinuteStartTimestamp();
        long rt5mTime = TimeUtils.get5MinuteStartTimestamp();
        long rt30mTime = TimeUtils.get30MinuteStartTimestamp();

        // The realtime record and the summary-cache record both use the 1-minute bucket start; the
        // other two use the 5- and 30-minute starts.
        final TpmsRealtimeRecord realtimeRecord = TpmsFactory.createTpmsRTDO(tire, vehicleId, userId, rt1mTime);
        final TpmsSummaryCache cacheRecord = TpmsFactory.createTpmsRTCacheDO(tire, vehicleId, userId, rt1mTime);
        final TpmsRecord5 rt5mRecord = TpmsFactory.createTpmsRT5MDO(tire, vehicleId, userId, rt5mTime);
        final TpmsRecord30 rt30mRecord = TpmsFactory.createTpmsRT30MDO(tire, vehicleId, userId, rt30mTime);

        // combineLatest runs the merge only after all four lookups have emitted. Each lookup falls
        // back to an empty record, so a missing row still lets the merge run.
        Observable.combineLatest(queryTpmsRTDO(realtimeRecord.realmGet$localId()),
                queryTpmsRTCacheDO(cacheRecord.realmGet$localId()),
                queryTpmsRT5MDO(rt5mRecord.realmGet$localId()),
                queryTpmsRT30MDO(rt30mRecord.realmGet$localId()),
           new Function4<TpmsRealtimeRecord, TpmsSummaryCache, TpmsRecord5, TpmsRecord30, RxVoid>() {
                    @Override
                    public RxVoid apply(@NonNull TpmsRealtimeRecord newRealtime,
                                        @NonNull TpmsSummaryCache newCache,
                                        @NonNull TpmsRecord5 newRt5m,
                                        @NonNull TpmsRecord30 newRt30m) throws Exception {
                        // Each combine call gets the looked-up (or empty) record first and the
                        // record built from this reading second. The four writes are subscribed
                        // one after another, and none waits for another to finish.
                        RealmHelper.insertOrUpdate(TpmsFactory.combineTpmsRTDO(newRealtime, realtimeRecord))
                                    .subscribe(new SilentObserver());
                        RealmHelper.insertOrUpdate(TpmsFactory.combineTpmsRTCacheDO(newCache, cacheRecord))
                                .subscribe(new SilentObserver());
                        RealmHelper .insertOrUpdate(TpmsFactory.combineTpmsRT5MDO(newRt5m, rt5mRecord))
                                    .subscribe(new SilentObserver());
                        RealmHelper .insertOrUpdate(TpmsFactory.combineTpmsRT30MDO(newRt30m, rt30mRecord))
                                    .subscribe(new SilentObserver());
                        // The returned value carries no data; it only gives the combined stream
                        // something to emit.
                        return RxVoid.INSTANCE;
                    }
                }).compose(Transformers.<RxVoid>async()).subscribe(new SilentObserver<RxVoid>());
    }

    /**
     * Looks up one stored realtime record by localId. When none exists it emits an empty factory
     * record instead of completing empty, which would make combineLatest complete without ever
     * calling the merge.
     */
    private Observable<TpmsRealtimeRecord> queryTpmsRTDO(@NonNull String localId) {
        return RealmHelper.query(TpmsRealtimeRecord.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsRTDO())
                .toObservable();
    }

    /**
     * Same lookup for the summary-cache table, falling back to an empty cache record.
     */
    private Observable<TpmsSummaryCache> queryTpmsRTCacheDO(@NonNull String localId) {
        return RealmHelper.query(TpmsSummaryCache.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsRTCacheDO())
                .toObservable();
    }

    /**
     * Same lookup for the 5-minute realtime table.
     */
    private Observable<TpmsRecord5> queryTpmsRT5MDO(@NonNull String localId) {
        return RealmHelper.query(TpmsRecord5.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsRT5MDO())
                .toObservable();
    }

    /**
     * Same lookup for the 30-minute realtime table.
     */
    private Observable<TpmsRecord30> queryTpmsRT30MDO(@NonNull String localId) {
        return RealmHelper.query(TpmsRecord30.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsRT30MDO())
                .toObservable();
    }

    /**
     * Trend counterpart of saveRealTime, covering three tables (1-, 5- and 30-minute) and no cache
     * record, with the same lookup, merge and write steps.
     */
    private void saveTrend(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId) {
        long rt1mTime = TimeUtils.get1MinuteStartTimestamp();
        long rt5mTime = TimeUtils.get5MinuteStartTimestamp();
        long rt30mTime = TimeUtils.get30MinuteStartTimestamp();

        final TpmsTrendDO trendRecord = TpmsFactory.createTpmsTrendDO(tire, vehicleId, userId, rt1mTime);
        final TpmsTrend5MDO trend5mRecord = TpmsFactory.createTpmsTrend5MDO(tire, vehicleId, userId, rt5mTime);
        final TpmsTrend30Record trend30mRecord = TpmsFactory.createTpmsTrend30MDO(tire, vehicleId, userId, rt30mTime);

        // As in saveRealTime, the merge runs only once all three lookups have emitted a stored or
        // empty record.
        Observable.combineLatest(queryTpmsTrendDO(trendRecord.realmGet$localId()),
                queryTpmsTrend5MDO(trend5mRecord.realmGet$localId()),
                queryTpmsTrend30MDO(trend30mRecord.realmGet$localId()),
           new Function3<TpmsTrendDO, TpmsTrend5MDO, TpmsTrend30Record, RxVoid>() {
                    @Override
                    public RxVoid apply(@NonNull TpmsTrendDO newTrend,
                                        @NonNull TpmsTrend5MDO newTrend5m,
                                        @NonNull TpmsTrend30Record newTrend30m) throws Exception {
                        RealmHelper.insertOrUpdate(TpmsFactory.combineTpmsTrendDO(newTrend, trendRecord))
                                .subscribe(new SilentObserver());
                        RealmHelper.insertOrUpdate(TpmsFactory.combineTpmsTrend5MDO(newTrend5m, trend5mRecord))
                                .subscribe(new SilentObserver());
                        RealmHelper.insertOrUpdate(TpmsFactory.combineTpmsTrend30MDO(newTrend30m, trend30mRecord))
                                .subscribe(new SilentObserver());
                        return RxVoid.INSTANCE;
                    }
                }).compose(Transformers.<RxVoid>async()).subscribe(new SilentObserver<RxVoid>());
    }

    /**
     * Looks up the stored 1-minute trend record, or emits an empty one.
     */
    private Observable<TpmsTrendDO> queryTpmsTrendDO(@NonNull String localId) {
        return RealmHelper.query(TpmsTrendDO.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsTrendDO())
                .toObservable();
    }
    /**
     * Looks up the stored 5-minute trend record, or emits an empty one.
     */
    private Observable<TpmsTrend5MDO> queryTpmsTrend5MDO(@NonNull String localId) {
        return RealmHelper.query(TpmsTrend5MDO.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsTrend5MDO())
                .toObservable();
    }
    /**
     * Looks up the stored 30-minute trend record, or emits an empty one.
     */
    private Observable<TpmsTrend30Record> queryTpmsTrend30MDO(@NonNull String localId) {
        return RealmHelper.query(TpmsTrend30Record.class).equalTo(LOCAL_ID, localId)
                .findFirst().defaultIfEmpty(TpmsFactory.createEmptyTpmsTrend30MDO())
                .toObservable();
    }

    /**
     * Reads all three realtime tables for one tire over start..end and builds the timeline from
     * one of them, chosen by size. rawLimit steers ranges over 24 hours toward coarse data once it
     * is plentiful; fallbackLimit steers shorter ranges toward the finest list that is not too
     * large.
     */
    Observable<TireTimeline> loadRealTimeBO(@NonNull final String vehicleId,
                                            @NonNull final String userId,
                                            final int tireIndex,
                                            final long start,
                                            final long end,
                                            final int rawLimit,
                                            final int fallbackLimit) {
        // Converts the tire index to the stored position string; every list below is filtered by
        // it.
        final String position = TirePositions.tireIndex2Position(tireIndex);
        if (TimeUtils.timeIntervalAbove24Hours(start, end)) {
            return Observable.combineLatest(queryRT30MList(vehicleId, userId, position, start, end),
                    queryRT5MList(vehicleId, userId, position, start, end),
                    queryRealTimeList(vehicleId, userId, position, start, end),
                    new Function3<List<TpmsRecord30>, List<TpmsRecord5>, List<TpmsRealtimeRecord>, TireTimeline>() {
                        @Override
                        public TireTimeline apply(@NonNull List<TpmsRecord30> list,
                                                           @NonNull List<TpmsRecord5> list1,
                                                           @NonNull List<TpmsRealtimeRecord> list2) throws Exception {
                            // Over 24 hours, use 30-minute data if it has more than rawLimit rows,
                            // else 5-minute data if that does, else the raw list whatever its
                            // size. Example with rawLimit 100: 30m has 40 rows and 5m has 450, so
                            // the 5-minute timeline is built; if 5m had only 80, the raw list is
                            // used.
                            if (list.size() > rawLimit) {
                                return TireTimeline.createTpmsRT30MDO(list, tireIndex);
                            }
                            if (list1.size() > rawLimit) {
                                return TireTimeline.createTpmsRT5MDO(list1, tireIndex);
                            }
                            return TireTimeline.createTpmsRTDO(list2, tireIndex);
                        }
                    });
        } else {
            // Sources are listed finest first here, so the combiner parameters run raw, 5m, 30m,
            // the reverse of the branch above.
            return Observable.combineLatest(queryRealTimeList(vehicleId, userId, position, start, end),
                    queryRT5MList(vehicleId, userId, position, start, end),
                    queryRT30MList(vehicleId, userId, position, start, end), new Function3<List<TpmsRealtimeRecord>, List<TpmsRecord5>, List<TpmsRecord30>, TireTimeline>() {
                        @Override
                        public TireTimeline apply(@NonNull List<TpmsRealtimeRecord> list,
                                                       @NonNull List<TpmsRecord5> list1,
                                                       @NonNull List<TpmsRecord30> list2) throws Exception {
                            // Up to 24 hours, use the finest list that is non-empty and smaller
                            // than fallbackLimit. Example with fallbackLimit 300: raw 0 and 5m 12
                            // gives 5-minute; raw 900 and 5m 180 gives 5-minute; raw 900 and 5m
                            // 400 gives 30-minute. The 30-minute list is the last resort even when
                            // it is empty or large.
                            if (list.size() != 0 && list.size() < fallbackLimit) {
                                return TireTimeline.createTpmsRTDO(list, tireIndex);
                            }
                            if (list1.size() != 0 && list1.size() < fallbackLimit) {
                                return TireTimeline.createTpmsRT5MDO(list1, tireIndex);
                            }
                            return TireTimeline.createTpmsRT30MDO(list2, tireIndex);
                        }
                    });
        }
    }

    /**
     * Raw 1-minute realtime rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsRealtimeRecord>> queryRealTimeList(@NonNull String vehicleId,
                                                           @NonNull String userId,
                                                           @NonNull String position,
                                                           long start,
                                                           long end) {
        return queryRealmList(TpmsRealtimeRecord.class, vehicleId, userId, position, start, end);
    }

    /**
     * Emits the summary-cache rows of this vehicle and user at or after the stored upload mark,
     * converted to reading DTOs in time order. Any error gives an empty list instead.
     */
    Observable<List<TpmsReadingDTO>> queryCacheTireBOs(@NonNull final String vehicleId,
                                                final @NonNull String userId) {
        return RealmHelper.observable(new RealmOperation<List<TpmsSummaryCache>>() {
            @Override
            public List<TpmsSummaryCache> operate(Realm realm) {
                // With no mark saved for the vehicle, getLatestUploadTireTime returns 0, so every
                // row with a timestamp of 0 or more qualifies.
                RealmResults<TpmsSummaryCache> result = realm.where(TpmsSummaryCache.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .greaterThanOrEqualTo(TIMESTAMP, getLatestUploadTireTime(vehicleId))
                        .findAllSorted(TIMESTAMP, Sort.ASCENDING);
                // Because the sort is ascending, the cap keeps the oldest qualifying rows.
                // copyFromRealm turns them into unmanaged copies that no longer depend on the
                // Realm instance.
                int resultSize = result.size();
                // at most 500 records are taken
                return realm.copyFromRealm(result.subList(0, resultSize > 500?500:resultSize ));
            }
        }).flatMap(new Function<List<TpmsSummaryCache>, ObservableSource<TpmsSummaryCache>>() {
            @Override
            public ObservableSource<TpmsSummaryCache> apply(@NonNull List<TpmsSummaryCache> realRecords)
                    throws Exception {
                // Flattens the list, converts each row with toTireBO and gathers the results
                // again; toList emits only once the upstream completes.
                return Observable.fromIterable(realRecords);
            }
        }).map(new Function<TpmsSummaryCache, TpmsReadingDTO>() {
            @Override
            public TpmsReadingDTO apply(@NonNull TpmsSummaryCache record) throws Exception {
                return record.toTireBO();
            }
        }) .toList().toObservable().onErrorReturnItem(new ArrayList<TpmsReadingDTO>());
    }

    /**
     * 5-minute realtime rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsRecord5>> queryRT5MList(@NonNull String vehicleId, @NonNull String userId,
                                                                 @NonNull String position, long start, long end) {
        return queryRealmList(TpmsRecord5.class, vehicleId, userId, position, start, end);
    }

    /**
     * 30-minute realtime rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsRecord30>> queryRT30MList(@NonNull String vehicleId, @NonNull String userId,
                                                         @NonNull String position, long start, long end) {
        return queryRealmList(TpmsRecord30.class, vehicleId, userId, position, start, end);
    }

    /**
     * Trend counterpart of loadRealTimeBO, with maxRawCount playing the part of rawLimit. For
     * ranges over 24 hours it has no 1-minute option.
     */
    Observable<TireHistory> loadTrendBO(final @NonNull String vehicleId, final @NonNull String userId, int tireIndex, final long start, final long end
            , int maxRawCount, int fallbackLimit) {
        final String position = TirePositions.tireIndex2Position(tireIndex);
        if (TimeUtils.timeIntervalAbove24Hours(start, end)) {
            return Observable.combineLatest(queryTrend30MList(vehicleId, userId, position, start, end),
                    queryTrend5MList(vehicleId, userId, position, start, end),
                    new BiFunction<List<TpmsTrend30Record>, List<TpmsTrend5MDO>, TireHistory>() {
                        @Override
                        public TireHistory apply(@NonNull List<TpmsTrend30Record> list,
                                                             @NonNull List<TpmsTrend5MDO> list1)
                            throws Exception {
                            // Over 24 hours, use 30-minute trend data when it has more than
                            // maxRawCount rows, otherwise the 5-minute list even if it is empty.
                            // Example with maxRawCount 100: 101 rows in 30m gives 30-minute;
                            // exactly 100 gives 5-minute.
                            if (list.size() > maxRawCount) {
                                return TireHistory.createTpmsTrend30MDO(list);
                            } else {
                                return TireHistory.createTpmsRT5MDO(list1);
                            }
                        }
                    });
        } else {
            return Observable.combineLatest(queryTrendList(vehicleId, userId, position, start, end),
                    queryTrend5MList(vehicleId, userId, position, start, end),
                    queryTrend30MList(vehicleId, userId, position, start, end),
                    new Function3<List<TpmsTrendDO>, List<TpmsTrend5MDO>, List<TpmsTrend30Record>, TireHistory>() {
                        @Override
                        public TireHistory apply(@NonNull List<TpmsTrendDO> list,
                                                             @NonNull List<TpmsTrend5MDO> list1,
                                                             @NonNull List<TpmsTrend30Record> list2) throws Exception {
                            // Up to 24 hours, the same rule as loadRealTimeBO applies: take the
                            // finest non-empty list below fallbackLimit, with 30-minute data as
                            // the last resort.
                            if (list.size() != 0 && list.size() < fallbackLimit) {
                                return TireHistory.createTpmsRTDO(list);
                            }
                            if (list1.size() != 0 && list1.size() < fallbackLimit) {
                                return TireHistory.createTpmsRT5MDO(list1);
                            }
                            return TireHistory.createTpmsTrend30MDO(list2);
                        }
                    });
        }
    }

    /**
     * 30-minute trend rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsTrend30Record>> queryTrend30MList(@NonNull String vehicleId, @NonNull String userId,
                                                                  @NonNull String position, long start, long end) {
        return queryRealmList(TpmsTrend30Record.class, vehicleId, userId, position, start, end);
    }

    /**
     * 5-minute trend rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsTrend5MDO>> queryTrend5MList(@NonNull String vehicleId, @NonNull String userId,
                                                             @NonNull String position, long start, long end) {
        return queryRealmList(TpmsTrend5MDO.class, vehicleId, userId, position, start, end);
    }

    /**
     * 1-minute trend rows for one tire in the range, oldest first.
     */
    private Observable<List<TpmsTrendDO>> queryTrendList(@NonNull String vehicleId, @NonNull String userId,
                                                 @NonNull String position, long start, long end) {
        return queryRealmList(TpmsTrendDO.class, vehicleId, userId, position, start, end);
    }

    /**
     * Removes every summary-cache row of this vehicle and user regardless of timestamp; the upload
     * mark in preferences is left unchanged. The outcome is not reported to the caller.
     */
    void deleteCacheData(final @NonNull String vehicleId, final @NonNull String userId) {
        RealmHelper.single(new RealmOperation<Boolean>() {
            @Override
            public Boolean operate(Realm realm) {
                RealmResults<TpmsSummaryCache> cacheTpms = realm.where(TpmsSummaryCache.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .findAll();
                cacheTpms.deleteAllFromRealm();
                return true;
            }
        }).subscribe(new SilentObserver<Boolean>());
    }

    /**
     * Shared range query behind every per-tire list. Vehicle, user and position must match, and
     * the timestamp must lie between start and end (Realm's between includes both ends). Rows are
     * sorted oldest first and copied out of Realm. Errors become an empty list, so the combiners
     * above always receive a list.
     */
    private <T extends RealmObject> Observable<List<T>> queryRealmList(final Class<T> clazz,
                                                                       final @NonNull String vehicleId,
                                                                       final @NonNull String userId,
                                                                       final @NonNull String pos,
                                                                       final long start, final long end) {
        return RealmHelper.observable(new RealmOperation<List<T>>() {
            @Override
            public List<T> operate(Realm realm) {
                RealmResults<T> listRT = realm.where(clazz)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .equalTo(POSITION, pos)
                        .between(TIMESTAMP, start, end)
                        .findAll().sort(TIMESTAMP, Sort.ASCENDING);

                return realm.copyFromRealm(listRT);
            }
        }).onErrorReturnItem(new ArrayList<T>());
    }

    /**
     * Stores downloaded 1-minute snapshots as realtime records. It emits false without writing
     * when the list is empty, true after a successful write and false on any write error. Unlike
     * recordRealTime, the converted rows are written as they are, not merged with stored rows.
     */
    Observable<Boolean> saveTpmsRT1MList(@NonNull String vehicleId, @NonNull final String userId,
                                                    List<TpmsReadingSnapshotDTO> realTimeList) {
        if (ListUtils.isListEmpty(realTimeList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireRT1MDO(vehicleId, userId, realTimeList))
                .map(new Function<List<TpmsRealtimeRecord>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsRealtimeRecord> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Same contract for 5-minute realtime summaries: false for an empty list or a failed write,
     * true otherwise.
     */
    Observable<Boolean> saveRT5MList(@NonNull String vehicleId, @NonNull String userId,
                                                    List<TpmsSummaryDTO> realTimeList) {
        if (ListUtils.isListEmpty(realTimeList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireRT5MDO(vehicleId, userId, realTimeList))
                .map(new Function<List<TpmsRecord5>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsRecord5> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Same contract for 30-minute realtime summaries.
     */
    Observable<Boolean> saveRT30MList(@NonNull String vehicleId, @NonNull String userId,
                                      List<TpmsSummaryDTO> realTimeList) {
        if (ListUtils.isListEmpty(realTimeList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireRT30MDO(vehicleId, userId, realTimeList))
                .map(new Function<List<TpmsRecord30>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsRecord30> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Same contract for 1-minute trend snapshots, which share their input DTO type with
     * saveTpmsRT1MList.
     */
    Observable<Boolean> saveTrendList(@NonNull String vehicleId, @NonNull String userId,
                                      List<TpmsReadingSnapshotDTO> trendList) {
        if (ListUtils.isListEmpty(trendList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireTrend1MDO(vehicleId, userId, trendList))
                .map(new Function<List<TpmsTrendDO>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsTrendDO> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Same contract for 5-minute trend data, built from minute DTOs.
     */
    Observable<Boolean> saveTrend5MList(@NonNull String vehicleId, @NonNull String userId,
                                        List<TpmsMinuteDTO> trendList) {
        if (ListUtils.isListEmpty(trendList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireTrend5MDO(vehicleId, userId, trendList))
                .map(new Function<List<TpmsTrend5MDO>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsTrend5MDO> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Same contract for 30-minute trend data, built from minute DTOs.
     */
    Observable<Boolean> saveTrend30MList(@NonNull String vehicleId, @NonNull String userId,
                                                    List<TpmsMinuteDTO> trendList) {
        if (ListUtils.isListEmpty(trendList)) {
            return Observable.just(false);
        }
        return RealmHelper.insertOrUpdate(TpmsFactory.transformTireTrend30MDO(vehicleId, userId, trendList))
                .map(new Function<List<TpmsTrend30Record>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<TpmsTrend30Record> realRecords) throws Exception {
                        return true;
                    }
                }).onErrorReturnItem(false).toObservable();
    }

    /**
     * Deletes every row of all seven tables for all vehicles and users; the per-vehicle upload
     * marks in preferences are not cleared. Each delete is a separate subscription.
     */
    public void clearAllLocalData() {
        RealmHelper.query(TpmsRealtimeRecord.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsSummaryCache.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsRecord5.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsRecord30.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsTrendDO.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsTrend5MDO.class)
                .deleteAll()
                .subscribe(new SilentObserver());
        RealmHelper.query(TpmsTrend30Record.class)
                .deleteAll()
                .subscribe(new SilentObserver());
    }

    public void checkAndClearLocalData() {
        Observable.just(clearOldLocalData())
                .compose(Transformers.async())
                .subscribe(new SilentObserver<Boolean>());
    }

    /**
     * Runs VoltageDataCleaner's 30-day cleanup on each of the seven tables in turn; the result is
     * always true.
     */
    public boolean clearOldLocalData() {
        VoltageDataCleaner.delete30DaysData(TpmsRealtimeRecord.class);
        VoltageDataCleaner.delete30DaysData(TpmsSummaryCache.class);
        VoltageDataCleaner.delete30DaysData(TpmsRecord5.class);
        VoltageDataCleaner.delete30DaysData(TpmsRecord30.class);
        VoltageDataCleaner.delete30DaysData(TpmsTrendDO.class);
        VoltageDataCleaner.delete30DaysData(TpmsTrend5MDO.class);
        VoltageDataCleaner.delete30DaysData(TpmsTrend30Record.class);
        return true;
    }


    /**
     * Latest stored state of each of the four tires over the last 30 days; the pair gives the
     * start first and the end second.
     */
    Observable<List<SingleTireDO>> queryLast30DaysTires(@NonNull String vehicleId,
                                                        @NonNull String userId) {
        Pair<Long, Long> timestamp = TimeUtils.getLast30DaysTimestamp();
        return queryTireDOs(vehicleId, userId, timestamp.first, timestamp.second);
    }

    /**
     * Trend history of tires 0 to 3 over the last 30 days, returned in index order. If any of the
     * four streams errors, the whole result becomes four empty TireHistory objects.
     */
    Observable<List<TireHistory>> queryLast30DaysTrendBOs(@NonNull String vehicleId,
                                                    @NonNull String userId,
                                                    int maxRawCount,
                                                    int fallbackCount) {
        Pair<Long, Long> timestamp = TimeUtils.getLast30DaysTimestamp();
        return Observable.combineLatest(
                loadTrendBO(vehicleId, userId, 0, timestamp.first,
                        timestamp.second, maxRawCount, fallbackCount),
                loadTrendBO(vehicleId, userId, 1, timestamp.first,
                        timestamp.second, maxRawCount, fallbackCount),
                loadTrendBO(vehicleId, userId, 2, timestamp.first,
                        timestamp.second, maxRawCount, fallbackCount),
                loadTrendBO(vehicleId, userId, 3, timestamp.first,
                        timestamp.second, maxRawCount, fallbackCount),
                new Function4<TireHistory, TireHistory, TireHistory, TireHistory, List<TireHistory>>() {
                    @Override
                    public List<TireHistory> apply(@NonNull TireHistory history,
                                                               @NonNull TireHistory history1,
                                                               @NonNull TireHistory history2,
                                                               @NonNull TireHistory history3) throws Exception {
                        List<TireHistory> list = new ArrayList<>();
                        list.add(history);
                        list.add(history1);
                        list.add(history2);
                        list.add(history3);
                        return list;
                    }
                }).onErrorReturnItem(defaultTrendBOs());
    }

    /**
     * Always yields four entries, one per tire index 0 to 3, each filled from realtime rows in the
     * range or left empty. Errors also give four empty entries.
     */
    private Observable<List<SingleTireDO>> queryTireDOs(@NonNull final String vehicleId, @NonNull final String userId,
                                                        final long start, final long end) {
        return RealmHelper.observable(new RealmOperation<List<SingleTireDO>>() {
            @Override
            public List<SingleTireDO> operate(Realm realm) {
                // Rows of all positions are fetched once and sorted newest first; toSingleTireDO
                // then narrows them per tire.
                RealmResults<TpmsRealtimeRecord> results = realm.where(TpmsRealtimeRecord.class)
                        .equalTo(VEHICLE_ID, vehicleId)
                        .equalTo(USER_ID, userId)
                        .between(TIMESTAMP, start, end)
                        .findAll().sort(TIMESTAMP, Sort.DESCENDING);

                List<SingleTireDO> list = new ArrayList<>();
                list.add(toSingleTireDO(realm, results, 0));
                list.add(toSingleTireDO(realm, results, 1));
                list.add(toSingleTireDO(realm, results, 2));
                list.add(toSingleTireDO(realm, results, 3));
                return list;
            }
        }).onErrorReturnItem(defaultTireDOs());
    }

    /**
     * Filters the shared results to this tire's position, copies the first match out of Realm and
     * builds the tire from that record's last reading. No rows at all, or no row for this
     * position, gives an empty tire.
     */
    private SingleTireDO toSingleTireDO(Realm realm, RealmResults<TpmsRealtimeRecord> listRT, int index) {
        if (listRT == null || listRT.size() == 0) {
            return emptyTireDO(index);
        }
        String pos = positionOf(index);
        TpmsRealtimeRecord first = listRT.where().equalTo(POSITION, pos)
                .findFirst();
        TpmsRealtimeRecord copy = first == null ? null : realm.copyFromRealm(first);
        if (copy != null) {
            // Every field except the index comes from the record's last reading.
            TireReading last = copy.getLastTpmsBO();
            return new SingleTireDO(index, last.getPressure(), last.getTemperature(),
                    last.isLeak(), last.isLowBattery(), last.isLost(), last.getTimestamp());
        }
        return emptyTireDO(index);
    }

    private String positionOf(int index) {
        return TirePositions.tireIndex2Position(index);
    }

    /**
     * Fallback for queryTireDOs: one empty tire for each index 0 to 3.
     */
    private List<SingleTireDO> defaultTireDOs() {
        List<SingleTireDO> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(emptyTireDO(i));
        }
        return list;
    }

    /**
     * Placeholder tire with zero pressure and temperature, every flag false and timestamp 0.
     */
    private SingleTireDO emptyTireDO(int index) {
        return new SingleTireDO(index, 0f, 0f, false, false, false, 0L);
    }

    /**
     * Fallback for queryLast30DaysTrendBOs: four default TireHistory objects.
     */
    private List<TireHistory> defaultTrendBOs() {
        List<TireHistory> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new TireHistory());
        }
        return list;
    }
    /**
     * The key is built from the vehicle id alone, so the mark is shared by every user of that
     * vehicle.
     */
    public void saveLatestUploadTireTime(long timestamp, String vehicleId) {
        LOGGER.putLong(join(KEY_LATEST_UPLOAD_TIRE_TIME, vehicleId), timestamp);
    }

    /**
     * Returns 0 when no mark has been saved for this vehicle, which makes queryCacheTireBOs take
     * rows from timestamp 0 on.
     */
    public long getLatestUploadTireTime(String vehicleId) {
        return LOGGER.obtainLong(join(KEY_LATEST_UPLOAD_TIRE_TIME, vehicleId), 0);
    }
}
