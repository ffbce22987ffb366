/*
 * Implements VoltageRepository over a local VoltageRealTimeRepository and a VoltageApiClient, both
 * made by the constructor. History reads are served by the local store. uploadRealTimeCache sends
 * cached points; when the server replies true it saves the newest point's time and deletes the
 * cache up to it. syncVoltageSummary fetches the server summary, clears local data, writes three
 * point series and stores the outcome in HistoryStore. Transformers.async is applied to the
 * upload, the max voltage write and the sync.
 */
package us.tallerio.zus.history.voltage.realtime.repository;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.model.VoltageResponse;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.history.voltage.realtime.util.VoltageRecordFactory;
import us.tallerio.zus.rx.RetryWithDelay;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class VoltageRepositoryImpl implements VoltageRepository {
    /**
     * Passed as the two limits of queryVoltageSummary for the range, 24-hour and 30-day queries;
     * the timeline query passes 50 and 200 instead.
     */
    private static final int REALTIME_SMALL_LIMIT = 100;
    private static final int REALTIME_MAX_LIMIT = 500;

    private final VoltageRealTimeRepository localStore;
    private final VoltageApiClient remoteApi;

    public VoltageRepositoryImpl() {
        this.localStore = new VoltageRealTimeRepository();
        this.remoteApi = new VoltageApiClient(PageInfo.EMPTY_INFO);
    }

    @Override
    public void recordRealtimeVoltage(@NonNull String vehicleId, @NonNull String temporalUserId, float voltage) {
        // Whether the reading is kept is decided inside saveVoltageIfHigher.
        localStore.saveVoltageIfHigher(vehicleId, temporalUserId, voltage);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getRealtimeVoltageHistory(@NonNull String vehicleId, @NonNull String userId, long startTime, long endTime) {
        return localStore.queryVoltageSummary(vehicleId, userId, startTime, endTime, REALTIME_SMALL_LIMIT, REALTIME_MAX_LIMIT);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getTimelineVoltageHistory(@NonNull String vehicleId, @NonNull String userId, long startTime, long endTime) {
        return localStore.queryVoltageSummary(vehicleId, userId, startTime, endTime, 50, 200);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getLast24HoursVoltage(@NonNull String vehicleId, @NonNull String temporalUserId) {
        // first is passed as the start time and second as the end time.
        Pair<Long, Long> last24hours = TimeUtils.getLast24HoursTimestamp();
        return getRealtimeVoltageHistory(vehicleId, temporalUserId, last24hours.first, last24hours.second);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getLast30DaysVoltage(@NonNull String vehicleId, @NonNull String temporalUserId) {
        Pair<Long, Long> last30Days = TimeUtils.getLast30DaysTimestamp();
        return getRealtimeVoltageHistory(vehicleId, temporalUserId, last30Days.first, last30Days.second);
    }

    @Override
    public void uploadRealTimeCache(@NonNull String vehicleId, @NonNull String userId, @NonNull String deviceId) {
        // Errors from the query or the map step go to RetryWithDelay(1, 1000), and SilentObserver
        // takes the final result. uploadVoltages subscribes to the HTTP call on its own, so a
        // failed upload does not reach this retry.
        localStore.queryVoltagePoints(vehicleId, userId)
                .compose(Transformers.async())
                .map(voltagePoints -> {
                    uploadVoltages(voltagePoints, vehicleId, deviceId);
                    return RxVoid.INSTANCE;
                })
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribe(new SilentObserver());
    }

    private void uploadVoltages(List<VoltagePoint> voltagePoints, String vehicleId, String deviceId) {
        // An empty list sends nothing and leaves the cache as it is.
        if (CollectionUtils.isEmpty(voltagePoints)) return;
        // The last point's time marks how far the upload reaches, so the list must end with its
        // newest point.
        long latestTime = voltagePoints.get(voltagePoints.size() - 1).time;
        remoteApi.uploadFullVoltage(vehicleId, voltagePoints, deviceId).compose(Transformers.async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean uploadSuccess) {
                        // Only a true reply saves the time and then deletes the cache up to it;
                        // false keeps the points for the next upload.
                        if (uploadSuccess) {
                            localStore.saveLatestUploadVoltageTime(latestTime, vehicleId);
                            localStore.deleteVoltageCache(latestTime, vehicleId);
                        }
                    }
                });
    }

    @Override
    public Observable<Long> getPushRecordDate(@NonNull String vehicleId, @NonNull String temporalUserId, @NonNull String deviceId) {
        return localStore.queryWarningPushTime(vehicleId, temporalUserId, deviceId);
    }

    @Override
    public Single<Boolean> recordWarningPushDate(@NonNull String vehicleId, @NonNull String userId, @NonNull String deviceId) {
        // Stores TimeUtils.getZeroTimestamp() rather than the moment of the call.
        long todayZeroTime = TimeUtils.getZeroTimestamp();
        return localStore.saveWarningPushRecord(vehicleId, userId, deviceId, todayZeroTime);
    }

    @Override
    public Observable<VoltageMaxWrapper> getMaxVoltage(@NonNull String vehicleId) {
        // When the store has no maximum for the vehicle, emits VoltageMaxWrapper.create(vehicleId)
        // instead of completing empty.
        return localStore.getMaxVoltage(vehicleId)
                .map(VoltageMaxWrapper::new)
                .defaultIfEmpty(VoltageMaxWrapper.create(vehicleId))
                .toObservable();
    }

    @Override
    public Single<Boolean> recordMaxVoltage(@NonNull String vehicleId, float voltageMax) {
        VoltageMaxDO doMax = VoltageRecordFactory.createVoltageMaxDO(vehicleId, voltageMax);
        return localStore.recordMaxVoltage(doMax).compose(Transformers.async());
    }

    @Override
    public Observable<Boolean> syncVoltageSummary(@NonNull String vehicleId, @NonNull String userId) {
        // Fetch, then sync if the summary has data, then store the result in HistoryStore. On any
        // error the flag is set to false and false is emitted, so subscribers never see an error.
        return remoteApi.fetchVoltageSummary(vehicleId)
                .compose(Transformers.async())
                .flatMap(this::syncWhenNeeded)
                .map(success -> markVoltageSynced(vehicleId, success))
                .doOnError(throwable -> markVoltageSyncFailed(vehicleId, throwable))
                .onErrorReturnItem(false);
    }

    private ObservableSource<Boolean> syncWhenNeeded(VoltageResponse voltageResponse) throws Exception {
        // A summary without an original section leaves local data untouched, and false is then
        // stored as the sync flag.
        if (voltageResponse.original != null) {
            return syncVoltageData(voltageResponse);
        }
        return Observable.just(false);
    }

    private static Boolean markVoltageSynced(String vehicleId, Boolean success) throws Exception {
        HistoryStore.getInstance().setHasSyncedVoltage(vehicleId, success);
        return success;
    }

    private static void markVoltageSyncFailed(String vehicleId, Throwable throwable) throws Exception {
        HistoryStore.getInstance().setHasSyncedVoltage(vehicleId, false);
    }

    private Observable<Boolean> syncVoltageData(VoltageResponse voltageResponse) {
        // combineLatest emits once all three saves have emitted. For example, results of true,
        // true and false give false.
        Observable<Boolean> allInOne = Observable.combineLatest(localStore.saveRealTimePoints(voltageResponse.vehicleId, voltageResponse.userId, voltageResponse.original.oneMinute),
                localStore.saveFiveMinutePoints(voltageResponse.vehicleId, voltageResponse.userId, voltageResponse.original.fiveMinute),
                localStore.saveThirtyMinutePoints(voltageResponse.vehicleId, voltageResponse.userId, voltageResponse.original.thirtyMinute),
                VoltageRepositoryImpl::allSynced);
        // The saves start only after clearLocalData completes, so old data is gone first; if
        // clearing fails, no save runs and the error goes to syncVoltageSummary's handlers.
        return localStore.clearLocalData().andThen(allInOne);
    }

    /**
     * Receives the one-minute, five-minute and thirty-minute save results, in that order, and is
     * true only if all three are true.
     */
    private static Boolean allSynced(Boolean max, Boolean interval, Boolean hours) throws Exception {
        return max && interval && hours;
    }
}
