/*
 * Tracks one vehicle's battery voltage from live vehicle-info updates. It keeps the last reported
 * voltage and a cached maximum, and stores one sample per minute in a realtime series repository.
 * onVehicleAdd stores the vehicle, onPostVehicleAdded starts the charger watch and loads the
 * stored last voltage, attach subscribes to updates, and detach or onVehicleRemove end those
 * streams through three subjects. Each charger disconnection evaluates the last 24 hours and 30
 * days of samples, may send a notice gated on hasZus() or a battery subscription, and uploads
 * cached samples. checkHistory turns the 30-day series plus the newest unsaved reading into a
 * warning state.
 */
package us.tallerio.zus.history.voltage.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.app.domain.interfactor.VehicleUpdateManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.history.util.UploadTimeTracker;
import us.tallerio.zus.history.voltage.data.VoltageCache;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdate;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecord;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.DailyVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.PeriodVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.VoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.util.VoltagePreferences;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.BatteryReplaceFragment;
import us.tallerio.zus.history.voltage.realtime.repository.VoltageRepositoryImpl;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningState;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;

/**
 * Implements VoltageHistoryManager for a single vehicle; onVehicleAdd must run before any other
 * member, because nearly every method reads the vehicle through getVehicleId, hasZus or
 * hasCharger.
 */
public class VoltageHistoryPresenter implements VoltageHistoryManager {

    /**
     * Assigned only in onVehicleAdd and null until then.
     */
    private Vehicle vehicle;

    /**
     * Ends both attach subscriptions; emitted, together with the other two subjects, by detach and
     * onVehicleRemove.
     */
    private final Subject<RxVoid> detachSubject = PublishSubject.create();
    /**
     * Ends the device-count watch that observeGeneralCharger starts when no charger exists yet.
     */
    private final Subject<RxVoid> deviceDetachSubject = PublishSubject.create();
    /**
     * Ends the charger-disconnection watch.
     */
    private final Subject<RxVoid> chargerDetachSubject = PublishSubject.create();

    /**
     * Stays null until the cache lookup in subscribeLastVoltage delivers a record or fails; while
     * it is null, updateVoltage skips the persistent write.
     */
    private VoltageLastUpdate lastVoltageRecord = null;
    /**
     * Loaded lazily by checkMaxVoltage and then kept in memory; set to the fetched wrapper only
     * when nothing is cached yet.
     */
    private VoltageMaxWrapper maxVoltageRecord = null;

    private VoltageCache voltageCache = new VoltageCache();
    private VoltageRepositoryImpl realtimeVoltageRepository = new VoltageRepositoryImpl();

    @Inject
    private SubscriptionRepository subscriptionRepository;
    @Inject
    private AccountManager accountProvider;

    /**
     * Newest reading seen by updateVoltage; checkHistory appends it so the summary includes a
     * value that may not be in the per-minute series yet.
     */
    private LocalVoltage localVoltage = new LocalVoltage();

    /**
     * The Disposable is dropped and the subscription is not tied to any detach subject, so every
     * emission from the cache overwrites lastVoltageRecord.
     */
    @SuppressLint("CheckResult")
    private void subscribeLastVoltage() {
        voltageCache.lastVoltageUpdate(getVehicleId())
                .subscribe(this::setLastVoltageRecord, this::onLastVoltageError);
    }

    private void setLastVoltageRecord(VoltageLastUpdate voltageLastUpdate) throws Exception {
        this.lastVoltageRecord = voltageLastUpdate;
    }

    private void onLastVoltageError(Throwable throwable) throws Exception {
        // An empty record replaces null on failure, so updateVoltage can still start persisting
        // readings.
        lastVoltageRecord = VoltageLastUpdate.createEmpty(getVehicleId());
    }

    private boolean hasZus() {
        return vehicle.hasGeneralZus();
    }

    private boolean hasCharger() {
        return vehicle.hasGeneralCharger();
    }

    @Override
    public void checkVoltageCache() {
        // Only a vehicle with a general charger has cached samples to upload; the upload itself is
        // further throttled by UploadTimeTracker.
        if (hasCharger()) {
            uploadVoltageCache();
        }
    }

    @Override
    @Deprecated
    public Observable<List<VoltageRecord>> getHistoryFromServer(int queryDays) {
        return voltageCache.listAllHistoryFromServer(getVehicleId(), queryDays);
    }

    @Override
    public Observable<List<VoltageRecord>> getHistoryFromLocal(int queryDays) {
        return voltageCache.listLastHistoryFromLocal(getVehicleId(), queryDays);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getTimelineHistory(long startTime, long endTime) {
        return realtimeVoltageRepository.getTimelineVoltageHistory(getVehicleId(), getUserId(), startTime, endTime);
    }

    @Override
    public Observable<VoltageRealTimeSeries> getRealTimeHistory(long startTime, long endTime) {
        return realtimeVoltageRepository.getRealtimeVoltageHistory(getVehicleId(), getUserId(), startTime, endTime);
    }

    /**
     * Called once per minute by attach with the largest positive voltage in that window.
     */
    private void recordRealtimeVoltage(float voltage) {
        realtimeVoltageRepository.recordRealtimeVoltage(getVehicleId(), getUserId(), voltage);
    }

    /**
     * combineLatest emits only after all four sources have emitted once, and again whenever any of
     * them emits later, so each combined emission refreshes the trend state and may produce one
     * warning.
     */
    private void pushVoltageWarnings() {
        Observable<VoltageRealTimeSeries> last24HoursObservable = realtimeVoltageRepository.getLast24HoursVoltage(getVehicleId(), getUserId());
        Observable<VoltageRealTimeSeries> last30DaysObservable = realtimeVoltageRepository.getLast30DaysVoltage(getVehicleId(), getUserId());

        Observable<Long> last24HoursPushDateObs = realtimeVoltageRepository.getPushRecordDate(getVehicleId(), getUserId(), DataType.TYPE_24_HOURS.getType());
        Observable<Long> last30DaysPushDateObs = realtimeVoltageRepository.getPushRecordDate(getVehicleId(), getUserId(), DataType.TYPE_30_DAYS.getType());

        Observable.combineLatest(last24HoursPushDateObs, last30DaysPushDateObs,
                last24HoursObservable, last30DaysObservable,
                new Function4<Long, Long, VoltageRealTimeSeries, VoltageRealTimeSeries, VoltageWarning>() {
                    @Override
                    public VoltageWarning apply(@NonNull Long last24HoursPushDate,
                                                @NonNull Long last30DaysPushDate,
                                                @NonNull VoltageRealTimeSeries last24HoursSeries,
                                                @NonNull VoltageRealTimeSeries last30DaysSeries) {
                        // Runs on every combined emission, even when both warnings were already
                        // pushed today, so the stored trend state stays current.
                        notifyTrendState(last30DaysSeries);

                        return buildWarning(last24HoursPushDate, last30DaysPushDate, last24HoursSeries, last30DaysSeries);
                    }

                    // A series already pushed today is skipped; the 30-day trend takes precedence.
                    @android.support.annotation.NonNull
                    private VoltageWarning buildWarning(@NonNull Long last24HoursPushDate,
                                                        @NonNull Long last30DaysPushDate,
                                                        @NonNull VoltageRealTimeSeries last24HoursSeries,
                                                        @NonNull VoltageRealTimeSeries last30DaysSeries) {
                        // Push dates are stored per series and compared with this value; the Long
                        // parameters are unboxed for the != test, so the numbers are compared, not
                        // object identity.
                        long todayZeroTime = TimeUtils.getZeroTimestamp();
                        // The 30-day trend wins when both qualify. Example: neither series pushed
                        // today, the trend warns and the day is out of range, so only the 30-day
                        // warning is returned. On a later disconnect that day the 30-day date
                        // equals today, and the daily check is reached.
                        if (!last30DaysSeries.isEmpty() && last30DaysPushDate != todayZeroTime) {
                            PeriodVoltageSummary summary = new PeriodVoltageSummary(last30DaysSeries);
                            if (summary.trendWarning) {
                                // For a trend warning the logged value is the trend percentage.
                                return new VoltageWarning(summary.getWarningMessage(), summary.getWarningType(), summary.trendPercent);
                            }
                        }
                        if (!last24HoursSeries.isEmpty() && last24HoursPushDate != todayZeroTime) {
                            DailyVoltageSummary dailySummary = new DailyVoltageSummary(last24HoursSeries);
                            if (dailySummary.outOfRange) {
                                // For a daily warning the logged value is the day's maximum
                                // voltage.
                                return new VoltageWarning(dailySummary.getWarningMessage(), dailySummary.getWarningType(), dailySummary.maxVoltage);
                            }
                        }
                        // The default constructor leaves message null, which onNext treats as no
                        // warning.
                        return new VoltageWarning();
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<VoltageWarning>() {

                    @Override
                    public void onNext(@NonNull VoltageWarning voltageWarning) {
                        // The push date is recorded right after sendWarning is called. This
                        // happens before its asynchronous subscription check finishes, and whether
                        // or not that check lets the notice through.
                        if (!TextUtils.isEmpty(voltageWarning.message)) {
                            sendWarning(voltageWarning);

                            // getTypeKey returns the same DataType key that getPushRecordDate
                            // reads, so the next buildWarning sees today's date for this series
                            // and skips it.
                            realtimeVoltageRepository.recordWarningPushDate(getVehicleId(), getUserId(), voltageWarning.getTypeKey())
                                    .subscribe(new SimpleSingleObserver<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Updates the stored trend state for the vehicle and shows the battery alert. A non-empty
     * series is required, and so is hasZus() or an active battery subscription.
     */
    private void notifyTrendState(final VoltageRealTimeSeries series) {
        if (series.isEmpty()) {
            return;
        }

        // ZUS owners always qualify; everyone else needs a battery subscription
        Observable.just(hasZus())
                .switchMap(isZusUser -> {
                    if (isZusUser) {
                        return Observable.just(true);
                    }
                    return subscriptionRepository.getSubscriptionInfoAsync()
                            .map(SubscriptionStatus::isBatterySubscribed);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean hasSubscription) {
                        if (!hasSubscription) {
                            return;
                        }

                        // Builds its own summary of the same series instead of reusing the one in
                        // buildWarning.
                        PeriodVoltageSummary summary = new PeriodVoltageSummary(series);

                        if (!VoltagePreferences.getInstance().isTrendStateWarning(getVehicleId()) && summary.trendWarning) {
                            // 由正常到Warning，推送一次Alert
                            VoltagePreferences.getInstance().setShowTrendWarningAlert(getVehicleId(), true);
                        }

                        // Written on every pass, including false, so a return to normal resets the
                        // state and a later change back to warning sets the alert flag again.
                        VoltagePreferences.getInstance().setTrendState(getVehicleId(), summary.trendWarning);

                        // show alert
                        if (AppStateWatcher.INSTANCE.isAppForeground()) {
                            BatteryReplaceFragment.alert(ZusApplication.getInstance(), VoltageHistoryPresenter.this.getVehicleId());
                        }
                    }
                });
    }

    /**
     * Uses the same hasZus-or-subscription gate as notifyTrendState before posting the notice.
     */
    private void sendWarning(final VoltageWarning warning) {
        Observable.just(hasZus())
                .switchMap(isZusUser -> {
                    if (isZusUser) {
                        return Observable.just(true);
                    }
                    return subscriptionRepository.getSubscriptionInfoAsync()
                            .map(SubscriptionStatus::isBatterySubscribed);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean hasSubscription) {
                        if (!hasSubscription) {
                            return;
                        }

                        NoticeManager.getInstance().sendZusVoltageWarning(
                                getVehicleId(),
                                vehicle.getName(),
                                warning.message,
                                warning.warningType);

                        // The tracking event is logged only when the notice was actually sent.
                        logWarning(warning);
                    }
                });
    }

    private void logWarning(final VoltageWarning warning) {
        // getEventName maps TYPE_24_HOURS to one event name and every other type to the 30-day
        // name.
        TrackingEvents.batterySendAbnormalNotification
                .buildLogicEvent()
                .putValue("status", warning.getEventName())
                .putValue("vehicleId", getVehicleId())
                .putValue("message", warning.message)
                .putValue("value", warning.value)
                .log();
    }

    /**
     * Uploads the cached realtime voltages to the server when the upload tracker allows it.
     */
    private void uploadVoltageCache() {
        // The upload time is stamped before the upload starts, so the throttle window begins even
        // if the upload later fails. The creator id is "" when the vehicle has no voltage creator.
        if (UploadTimeTracker.getInstance().canUploadVoltage()) {
            UploadTimeTracker.getInstance().updateVoltageTime();
            realtimeVoltageRepository.uploadRealTimeCache(getVehicleId(), getUserId(), getVoltageCreatorId());
        }
    }

    @Override
    public Observable<VoltageWarningState> checkHistory() {
        // Errors anywhere in the chain become a default VoltageWarningState instead of reaching
        // the caller.
        return realtimeVoltageRepository.getLast30DaysVoltage(getVehicleId(), getUserId())
                .compose(Transformers.<VoltageRealTimeSeries>async())
                .map(this::buildHistoryItem)
                .map(VoltageHistoryPresenter::toVoltageResult)
                .onErrorReturnItem(new VoltageWarningState());
    }

    private VoltageSummary buildHistoryItem(VoltageRealTimeSeries series) throws Exception {
        // Mutates the series it receives. Example: an empty 30-day series with a local reading of
        // 12.6 gets one point, so a PeriodVoltageSummary is built instead of the empty summary.
        if (!localVoltage.isEmpty()) {
            series.appendRealTimeVoltage(localVoltage.voltage, localVoltage.timestamp);
        }

        if (series.isEmpty()) {
            return VoltageSummary.createEmpty();
        }
        return new PeriodVoltageSummary(series);
    }

    private static VoltageWarningState toVoltageResult(VoltageSummary summary) throws Exception {
        // An empty summary maps to the same default state used on error.
        if (summary.isEmpty()) {
            return new VoltageWarningState();
        }

        return new VoltageWarningState(summary);
    }

    private void checkMaxVoltage(float voltage) {
        // The repository is queried when no maximum is cached, when the cached one reports a day
        // change, or when isMaxVoltage(voltage) reports true for the new reading.
        if (maxVoltageRecord == null || maxVoltageRecord.isCrossDay() || maxVoltageRecord.isMaxVoltage(voltage)) {
            realtimeVoltageRepository.getMaxVoltage(getVehicleId())
                    .compose(Transformers.<VoltageMaxWrapper>async())
                    .doOnNext(wrapper -> applyMaxVoltage(voltage, wrapper))
                    .subscribe(new SimpleObserver<VoltageMaxWrapper>() {
                        @Override
                        public void onNext(VoltageMaxWrapper voltageMaxWrapper) {

                        }
                    });
        }
    }

    /**
     * The fetched wrapper is adopted only if nothing is cached; otherwise the cached wrapper is
     * compared with the new voltage.
     */
    private void applyMaxVoltage(final float voltage, VoltageMaxWrapper wrapper) throws Exception {
        if (maxVoltageRecord == null) {
            maxVoltageRecord = wrapper;
        }

        if (maxVoltageRecord.isMaxVoltage(voltage)) {
            realtimeVoltageRepository.recordMaxVoltage(getVehicleId(), voltage)
                    .subscribe(new SimpleSingleObserver<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean aBoolean) {
                            // The in-memory maximum changes only after the repository reports
                            // success, so a failed write leaves the cache as it was.
                            maxVoltageRecord.setVoltage(voltage);
                        }
                    });
        }
    }

    @Override
    public Observable<Float> getLastUpdateVoltage() {
        // -1 is returned on any error, which callers can tell apart from real positive voltages.
        return voltageCache.lastVoltageUpdate(getVehicleId())
                .map(VoltageLastUpdate::getVoltage)
                .onErrorReturnItem(-1F);
    }

    private void updateVoltage(float voltage) {
        // The stored record is updated and persisted only when isVoltageChanged reports a change;
        // localVoltage is updated in every case, even while lastVoltageRecord is still null.
        if (lastVoltageRecord != null && lastVoltageRecord.isVoltageChanged(voltage)) {
            lastVoltageRecord.setVoltage(voltage);
            lastVoltageRecord.updateRecordTime();
            voltageCache.updateLastVoltage(getVehicleId(), lastVoltageRecord).subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {

                }
            });
        }
        localVoltage.record(voltage);
    }

    @Override
    public Observable<Boolean> syncVoltageSummary() {
        return realtimeVoltageRepository.syncVoltageSummary(getVehicleId(), getUserId());
    }

    private String getVehicleId() {
        return vehicle.getId();
    }

    private String getUserId() {
        return accountProvider.getLatestUserId();
    }

    private String getVoltageCreatorId() {
        Device voltageCreator = vehicle.getVoltageCreator();
        // Falls back to an empty id when the vehicle has no voltage creator.
        return voltageCreator != null ? voltageCreator.getId() : "";
    }

    @Override
    public void attach(final VehicleUpdateManager vehicleUpdateManager) {
        // This stream waits one second per update and keeps only updates with a voltage available;
        // it feeds the stored last voltage and localVoltage.
        vehicleUpdateManager
                .vehicleInfoUpdates()
                .takeUntil(detachSubject)
                .delay(1, TimeUnit.SECONDS)
                .filter(VehicleInfo::isVoltageAvailable)
                .subscribe(new SimpleObserver<VehicleInfo>() {
                    @Override
                    public void onNext(@NonNull VehicleInfo vehicleInfo) {
                        updateVoltage(vehicleInfo.getVoltage());
                    }
                });

        // This second stream ignores isVoltageAvailable and samples by time: each one-minute
        // buffer yields at most one stored sample.
        vehicleUpdateManager.vehicleInfoUpdates()
                .takeUntil(detachSubject)
                .map(new Function<VehicleInfo, Float>() {
                    @Override
                    public Float apply(VehicleInfo vehicleInfo) throws Exception {
                        return vehicleInfo.getVoltage();
                    }
                })
                // 时间间隔：1分钟
                .buffer(1, TimeUnit.MINUTES)
                .filter(new Predicate<List<Float>>() {
                    @Override
                    public boolean test(List<Float> voltages) throws Exception {
                        // Only the last reading of the window decides. Example: [0, 12.4, 12.7,
                        // 12.5] passes because 12.5 is positive and records 12.7, while [12.6, 0]
                        // is dropped entirely. Empty buffers from quiet minutes are discarded
                        // here.
                        return voltages.size() > 0 && voltages.get(voltages.size() - 1) > 0;
                    }
                })
                .map(voltages -> Collections.max(voltages))
                .filter(new Predicate<Float>() {
                    @Override
                    public boolean test(Float voltage) throws Exception {
                        return voltage > 0;
                    }
                })
                .subscribe(new SimpleObserver<Float>() {
                    @Override
                    public void onNext(@NonNull Float voltage) {
                        recordRealtimeVoltage(voltage);

                        checkMaxVoltage(voltage);
                    }
                });
    }

    @Override
    public void detach(VehicleUpdateManager vehicleUpdateManager) {
        // The parameter is not used; all three subjects fire, and because PublishSubject does not
        // replay, a later attach or observeGeneralCharger subscribes without being cut off at
        // once.
        detachSubject.onNext(RxVoid.INSTANCE);
        chargerDetachSubject.onNext(RxVoid.INSTANCE);
        deviceDetachSubject.onNext(RxVoid.INSTANCE);
    }

    @Override
    public void onVehicleAdd(@android.support.annotation.NonNull Vehicle vehicle, boolean fromBackground) {
        // Only stores the vehicle; no streams start until onPostVehicleAdded.
        this.vehicle = vehicle;
    }

    @Override
    public void onPostVehicleAdded() {
        // Both calls read the vehicle, so this must follow onVehicleAdd.
        observeGeneralCharger();
        subscribeLastVoltage();
    }

    @Override
    public void onVehicleRemove(@android.support.annotation.NonNull Vehicle vehicle) {
        // Same teardown as detach.
        detachSubject.onNext(RxVoid.INSTANCE);
        chargerDetachSubject.onNext(RxVoid.INSTANCE);
        deviceDetachSubject.onNext(RxVoid.INSTANCE);
    }

    /**
     * With a charger present, each disconnection is handled; without one, the device count is
     * watched until a charger appears, and then the method re-enters itself to switch to the
     * charger watch.
     */
    private void observeGeneralCharger() {
        Device charger = vehicle.getDeviceManager().getGeneralCharger();
        if (charger != null) {
            charger.becomeDisconnected()
                    .takeUntil(chargerDetachSubject)
                    .compose(Transformers.<Device>async())
                    .subscribe(new SimpleObserver<Device>() {
                        @Override
                        public void onNext(@NonNull Device device) {
                            onChargerDisconnected();
                        }
                    });
        } else {
            vehicle.getDeviceManager()
                    .deviceCountChanges()
                    .takeUntil(deviceDetachSubject)
                    .distinctUntilChanged()
                    .compose(Transformers.<Integer>async())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // A count of zero cannot include a charger, and hasCharger confirms
                            // one was actually added, not some other device.
                            if (integer != 0 && hasCharger()) {
                                // The count watch is ended before the method re-enters itself. The
                                // new subscription is not cancelled by this emission, because
                                // PublishSubject delivers only to current subscribers.
                                deviceDetachSubject.onNext(RxVoid.INSTANCE);
                                observeGeneralCharger();
                            }
                        }
                    });
        }
    }

    /**
     * pushVoltageWarnings and uploadVoltageCache do not read localVoltage, so clearing it right
     * after they start does not affect them. Later checkHistory calls then stop appending a
     * reading from before the disconnect.
     */
    private void onChargerDisconnected() {
        if (hasCharger()) {
            pushVoltageWarnings();
            uploadVoltageCache();

            localVoltage.clear();
        }
    }

    /**
     * A null message marks no warning; getTypeKey dereferences warningType and is only called
     * after a non-empty message is checked.
     */
    private class VoltageWarning {
        public String message;
        public DataType warningType;
        public float value;

        VoltageWarning() {
        }

        VoltageWarning(String message, DataType type, float value) {
            this.message = message;
            this.warningType = type;
            this.value = value;
        }

        String getTypeKey() {
            return warningType.getType();
        }

        String getEventName() {
            return warningType == DataType.TYPE_24_HOURS ? "last24HoursTooLow" : "30DaysTrendAbnormal";
        }
    }

    /**
     * A voltage of exactly zero means no reading; clear resets only the voltage and leaves the old
     * timestamp in place.
     */
    private final class LocalVoltage {
        public float voltage;
        public long timestamp;

        public void clear() {
            voltage = 0;
        }

        public boolean isEmpty() {
            return voltage == 0;
        }

        public float getVoltage() {
            return voltage;
        }

        /**
         * Recording a voltage of 0 leaves the holder reporting empty, so checkHistory will not
         * append it.
         */
        void record(float voltage) {
            this.voltage = voltage;
            this.timestamp = TimeUtils.getGMTTimestamp();
        }
    }

}
