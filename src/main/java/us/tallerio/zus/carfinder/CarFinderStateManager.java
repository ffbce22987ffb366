/*
 * Tracks one vehicle's car-finder life cycle. It reacts to engine events from the vehicle state
 * manager, locates and stores the parking spot, computes a CarFinderState from car and phone
 * positions, and runs a parking-time alarm. Each piece of state is pushed through a
 * BehaviorSubject, so late subscribers get the latest value, and three DisposeTriggers group the
 * subscriptions that onVehicleRemove tears down. onVehicleAdd must run first, since nearly every
 * method reads the vehicle or parkingDao set there. Alarms combine a one-second in-app ticker with
 * two keyed PollingManager tasks that fire notifications ten minutes before the trigger time and
 * at it.
 */
package us.tallerio.zus.carfinder;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.job.polling.PollingManager;
import us.tallerio.job.polling.Task;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.domain.interfactor.CarFinderManager;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.alarm.AlarmTask;
import us.tallerio.zus.carfinder.data.CarFinderRepository;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.carfinder.domain.CarDirectionTracker;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.carfinder.domain.ParkLocator;
import us.tallerio.zus.carfinder.domain.ParkingNotifier;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.DisposeTrigger;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.upload.UploadRepository;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.util.ResourceUtils;

public class CarFinderStateManager implements IVehicleStateManager.VehicleStateListener, CarFinderManager {
    /**
     * Suffixes appended to the vehicle id to build polling task keys, so each vehicle has its own
     * pair of alarm tasks; for example, id v1 gives v1_alarm_task_key_ten_mins.
     */
    private static final String alarmKeyTenMins = "_alarm_task_key_ten_mins";
    private static final String alarmKeyNow = "_alarm_task_key_now";
    @Inject
    private ParkLocator carDetector;
    @Inject
    private CarDirectionTracker indicator;
    @Inject
    private AccountManager accountManager;
    private CarFinderRepository parkingDao;
    private Vehicle vehicle;
    private Location carLocation;
    private Location peopleLocation;
    private CarFinderState state;
    private PollingManager taskScheduler = PollingManager.getInstance();
    /**
     * Starts true so the state is computed from the stored parking fix until the engine connects;
     * setConnected keeps it as the inverse of the connected flag.
     */
    private boolean carStopped = true;
    /**
     * Guards the engine callbacks: onEngineStart acts only while it is false, and onStopped and
     * onStopping act only while it is true.
     */
    private boolean engineStarted = false;
    /**
     * Serialized so the timer thread, asynchronous completions and the main thread can all emit; a
     * BehaviorSubject replays its latest value to each new subscriber.
     */
    private Subject<CarFinderState> stateSubject = BehaviorSubject.<CarFinderState>create().toSerialized();
    private Subject<Boolean> connectSubject = BehaviorSubject.<Boolean>create().toSerialized();
    private Subject<LastParking> parkingSubject = BehaviorSubject.<LastParking>create().toSerialized();
    private Subject<ParkingAlarm> parkingAlarmSubject = BehaviorSubject.<ParkingAlarm>create().toSerialized();
    private Subject<Object> alarmSubject = BehaviorSubject.create().toSerialized();
    /**
     * parkingBinder holds the connection watcher and the parking-creation calls, alarmBinder holds
     * the one-second alarm ticker, and addressBinder holds address lookups; onVehicleRemove
     * disposes all three.
     */
    private DisposeTrigger parkingBinder = new DisposeTrigger();
    private DisposeTrigger alarmBinder = new DisposeTrigger();
    private DisposeTrigger addressBinder = new DisposeTrigger();

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean justFlash) {
        // The vehicle and repository are set before anything else, because the address refresh and
        // the alarm calls below read both.
        this.vehicle = vehicle;
        parkingDao = VehicleParking.get(vehicle);
        refreshParkingAddress(parkingDao.getLastParking());
        parkingAlarmSubject.onNext(parkingDao.getParkingAlarm());
        // When justFlash is true, the stored alarm is checked and then either rescheduled or
        // cleared; otherwise only a tick is emitted and any scheduled tasks are left untouched.
        if (justFlash) {
            restoreAlarm();
        } else {
            notifyAlarm();
        }
    }

    @Override
    public void onPostVehicleAdded() {
        indicator.setDistanceUnit(accountManager.getUserConfigManager().getUserConfig().getCarFinderDistanceUnit());
        // Seeding false before subscribing makes the watcher's first value false, so the alarm is
        // removed only when a true arrives later.
        setConnected(false);
        connectChanges()
                .compose(parkingBinder.bind())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean connected) {
                        if (connected) {
                            removeAlarm();
                        }
                    }
                });
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        carDetector.stop();
        // Completing the subjects ends every observer stream before the binders dispose the
        // internal subscriptions and the stored parking data is cleared.
        stateSubject.onComplete();
        connectSubject.onComplete();
        alarmSubject.onComplete();
        parkingSubject.onComplete();
        parkingAlarmSubject.onComplete();
        parkingBinder.dispose();
        alarmBinder.dispose();
        addressBinder.dispose();
        removeAlarm();
        cancelNotifications();
        parkingDao.clearLocalData();
        parkingDao.remove();
    }

    //region Indicator

    @NonNull
    @Override
    public CarDirectionTracker getIndicator() {
        return indicator;
    }
    //endregion

    //region Alarm

    @Override
    public Single<ParkingAlarm> setParkingAlarm(final long delay) {
        // The trigger time is now plus delay; for example, a delay of 900000 ms puts the time-up
        // task 15 minutes out and the warning 5 minutes out. A delay of zero or less makes
        // scheduleAlarm throw after the alarm was saved, and doOnSuccess turns that into an error
        // on the returned Single.
        return parkingDao.saveParkingAlarm(delay, System.currentTimeMillis() + delay)
                .doOnSuccess(parkingAlarm -> publishAlarm(parkingAlarm));
    }

    /**
     * The alarm is published before scheduling, so observers see it even if scheduling throws.
     */
    private void publishAlarm(ParkingAlarm alarm) throws Exception {
        parkingAlarmSubject.onNext(alarm);
        scheduleAlarm(alarm.getTriggerTime());
    }

    @Override
    public void removeAlarm() {
        // Clears all three parts of the alarm: the ticker, the stored alarm, and both keyed
        // polling tasks.
        alarmBinder.dispose();
        resetAlarm();
        taskScheduler.removeTask(tenMinsTaskKey());
        taskScheduler.removeTask(nowTaskKey());
    }

    private void restoreAlarm() {
        ParkingAlarm parkingAlarm = parkingDao.getParkingAlarm();
        // An expired alarm is cleared. A live one gets a tick and is rescheduled only if its
        // time-up task is no longer registered, so repeated calls do not restart an existing
        // schedule.
        if (parkingAlarm.isExpired()) {
            alarmBinder.dispose();
            resetAlarm();
        } else {
            notifyAlarm();
            if (!taskScheduler.containsTask(nowTaskKey())) scheduleAlarm(parkingAlarm.getTriggerTime());
        }
    }

    private void resetAlarm() {
        // The tick and the empty alarm are emitted only after the repository reset completes.
        parkingDao.resetAlarm()
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        notifyAlarm();
                        parkingAlarmSubject.onNext(ParkingAlarm.empty(vehicle.getId()));
                    }
                });
    }

    private void notifyAlarm() {
        // The tick carries no data; it only signals that alarm state may have changed.
        alarmSubject.onNext(RxVoid.INSTANCE);
    }

    @Override
    public void cancelAlarmNotification() {
        CarFinderNotifier.cancelAlarm(vehicle.getId());
    }

    @Override
    public void syncLastParking() {
        // The parking state is reloaded and republished only after the fetch completes; on failure
        // nothing is refreshed.
        parkingDao.fetchLastParking()
                .compose(Transformers.async())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        refreshLastParking();
                    }
                });
    }

    @Override
    public void attach(IVehicleStateManager stateManager) {
        stateManager.addListenerWithTrigger(this);
    }

    @Override
    public void detach(IVehicleStateManager stateManager) {
        stateManager.removeListener(this);
    }

    @NonNull
    private String tenMinsTaskKey() {
        return vehicle.getId() + alarmKeyTenMins;
    }

    @NonNull
    private String nowTaskKey() {
        return vehicle.getId() + alarmKeyNow;
    }

    private void scheduleAlarm(final long triggerTime) {
        // stop the previous ticker
        alarmBinder.dispose();
        // remove current two alarm tasks
        taskScheduler.removeTask(tenMinsTaskKey());
        // Both keys are cleared before adding, so a new schedule fully replaces the old one,
        // including an old warning that the new time would skip.
        taskScheduler.removeTask(nowTaskKey());
        // schedule the ten-minute warning and the time-up task
        if (triggerTime <= System.currentTimeMillis()) {
            // A trigger time at or before now is rejected after the old ticker and tasks have
            // already been removed, so a failed call leaves no alarm running.
            throw new IllegalArgumentException("triggerTime less than current " + triggerTime);
        }
        // tick every second
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(alarmBinder.bind())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long t) {
                        notifyAlarm();
                        // once the trigger time has passed, re-check the stored alarm
                        if (System.currentTimeMillis() > triggerTime) restoreAlarm();
                    }
                });
        // The warning goes ten minutes ahead. A trigger at now plus 8 minutes gives a warning time
        // 2 minutes in the past, so the warning is skipped and only the time-up task is added.
        long tenMinsTrigger = triggerTime - TimeUnit.MINUTES.toMillis(10);
        if (tenMinsTrigger > System.currentTimeMillis()) {
            taskScheduler.addTask(tenMinsTaskKey(), new Task(tenMinsTrigger, new AlarmTask(vehicle.getId(), vehicle.getName(), ResourceUtils.getText(R.string.notification_10_mins).toString())));
        }
        taskScheduler.addTask(nowTaskKey(), new Task(triggerTime, new AlarmTask(vehicle.getId(), vehicle.getName(), ResourceUtils.getText(R.string.notification_time_up).toString())));
    }

    private void cancelNotifications() {
        // Clears all three notification kinds that are keyed by this vehicle's id.
        CarFinderNotifier.cancelParkingResult(vehicle.getId());
        CarFinderNotifier.cancelSetAlarm(vehicle.getId());
        CarFinderNotifier.cancelAlarm(vehicle.getId());
    }

    //endregion

    //region Car location

    @Override
    public void syncLastParking(@Nullable LastParkingRecord record) {
        parkingDao.syncLastParking(record)
                .compose(Transformers.async())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        refreshLastParking();
                    }
                });
    }


    @Override
    public Completable amendParkingLocation(@NonNull Location location) {
        // Nothing runs until the caller subscribes, and the refresh happens only if the amend
        // completes.
        return parkingDao.amendLastParking(location)
                .compose(Transformers.async())
                .doOnComplete(() -> refreshLastParking());
    }

    /**
     * Reloads the last parking from the repository, updates the state, then refreshes its address.
     */
    private void refreshLastParking() {
        LastParking lastParking = parkingDao.getLastParking();
        // A null-object parking leaves carLocation unchanged, yet the state and address are still
        // refreshed.
        if (!lastParking.isNull()) {
            carLocation = lastParking.getLocation();
            indicator.setCarAndPeopleLocation(carLocation, peopleLocation);
        }
        updateState();
        refreshParkingAddress(lastParking);
    }

    private void refreshParkingAddress(LastParking lastParking) {
        // The current record is published at once; if it lacks an address, one is looked up and
        // the filled-in record is published again, and binding the lookup to addressBinder lets
        // removal cancel it.
        publishParking(lastParking);
        if (lastParking.hasNoAddress()) {
            parkingDao.updateParkingAddress()
                    .compose(Transformers.async())
                    .compose(addressBinder.bind())
                    .subscribe(new SimpleSingleObserver<LastParking>() {
                        @Override
                        public void onSuccess(LastParking lastParking) {
                            publishParking(lastParking);
                        }
                    });
        }
    }

    private void publishParking(LastParking lastParking) {
        parkingSubject.onNext(lastParking);
    }

    @Override
    public void updatePeopleLocation(@NonNull Location location) {
        peopleLocation = location;
        // carLocation may still be null here if no parking fix has been stored yet.
        indicator.setCarAndPeopleLocation(carLocation, peopleLocation);
        updateState();
    }

    @Override
    public Completable uploadParkingPhoto(@NonNull File file) {
        // The steps run in order: upload, save the uploaded file as the parking photo, then
        // republish the repository's last parking. Nothing runs until subscribed, and a failed
        // step skips the rest.
        return UploadRepository.get()
                .upload(file)
                .flatMapCompletable(uploadFileDO -> savePhoto(uploadFileDO))
                .doOnComplete(() -> publishLastParking());
    }

    private CompletableSource savePhoto(UploadFileDO fileDO) throws Exception {
        return parkingDao.updateParkingPhoto(fileDO);
    }

    private void publishLastParking() throws Exception {
        publishParking(parkingDao.getLastParking());
    }

    //endregion

    //region Observables

    @Override
    public Observable<CarFinderState> stateChanges() {
        // hide stops callers from casting back to the subject and emitting into it.
        return stateSubject.hide();
    }

    @Override
    public Observable<Boolean> connectChanges() {
        // Equal values in a row are dropped, so seeding false twice emits only once.
        return connectSubject.hide().distinctUntilChanged();
    }

    @Override
    public Observable<Object> alarmChanges() {
        return alarmSubject.hide();
    }

    @Override
    public Observable<LastParking> parkingChanges() {
        return parkingSubject.serialize();
    }

    @Override
    public Observable<ParkingAlarm> parkingAlarmChanges() {
        return parkingAlarmSubject.serialize();
    }

    //endregion

    //region Car state

    private void setConnected(boolean connected) {
        // carStopped is kept as the inverse of connected, so the first check in computeState
        // follows the connection.
        carStopped = !connected;
        connectSubject.onNext(connected);
    }

    private void updateState() {
        computeState();
        publishState();
    }

    private void publishState() {
        // The current state is published even when unchanged, so subscribers may receive repeats.
        Timber.d("%s CarFinderState changed to %s", vehicle.toString(), state);
        stateSubject.onNext(state);
    }

    private void computeState() {
        // While the car is connected the state is always Nearby, whatever the positions are.
        if (!isCarStopped()) {
            state = CarFinderState.Nearby;
            return;
        }
        LastParking lastParking = parkingDao.getLastParking();
        LocationAccuracy accuracy = LocationAccuracy.from(lastParking.getLocation());

        // Accuracy comes from the stored parking fix, not from carLocation. FAILURE or BAD gives
        // NA. For ORDINARY or GOOD, a missing car fix gives NA and a missing phone fix gives
        // Locating. Otherwise Nearby and Direction each keep their value unless the indicator's
        // matching transition check passes, and from any other state enterNearby chooses between
        // them.
        switch (accuracy) {
            case FAILURE:
            case BAD:
                state = CarFinderState.NA;
                break;

            case ORDINARY:
            case GOOD:
                if (carLocation == null) {
                    state = CarFinderState.NA;
                } else if (peopleLocation == null) {
                    state = CarFinderState.Locating;
                } else if (state == CarFinderState.Nearby) {
                    if (indicator.shouldToDirectionFromNearby()) state = CarFinderState.Direction;
                } else if (state == CarFinderState.Direction) {
                    if (indicator.shouldToNearbyFromDirection()) state = CarFinderState.Nearby;
                } else if (indicator.enterNearby()) {
                    state = CarFinderState.Nearby;
                } else {
                    state = CarFinderState.Direction;
                }
                break;
        }
    }
    //endregion

    //region Engine state

    @Override
    public boolean isCarStopped() {
        return carStopped;
    }

    @Override
    public void onStopped() {
        // Ignored unless an engine start has been seen since the last onStopping.
        if (!engineStarted) return;
        Timber.d("[Car State] Init ......");
        setConnected(false);
        carDetector.stop();
        // Locating is published first. refreshLastParking then recomputes, and since carStopped is
        // now true, the state comes from the parking fix.
        state = CarFinderState.Locating;
        publishState();
        refreshLastParking();
    }

    @Override
    public void onEngineStart() {
        // A second start before onStopping is ignored.
        if (engineStarted) return;
        TrackingEvents.parkingEngineStart.buildLogicEvent(vehicle).log();
        engineStarted = true;
        Timber.d("[Car State] 引擎启动！");
        // Connected sets carStopped to false, so the updateState call below yields Nearby.
        setConnected(true);
        carDetector.stop();
        updateState();
    }

    @Override
    public void onMayStop() {
        // There is no engineStarted guard here; each call starts a fresh park preparation with a
        // new random UUID and keeps the car marked as connected.
        Timber.d("[Car State] maybe 要停车 ...");
        TrackingEvents.parkingEngineMayStop.buildLogicEvent(vehicle).log();
        setConnected(true);
        carDetector.readyPark(UUID.randomUUID().toString());
        updateState();
    }

    @Override
    public void onStopping() {
        if (!engineStarted) return;
        engineStarted = false; // reset the engine-started flag
        Timber.d("[Car State] 停车！");
        TrackingEvents.parkingEngineStop.buildLogicEvent(vehicle).log();
        // Locating is published immediately; the real state follows once the detector reports a
        // location through onParkingLocated.
        state = CarFinderState.Locating;
        publishState();
        carDetector.park(this::onParkingLocated);
    }

    private void onParkingLocated(Location location) {
        createParking(location);
        // Disconnection is set only after the parking record has been requested, so the connection
        // watcher sees false once the fix is in hand.
        setConnected(false);
    }

    private void createParking(@NonNull final Location location) {
        // carLocation is updated even when no user is signed in, though no record is stored in
        // that case.
        carLocation = location;
        UserInfo currentUser = accountManager.getCurrentUser();
        if (currentUser == null) return;

        LastParkingRecord record = LastParking.create(currentUser, vehicle, location);

        // Bound to parkingBinder so that onVehicleRemove cancels a pending save.
        parkingDao.createLastParking(record)
                .compose(parkingBinder.bind())
                .compose(Transformers.async())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Timber.d("创建停车定位成功");
                        refreshLastParking();
                        handleParkingLocation(location);

                        LocationAccuracy accuracy = LocationAccuracy.from(location);

                        // The tracked result is fail for FAILURE or BAD and success for ORDINARY
                        // or GOOD.
                        TrackingEvents.parkingLocationResult.buildLogicEvent(vehicle)
                                .putValue("result", accuracy != LocationAccuracy.GOOD && accuracy != LocationAccuracy.ORDINARY ? "fail" : "success")
                                .putValue("lat", location.getLatitude())
                                .putValue("lon", location.getLongitude())
                                .putValue("acc", (int) location.getAccuracy())
                                .log();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e, "创建停车定位失败");
                    }
                });
    }

    private void handleParkingLocation(@NonNull final Location location) {
        UserConfig config = accountManager.getUserConfigManager().getUserConfig();
        // skip when parking notifications are disabled
        if (!config.isParkingNotificationEnabled()) return;
        // skip vehicles with a GeneraOBD Pro
        if (vehicle.hasGeneraOBDPro()) return;

        final LocationAccuracy accuracy = LocationAccuracy.from(location);
        // without a disturb-free zone, notify right away
        if (!config.isDisturbFreeZoneEnabled()) {
            reportAccuracy(accuracy);
            return;
        }

        // only notify outside a no-disturb zone; notify anyway if the check fails
        accountManager.getUserDataManager()
                .checkNoDisturbZone(location)
                .compose(parkingBinder.bind())
                .compose(Transformers.async())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Boolean in) {
                        // True means the spot is inside a no-disturb zone, so no notice is sent;
                        // an error falls through to notifying anyway.
                        if (!in) reportAccuracy(accuracy);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        Timber.e(e, "Check no disturb zone error!");
                        reportAccuracy(accuracy);
                    }
                });
    }

    private void reportAccuracy(LocationAccuracy accuracy) {
        // FAILURE and BAD both show the failure notice, while ORDINARY and GOOD each get their own
        // success notice.
        switch (accuracy) {
            case FAILURE:
            case BAD:
                ParkingNotifier.failure(vehicle);
                break;
            case ORDINARY:
                ParkingNotifier.successOrdinary(vehicle);
                break;
            case GOOD:
                ParkingNotifier.successGood(vehicle);
                break;
        }
    }
    //endregion
}
