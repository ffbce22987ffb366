/*
 * Records vehicle trips from engine-state events and location fixes, and uploads each trip that
 * covers enough distance. onVehicleAdd stores the vehicle, its state manager and the user config,
 * and builds the state listener. onPostVehicleAdded then registers that listener, but only if
 * mileage is enabled. An engine start opens a location stream that ends when stopSignal emits, and
 * its fixes build up the start, end and summed distance. A stop or stopping event ends the stream
 * and saves the trip. The recording flag keeps starts and stops paired, and onVehicleRemove ends
 * any stream and unregisters the listener.
 */
package us.tallerio.zus.mileage;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.sdk.location.core.LocationPriority;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.MileageManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.mileage.data.MileageRepository;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class MileageTracker implements MileageManager {

    /**
     * A trip whose summed distance is under 100 m is logged as too short and is not uploaded.
     */
    private static final float MIN_TRIP_DISTANCE_METERS = 100f;
    /**
     * A fix whose accuracy radius is above 100 m is ignored and never added to the distance.
     */
    private static final float MIN_ACCURACY_METERS = 100f;
    /**
     * Minimum movement in meters passed to the location request, together with a 1000 ms interval.
     */
    private static final float LOCATE_MIN_DISTANCE_METERS = 5f;

    @Inject
    private MileageRepository mileageRepository;

    private UserConfigApi userConfigManager;
    @Inject
    private AccountManager accountManager;

    private IVehicleStateManager.VehicleStateListener stateListener;
    private IVehicleStateManager vehicleStateManager;
    private Vehicle vehicle;

    private Date startTime;
    private Date endTime;

    private Location startLocation;
    private Location endLocation;
    /**
     * Meters summed between consecutive accepted fixes, reset to zero at each trip start.
     */
    private float totalDistance;

    /**
     * Shared by every describeLocation call, and each call clears it before appending.
     */
    private final StringBuilder locationTextBuilder = new StringBuilder();

    /**
     * True from startRecordingTrip until a stop, a location error or vehicle removal. It blocks a
     * second stream from opening and a trip from being saved twice.
     */
    private boolean recording = false;

    /**
     * The current subject ends the location stream of each trip through takeUntil.
     */
    private PublishSubject<Object> stopSignal = PublishSubject.create();

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean onBackground) {
        this.vehicle = vehicle;
        this.vehicleStateManager = vehicle.getVehicleStateManager();
        // Must be set before startMileageMonitor runs, because isMileageEnabled reads it.
        this.userConfigManager = accountManager.getUserConfigManager();
        initStateListener();
    }

    @Override
    public void onPostVehicleAdded() {
        this.startMileageMonitor();
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // Emitting ends any running location stream. A completed subject can't emit again, so a
        // fresh one is created for later trips. No trip is saved here, unlike in
        // stopRecordingTrip.
        stopSignal.onNext(RxVoid.INSTANCE);  // stop recording
        stopSignal.onComplete();
        stopSignal = PublishSubject.create();
        recording = false;

        stopMileageMonitor();
    }

    private void initStateListener() {
        // onStopped and onStopping both end the trip, and the recording flag turns whichever comes
        // second into a no-op. onMayStop does nothing.
        stateListener = new IVehicleStateManager.VehicleStateListener() {
            @Override
            public void onStopped() {
                stopRecordingTrip();
            }

            @Override
            public void onEngineStart() {
                startRecordingTrip();
            }

            @Override
            public void onStopping() {
                stopRecordingTrip();
            }

            @Override
            public void onMayStop() {
            }
        };
    }

    @Override
    public void startMileageMonitor() {
        // Nothing is registered before onVehicleAdd has set the state manager, or when the user
        // config has mileage turned off.
        if (vehicleStateManager == null || !isMileageEnabled()) return;

        Timber.d("start mileage monitor");
        vehicleStateManager.addListener(stateListener);
    }

    @Override
    public void stopMileageMonitor() {
        if (vehicleStateManager == null) return;

        Timber.d("stop mileage monitor");
        vehicleStateManager.removeListener(stateListener);
    }

    @Override
    public Single<List<TripDO>> getTripsBetweenDate(long start, long end) {
        return mileageRepository.getTripBetweenTime(vehicle.getId(), start, end);
    }

    @Override
    public Observable<Boolean> syncMileageData() {
        // Once this vehicle's mileage is marked as synced, the repository is skipped and true is
        // emitted at once.
        if (HistoryStore.getInstance().hasSyncedMileage(vehicle.getId())) {
            return Observable.just(true);
        }

        return mileageRepository.syncLastThreeMonthTrip(vehicle.getId());
    }

    private boolean isMileageEnabled() {
        return userConfigManager.getUserConfig().isMileageEnabled();
    }

    private void startRecordingTrip() {
        Timber.d("try start record trip " + recording);
        if (recording) return;
        recording = true;

        TrackingEvents.tripStart.buildLogicEvent(vehicle).log();
        // The reset also clears startTime, so the start time must be taken after it.
        resetTripState();
        startTime = Calendar.getInstance().getTime();

        // Fixes are requested at a 1000 ms interval with balanced power accuracy and 5 m minimum
        // movement. takeUntil ends the subscription as soon as stopSignal emits.
        LocationObservables.locate(1000L, LocationPriority.BALANCED_POWER_ACCURACY, LOCATE_MIN_DISTANCE_METERS)
            .takeUntil(stopSignal)
            .subscribe(new SimpleObserver<Location>() {

                @Override
                public void onNext(@io.reactivex.annotations.NonNull Location location) {
                    onLocationUpdate(location);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Timber.e("locate error");
                    // Clearing the flag lets the next engine start begin a new trip. The partial
                    // trip is not saved.
                    recording = false;
                }
            });
    }

    private void stopRecordingTrip() {
        Timber.d("try end record trip .. " + recording + " startTime=" + startTime + "  endTime=" + endTime);
        if (!recording) return;
        recording = false;

        TrackingEvents.tripEnd.buildLogicEvent(vehicle).log();
        endTime = Calendar.getInstance().getTime();

        // The stream is ended before saveTrip reads the totals, so no later fix changes them.
        stopSignal.onNext(RxVoid.INSTANCE);
        saveTrip();
    }

    private void resetTripState() {
        startLocation = null;
        startTime = null;
        endTime = null;
        totalDistance = 0f;
        endLocation = null;
    }

    private void saveTrip() {
        Timber.d("saveTrip distance=" + totalDistance);
        // Example: a trip of 80 m is only logged as too short, with both end points described.
        if (totalDistance < MIN_TRIP_DISTANCE_METERS) {
            TrackingEvents.tripTooShort.buildLogicEvent()
                    .putValue("start", describeLocation(startLocation))
                    .putValue("end", describeLocation(endLocation))
                    .putValue("distance", totalDistance)
                    .log();
            return;
        }

        // Rounds to two decimals. Example: 1234.567 m becomes 123456.7 after multiplying by 100,
        // rounds to 123457, and divides back to 1234.57.
        float roundedDistance = Math.round(totalDistance * 100) / 100f;

        Trip trip = Trip.createNewTrip(vehicle.getId());
        trip.setStartLocation(startLocation);
        trip.setEndLocation(endLocation);
        trip.setDistance(roundedDistance);
        trip.setStartTime(startTime);
        trip.setEndTime(endTime);

        Device tripCreator = vehicle.getTripCreator();
        // The device id is left null when the vehicle reports no trip creator.
        trip.setDeviceId(tripCreator != null ? tripCreator.getId() : null);

        // The upload runs through the async transformer. A failure is logged as a tripSaveFailed
        // event with its message, and the trip is not retried here.
        mileageRepository.uploadNewTrip(trip)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        Timber.d("saveToServer trip result: " + result);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        Timber.d("saveToServer trip error");

                        TrackingEvents.tripSaveFailed.buildLogicEvent()
                                .putValue("error_msg", throwable.getMessage())
                                .log();
                    }
                });
    }

    private void onLocationUpdate(Location location) {
        Timber.d("onLocationResult " + location.getLatitude() + "-" + location.getLongitude());
        // Example: a fix with 150 m accuracy is logged as illegal and ignored, so it neither
        // starts nor extends the trip.
        if (location.getAccuracy() > MIN_ACCURACY_METERS) {
            new LogicEvent("trip_location_updated_illegal")
                    .putValue("loc", describeLocation(location))
                    .log();
            return;
        }

        Timber.d(location.toString());

        // The first accepted fix becomes the start. Each later fix adds its distance from the
        // previous fix, so the total is the sum of the segments rather than the straight line from
        // start to end.
        if (startLocation == null) {
            startLocation = location;
        }
        if (endLocation != null) {
            totalDistance += endLocation.distanceTo(location);
        }
        endLocation = location;
    }

    private String describeLocation(@Nullable Location location) {
        if (location == null) return "n/a";

        // Clears the shared builder so text from the previous call can't carry over into this one.
        locationTextBuilder.setLength(0);
        locationTextBuilder.trimToSize();
        return locationTextBuilder
                .append("lat: ").append(location.getLatitude())
                .append("  ").append("lng: ").append(location.getLongitude())
                .append("  ").append("acc: ").append(location.getAccuracy())
                .toString();
    }
}
