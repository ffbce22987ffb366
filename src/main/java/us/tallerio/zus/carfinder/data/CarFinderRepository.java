/*
 * Contract for the car-finder data layer: synchronous getters for the current last parking and
 * parking alarm, plus Completable or Single operations that create, amend, fetch and sync the last
 * parking, update its photo and address, and save or reset the alarm. The two getters are marked
 * NonNull, so callers need no null check.
 */
package us.tallerio.zus.carfinder.data;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Single;

import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public interface CarFinderRepository {

    @NonNull
    LastParking getLastParking();

    boolean isLastParkingEmpty();

    @NonNull
    ParkingAlarm getParkingAlarm();

    void executeSyncTask();

    Completable updateParkingPhoto(@Nullable UploadFileDO photo);

    Completable resetAlarm();

    Completable amendLastParking(@NonNull Location location);

    Completable fetchLastParking();

    Completable createLastParking(LastParkingRecord data);

    Completable syncLastParking(@Nullable LastParkingRecord record);

    Single<LastParking> updateParkingAddress();

    Single<ParkingAlarm> saveParkingAlarm(long triggerTime, long duration);

    void remove();

    void clearLocalData();

}
