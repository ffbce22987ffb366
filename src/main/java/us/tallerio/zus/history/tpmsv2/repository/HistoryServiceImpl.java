/*
 * Implements HistoryService by sending local reads and writes to a TpmsRealTimeRepository and
 * network calls to a TireSummaryApi, both created per instance. The load methods return the
 * repository's observables unchanged and differ only in the page size and cap they pass. Upload
 * and store build Rx chains through Transformers.async() and subscribe to them themselves, while
 * syncTireSummary returns its chain to the caller. syncTireSummary fetches the server summary,
 * hands it to storeTireSummary, and records in HistoryStore whether the fetch succeeded.
 */
package us.tallerio.zus.history.tpmsv2.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;

import java.util.List;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsHistoryDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.history.tpmsv2.model2.TpmsRealtimeInfo;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class HistoryServiceImpl implements HistoryService {
    /**
     * This page size and cap pair is shared by the full realtime load, the trend load and the
     * 30-day trend query; getTimeline passes a smaller 50/200 pair instead.
     */
    private static final int PAGE_SIZE = 100;
    private static final int MAX_COUNT = 500;

    private TpmsRealTimeRepository repository = new TpmsRealTimeRepository();
    private TireSummaryApi api = new TireSummaryApi(PageInfo.EMPTY_INFO);

    @Override
    public void record(@NonNull SingleTireDO singleTire, @NonNull String vehicleId, @NonNull String userId) {
        repository.recordRealTime(singleTire, vehicleId, userId);
    }

    @Override
    public Observable<TireTimeline> getTpmsOriginalHistory(@NonNull String vehicleId, @NonNull String userId, int pos,
                                                           long from, long to) {
        return repository.loadRealTimeBO(vehicleId, userId, pos, from, to, PAGE_SIZE, MAX_COUNT);
    }

    @Override
    public Observable<TireTimeline> getTimeline(@NonNull String vehicleId, @NonNull String userId, int pos, long from,
                                                long to) {
        // The same repository load as getTpmsOriginalHistory, with a smaller page size and cap.
        return repository.loadRealTimeBO(vehicleId, userId, pos, from, to, 50, 200);
    }

    @Override
    public Observable<TireHistory> getAccurateTempHistory(@NonNull String vehicleId, @NonNull String userId, int pos,
                                                          long from, long to) {
        return repository.loadTrendBO(vehicleId, userId, pos, from, to, PAGE_SIZE, MAX_COUNT);
    }

    @Override
    public void uploadRealTimeCache(@NonNull String vehicleId, @NonNull String userId) {
        // The chain subscribes itself with SilentObserver, so nothing reaches the caller; each
        // list the query emits is handed to uploadTireRecords.
        repository.queryCacheTireBOs(vehicleId, userId)
                .compose(Transformers.<List<TpmsReadingDTO>>async())
                .doOnNext(new Consumer<List<TpmsReadingDTO>>() {
                    @Override
                    public void accept(@NonNull List<TpmsReadingDTO> boList) throws Exception {
                        // Only the vehicle id goes to the upload; userId scopes just the cache
                        // query.
                        uploadTireRecords(boList, vehicleId);
                    }
                })
                .subscribe(new SilentObserver<List<TpmsReadingDTO>>());
    }

    private void uploadTireRecords(List<TpmsReadingDTO> dos, final String id) {
        // A null or empty list sends no request and leaves the saved upload time untouched.
        if (CollectionUtils.isEmpty(dos)) return;
        // The last element's time is taken as the newest, so the list is expected in ascending
        // time order; times 100, 160, 220 save 220.
        final long latestTime = dos.get(dos.size() - 1).time;
        api.postTireData(id, dos)
                .compose(Transformers.<Boolean>async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean isSuccess) {
                        // The time is saved only when the server answers true; a false answer
                        // leaves the stored time unchanged.
                        if (isSuccess) {
                            repository.saveLatestUploadTireTime(latestTime, id);
                        }
                    }
                });
    }

    @Override
    public Observable<TpmsRealtimeInfo> checkHistory(@NonNull String vehicleId, @NonNull String userId) {
        // combineLatest emits nothing until both queries have emitted. After that it emits on
        // every later emission from either, pairing the newest tire list with the newest trend
        // list.
        return Observable.combineLatest(repository.queryLast30DaysTires(vehicleId, userId),
                repository.queryLast30DaysTrendBOs(vehicleId, userId, PAGE_SIZE, MAX_COUNT),
                new BiFunction<List<SingleTireDO>, List<TireHistory>, TpmsRealtimeInfo>() {
                    @Override
                    public TpmsRealtimeInfo apply(@io.reactivex.annotations.NonNull List<SingleTireDO> singleTires,
                                                  @io.reactivex.annotations.NonNull List<TireHistory> trends) throws
                            Exception {
                        return new TpmsRealtimeInfo(singleTires, trends);
                    }
                });
    }

    @Override
    public Observable<List<SingleTireDO>> getLastHistory(@NonNull String vehicleId, @NonNull String userId) {
        return repository.queryLast30DaysTires(vehicleId, userId);
    }

    @Override
    public Observable<Boolean> syncTireSummary(@NonNull final String vehicleId, @NonNull final String userId) {
        return api.fetchTireSummary(vehicleId)
                .compose(Transformers.<TpmsHistoryDTO>async())
                .doOnNext(new Consumer<TpmsHistoryDTO>() {
                    @Override
                    public void accept(TpmsHistoryDTO dto) throws Exception {
                        // The summary is stored only when both parts are present; otherwise
                        // storage is skipped without any signal.
                        if (dto.original != null && dto.trend != null) {
                            storeTireSummary(dto, vehicleId, userId);
                        }
                    }
                })
                .map(new Function<TpmsHistoryDTO, Boolean>() {
                    @Override
                    public Boolean apply(TpmsHistoryDTO ts) throws Exception {
                        // Runs for every successful fetch, even when storage was skipped. It also
                        // runs without waiting for the saves storeTireSummary starts, so the flag
                        // reflects the fetch, not the save.
                        HistoryStore.getInstance().setHasSyncedTpms(vehicleId, true);
                        return true;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After this sets the flag to false, onErrorReturnItem turns the error
                        // into a single false, so subscribers never receive onError.
                        HistoryStore.getInstance().setHasSyncedTpms(vehicleId, false);
                    }
                })
                .onErrorReturnItem(false);
    }

    @Override
    public void storeTireSummary(TpmsHistoryDTO dto, @NonNull String vehicleId, @NonNull String userId) {
        // combineLatest waits for all six saves to emit, then yields true only if all six report
        // true. SilentObserver drops that result, so a failed save never reaches the caller.
        Observable.combineLatest(
                repository.saveTpmsRT1MList(vehicleId, userId, dto.original.oneMinute),
                repository.saveRT5MList(vehicleId, userId, dto.original.fiveMinute),
                repository.saveRT30MList(vehicleId, userId, dto.original.thirtyMinute),
                repository.saveTrendList(vehicleId, userId, dto.original.oneMinute),
                repository.saveTrend5MList(vehicleId, userId, dto.trend.fiveMinute),
                repository.saveTrend30MList(vehicleId, userId, dto.trend.thirtyMinute),
                new Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull Boolean b1,
                                         @io.reactivex.annotations.NonNull Boolean b2,
                                         @io.reactivex.annotations.NonNull Boolean b3,
                                         @io.reactivex.annotations.NonNull Boolean b4,
                                         @io.reactivex.annotations.NonNull Boolean b5,
                                         @io.reactivex.annotations.NonNull Boolean b6) throws Exception {
                        return b1 && b2 && b3 && b4 && b5 && b6;
                    }
                }
        ).compose(Transformers.<Boolean>async()).subscribe(new SilentObserver<Boolean>());
    }
}
