/*
 * Contract for finding a parked car. It attaches to a vehicle state manager and receives vehicle
 * add and remove callbacks. It publishes Observables of finder state, last parking, parking alarm,
 * generic alarm and connection changes, and takes the person's location as input. Parking data is
 * synced from a nullable LastParkingRecord or with no argument, an alarm is set with an end value
 * and removed, and the parking location or a photo is amended through Completables.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.carfinder.domain.CarDirectionTracker;
import us.tallerio.zus.carfinder.domain.CarFinderState;

public interface CarFinderManager extends IVehicleStateManager.VehicleStateAttachable, VehicleListener {

    Observable<CarFinderState> stateChanges();

    Observable<LastParking> parkingChanges();

    Observable<ParkingAlarm> parkingAlarmChanges();

    Observable<Object> alarmChanges();

    Observable<Boolean> connectChanges();

    void syncLastParking(@Nullable LastParkingRecord lastParkingRecord);

    void syncLastParking();

    void updatePeopleLocation(@NonNull Location location);

    @NonNull
    CarDirectionTracker getIndicator();

    boolean isCarStopped();

    Single<ParkingAlarm> setParkingAlarm(long endAt);

    void removeAlarm();

    Completable amendParkingLocation(@NonNull Location location);

    Completable uploadParkingPhoto(@NonNull File file);

    void cancelAlarmNotification();
}
