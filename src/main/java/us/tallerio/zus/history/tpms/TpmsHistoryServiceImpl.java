/*
 * Records tire-pressure frames for the current vehicle and builds per-tire summaries that include
 * a slow-leak rate. startRecord subscribes twice to the stream given to setTireFrameSource: one
 * path samples once a minute and passes each available tire to HistoryService.record, and the
 * other keeps the newest non-default reading per tire in LatestTireCache. stopRecord emits on both
 * stop subjects to end those subscriptions, may upload the real-time cache, and empties
 * LatestTireCache. checkHistory merges that cache into the repository result and adds leak figures
 * per tire. Vehicle and user ids come from the last added vehicle and from AccountManager.
 */
package us.tallerio.zus.history.tpms;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.history.tpms.model.TireList;
import us.tallerio.zus.history.tpms.presentation.ui.util.TireDisplayFormat;
import us.tallerio.zus.history.tpms.presentation.ui.util.WarningEvaluator;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoBO;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoList;
import us.tallerio.zus.history.tpmsv2.model2.TpmsRealtimeInfo;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.history.tpmsv2.repository.HistoryService;
import us.tallerio.zus.history.util.UploadTimeTracker;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rx.SimpleObserver;

public class TpmsHistoryServiceImpl implements TpmsHistoryService {

    @Inject
    private HistoryService historyRepository;
    @Inject
    AccountManager accountManager;

    /**
     * Emitting on this ends the recordTires chain through takeUntil; a PublishSubject reaches only
     * subscribers already attached, so it affects chains started before the emission.
     */
    private final Subject<RxVoid> recordStopSignal = PublishSubject.create();
    /**
     * Ends the cacheLatestTires chain in the same way, independently of the record chain.
     */
    private final Subject<RxVoid> cacheStopSignal = PublishSubject.create();
    private Observable<TireFrameDO> tireFrameSource;
    /**
     * Set by onVehicleAdd and read for ids, tracking events and TPMS config; onVehicleRemove does
     * not clear it.
     */
    private Vehicle vehicle;

    /**
     * Shared between the io-thread cache subscription and buildHistorySummary, so access goes
     * through its synchronized methods or a lock on the instance.
     */
    private LatestTireCache latestTireCache = new LatestTireCache();

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isUserVisible) {
        this.vehicle = vehicle;
    }

    @Override
    public void onPostVehicleAdded() {
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // Stops both subscriptions and clears the cache before the source is dropped; stopRecord
        // still reads vehicle, which stays set.
        stopRecord();
        tireFrameSource = null;
    }

    @Override
    public void setTireFrameSource(Observable<TireFrameDO> frameSource) {
        this.tireFrameSource = frameSource;
    }

    @Override
    public void startRecord() {
        // persist at most one frame per minute
        Observable<TireFrameDO> recordTireFrameSource = tireFrameSource
                .sample(1L, TimeUnit.MINUTES)
                .observeOn(Schedulers.io())
                .filter(new Predicate<TireFrameDO>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull TireFrameDO tfdo) throws Exception {
                        return tfdo.isFrameAvailable();
                    }
                });

        // Each call starts new subscriptions on tireFrameSource, and they end only when stopRecord
        // emits the stop signals.
        recordTires(recordTireFrameSource);
        cacheLatestTires();
        TrackingEvents.tireRecordStart.buildLogicEvent(vehicle).log();
    }

    @Override
    public void stopRecord() {
        recordStopSignal.onNext(RxVoid.INSTANCE);
        cacheStopSignal.onNext(RxVoid.INSTANCE);
        // UploadTimeTracker gates the upload, and its time is updated before the upload call, so
        // the next stopRecord checks against this moment.
        if (UploadTimeTracker.getInstance().canUploadTire()) {
            UploadTimeTracker.getInstance().updateTireTime();
            historyRepository.uploadRealTimeCache(getVehicleId(), getUserId());
        }
        // Cleared so a later checkHistory does not merge readings left over from the stopped
        // session.
        latestTireCache.clear();
        TrackingEvents.tireRecordStop.buildLogicEvent(vehicle).log();
    }

    private String getVehicleId() {
        return vehicle.getId();
    }

    private String getUserId() {
        return accountManager.getLatestUserId();
    }

    @Override
    public Observable<TireList> getLatestTirePackageBO() {
        return historyRepository.getLastHistory(getVehicleId(), getUserId())
                .map(new Function<List<SingleTireDO>, TireList>() {
                    @Override
                    public TireList apply(@io.reactivex.annotations.NonNull List<SingleTireDO> list) throws Exception {
                        return new TireList(list);
                    }
                });
    }

    private void cacheLatestTires() {
        // Uses the unsampled stream, so the cache follows every available frame while the record
        // path keeps at most one per minute.
        tireFrameSource
                .takeUntil(cacheStopSignal)
                .observeOn(Schedulers.io())
                .filter(new Predicate<TireFrameDO>() {
                    @Override
                    public boolean test(TireFrameDO tfdo) throws Exception {
                        return tfdo.isFrameAvailable();
                    }
                })
                .flatMap(new Function<TireFrameDO, ObservableSource<SingleTireDO>>() {
                    @Override
                    public ObservableSource<SingleTireDO> apply(TireFrameDO tfdo) throws Exception {
                        return Observable.fromIterable(tfdo.getTireListClockwise());
                    }
                })
                .filter(new Predicate<SingleTireDO>() {
                    @Override
                    public boolean test(SingleTireDO stdo) throws Exception {
                        // Default entries are skipped, so they never replace a real reading stored
                        // for that index.
                        return !stdo.isSingleTireDefault();
                    }
                })
                .subscribe(new Consumer<SingleTireDO>() {
                    @Override
                    public void accept(SingleTireDO stdo) throws Exception {
                        latestTireCache.update(stdo);
                    }
                });
    }

    private void recordTires(Observable<TireFrameDO> observable) {
        observable
                .takeUntil(recordStopSignal)
                .flatMap(new Function<TireFrameDO, ObservableSource<SingleTireDO>>() {
                    @Override
                    public ObservableSource<SingleTireDO> apply(@io.reactivex.annotations.NonNull TireFrameDO tfdo) throws Exception {
                        return Observable.fromIterable(tfdo.getTireListClockwise());
                    }
                }).filter(new Predicate<SingleTireDO>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull SingleTireDO stdo) throws Exception {
                        // The record path filters on isSingleTireAvaliable, a different check from
                        // the cache path's isSingleTireDefault.
                        return stdo.isSingleTireAvaliable();
                    }
                }).subscribe(new SimpleObserver<SingleTireDO>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SingleTireDO stdo) {
                        // Ids are read at each write, so they follow the current vehicle field and
                        // the latest user id.
                        historyRepository.record(stdo, getVehicleId(), getUserId());
                    }
                });
    }

    @Override
    public Observable<TireTimeline> getTpmsOriginalInfo(int tireIndex, long fromTime, long toTime) {
        return historyRepository.getTpmsOriginalHistory(getVehicleId(), getUserId(), tireIndex, fromTime, toTime);
    }

    @Override
    public Observable<TireTimeline> getTimeline(int tireIndex, long fromTime, long toTime) {
        return historyRepository.getTimeline(getVehicleId(), getUserId(), tireIndex, fromTime, toTime);
    }

    @Override
    public Observable<TireHistory> getTpmsAccurateInfo(int tireIndex, long fromTime, long toTime) {
        return historyRepository.getAccurateTempHistory(getVehicleId(), getUserId(), tireIndex, fromTime, toTime);
    }

    @Override
    public Observable<Boolean> syncTireSummary() {
        // A vehicle that HistoryStore already marks as synced yields true at once, without calling
        // the repository.
        if (HistoryStore.getInstance().hasSyncedTpms(getVehicleId())) {
            return Observable.just(true);
        } else {
            return historyRepository.syncTireSummary(getVehicleId(), getUserId());
        }
    }

    @Override
    public Observable<TpmsInfoList> checkHistory() {
        return historyRepository
                .checkHistory(getVehicleId(), getUserId())
                .map(this::buildHistorySummary);
    }

    private TpmsInfoList buildHistorySummary(TpmsRealtimeInfo tri) throws Exception {
        // Locking the cache object uses the same monitor as its synchronized methods, so no update
        // can land between the emptiness check and the merge of the live array.
        synchronized (latestTireCache) {
            if (!latestTireCache.isEmpty()) {
                tri.updateRTSingleTireDOs(latestTireCache.getSingleTireDOs());
            }
        }

        // TireInfoManager builds one item per tire from the merged latest tire list, using the
        // vehicle's TPMS configuration.
        List<TpmsInfoBO> tpmsInfoBOList = new TireInfoManager(vehicle.getVehicleConfigManager().getTpmsConfigManager())
                .getTireInfoItemList(tri.getLatestTireDOs());

        // Items are paired with getTpmsAccurateInfos by position, so that list needs at least as
        // many entries, in the same tire order.
        for (int i = 0; i < tpmsInfoBOList.size(); i++) {
            TireHistory th = tri.getTpmsAccurateInfos().get(i);
            // With no history only the warning is cleared; the slow-leak value and highest-time
            // fields keep whatever the item already holds.
            if (th.isEmpty()) {
                tpmsInfoBOList.get(i).setSlowLeakWarning(false);
            } else {
                float slowLeakRate = computeSlowLeakRate(th);
                boolean slowLeakWarning = WarningEvaluator.isSlowLeaking(slowLeakRate);
                tpmsInfoBOList.get(i).setSlowLeakValue(slowLeakRate);
                tpmsInfoBOList.get(i).setSlowLeakWarning(slowLeakWarning);
                tpmsInfoBOList.get(i).setSlowLeakHighestTime(th.getHighestPressure().getTimestamp());
            }
        }

        return new TpmsInfoList(tpmsInfoBOList);
    }

    // percentage change from the highest to the latest pressure
    private float computeSlowLeakRate(TireHistory th) {
        // Both pressures are converted to the user's unit before the comparison.
        float highest = convertPressure(th.getHighestPressure().getPressure());
        float latest = convertPressure(th.getLastestPressure().getPressure());

        // The rate is taken from the values after accuracyPressure, not from the converted values
        // alone.
        highest = TireDisplayFormat.accuracyPressure(highest);
        latest = TireDisplayFormat.accuracyPressure(latest);

        float rate = 0;
        // Example: highest 250 and latest 240 give (240 - 250) / 250 * 100 = -4. A zero highest
        // skips the division: a nonzero latest gives -100, and both zero leave 0.
        if (Float.compare(highest, 0) != 0) {
            rate = (latest - highest) / highest * 100;
        } else if (Float.compare(latest, 0) != 0) {
            rate = -100;
        }
        return rate;
    }

    private float convertPressure(float upValue) {
        // Converts a stored pressure into the unit chosen in the user's settings, through the
        // vehicle's TPMS config manager.
        return vehicle.getVehicleConfigManager().getTpmsConfigManager().getPressureAccordingToUserSettings(upValue);
    }

    /**
     * Keeps the newest reading per tire index in a SparseArray, and every method locks the cache
     * instance.
     */
    private final class LatestTireCache {
        SparseArray<SingleTireDO> tires = new SparseArray<>();

        public synchronized void update(SingleTireDO stdo) {
            // Stamps the passed object with the current GMT time at caching, then replaces any
            // earlier entry for the same index.
            stdo.setTimestamp(TimeUtils.getGMTTimestamp());
            tires.put(stdo.getIndex(), stdo);
        }

        public synchronized SparseArray<SingleTireDO> getSingleTireDOs() {
            // Returns the live array, not a copy, so a caller reading it while updates may arrive
            // must hold the cache's lock, as buildHistorySummary does.
            return tires;
        }

        public synchronized void clear() {
            tires.clear();
        }

        public synchronized boolean isEmpty() {
            return tires == null || tires.size() == 0;
        }
    }
}
