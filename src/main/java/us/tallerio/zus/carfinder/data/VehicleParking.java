/*
 * A per-vehicle repository for the last parking spot and its alarm, combining a remote API, a
 * local data store and an in-memory LastParking cache. Instances live in a static map keyed by
 * vehicle id, so get returns the same object until remove drops it. Local edits are written to the
 * store first and then pushed to the server: records the server has issued go through update,
 * others through create, and the response is stored marked as synced. Most successful steps
 * replace the cached lastParking with a wrapper around the record they just produced.
 */
package us.tallerio.zus.carfinder.data;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.rx.Geocoding;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public class VehicleParking extends DataConfig implements CarFinderRepository {

    private final String vehicleId;
    private final ParkingApi parkingApi;
    private final CarFinderDataStore dataStore;
    private LastParking lastParking;
    /**
     * Shared across the process; an entry lives until remove is called for that vehicle id.
     */
    private static final Map<String, VehicleParking> instances = new HashMap<>();

    private VehicleParking(@NonNull PageInfo pageInfo, @NonNull Vehicle vehicle) {
        super(pageInfo);

        vehicleId = vehicle.getId();
        parkingApi = new ParkingApi(pageInfo);
        dataStore = CarFinderDataStore.getInstance();
        lastParking = null;
    }

    /**
     * Lookup uses the vehicle id only, so a second Vehicle object with the same id gets the first
     * instance, which was built from the first Vehicle with an empty PageInfo.
     */
    public static VehicleParking get(@NonNull Vehicle via) {
        VehicleParking instance = instances.get(via.getId());

        if (instance == null) {
            instance = new VehicleParking(PageInfo.EMPTY_INFO, via);
            instances.put(via.getId(), instance);
        }

        return instance;
    }

    @Override
    public void remove() {
        instances.remove(vehicleId);
        lastParking = null;
    }

    @Override
    public Completable fetchLastParking() {
        // The server record is saved locally first, and the cache is replaced only with what the
        // store returns, so a failed save leaves the old cache in place.
        return parkingApi.fetchLastParking(vehicleId)
                .flatMap(dataStore::saveLastParking)
                .map(lastParkingRecord -> {
                    lastParking = new LastParking(lastParkingRecord);
                    return lastParking;
                })
                .toCompletable();
    }

    @NonNull
    @Override
    public LastParking getLastParking() {
        // Loads lazily on the first call or after remove, and blockingGet waits for the store on
        // the calling thread. When nothing is stored, the cache holds LastParking.EMPTY, so later
        // calls don't query the store again.
        if (lastParking == null) {
            lastParking = dataStore.findLastParking(vehicleId)
                    .map(LastParking::new)
                    .defaultIfEmpty(LastParking.EMPTY)
                    .blockingGet();
        }
        return lastParking;
    }

    @Override
    public boolean isLastParkingEmpty() {
        // Checks only the cache, not the store: until getLastParking has loaded once, this reports
        // empty even when a record is stored.
        return lastParking == null || lastParking.isNull();
    }

    @Override
    public Completable createLastParking(@NonNull final LastParkingRecord recordBody) {
        // The local reset and the cache update happen before the server call, so if the server
        // call fails, the local record and the cache are already changed.
        return dataStore.resetLastParking(recordBody)
                .doOnSuccess(lastParkingRecord -> lastParking = new LastParking(lastParkingRecord))
                .to(saveAndCache());
    }

    private void fillMissingAddress(LastParkingRecord recordBody) {
        // Fills in only when the incoming address is empty, so an address the server supplies
        // always wins.
        if (!TextUtils.isEmpty(recordBody.realmGet$address())) return;

        // Records that LastParking counts as invalid are left alone. Only valid ones get the
        // cached address copied in.
        if (!new LastParking(recordBody).isValid()) return;

        // The address is copied from the cache as it stood before this update replaces it.
        if (lastParking != null && !TextUtils.isEmpty(lastParking.getAddress())) {
            recordBody.realmSet$address(lastParking.getAddress());
        }
    }

    @Override
    public Completable amendLastParking(@NonNull Location location) {
        return dataStore
                .updateLastParkingLocation(vehicleId, location)
                .doOnSuccess(lastParkingRecord -> lastParking = new LastParking(lastParkingRecord))
                .to(saveAndCache());
    }

    /**
     * to() takes a function from Single to the result type. This overload does the work, and the
     * no-argument one below hands it over as a method reference.
     */
    private Completable saveAndCache(Single<LastParkingRecord> source) {
        return source.flatMapCompletable(this::syncRecord);
    }

    @NonNull
    private Function<Single<LastParkingRecord>, Completable> saveAndCache() {
        return this::saveAndCache;
    }

    @Override
    public Completable updateParkingPhoto(@Nullable UploadFileDO photo) {
        // getLastParking may block while it loads, and with nothing stored the id comes from
        // LastParking.EMPTY. The server response replaces the local record but is not passed
        // through markSynced.
        return parkingApi.uploadParkingPhoto(getLastParking().getId(), photo)
                .flatMap(recordBody -> {
                    fillMissingAddress(recordBody);
                    return dataStore.resetLastParking(recordBody);
                })
                .map(recordBody -> {
                    lastParking = new LastParking(recordBody);
                    return lastParking;
                })
                .toCompletable();
    }

    @Override
    public Single<LastParking> updateParkingAddress() {
        // Resolves an address from the cache or by geocoding, then reads the cache again inside
        // flatMap, because it may have been replaced in the meantime.
        return resolveAddress(getLastParking())
                .flatMap(address -> {
                    LastParking obj = getLastParking();
                    // An empty address, from a geocoding error or no result, returns the current
                    // object without writing anything to the store.
                    if (!TextUtils.isEmpty(address)) {
                        obj.setAddress(address);
                        return dataStore.resetLastParking(obj.getLastParkingDO())
                                .map(lastParkingRecord -> {
                                    lastParking = new LastParking(lastParkingRecord);
                                    return lastParking;
                                });
                    }
                    return Single.just(obj);
                });

    }

    private Single<String> resolveAddress(LastParking obj) {
        String address = obj.getAddress();
        Location location = obj.getLocation();
        // Geocoding runs only when no address is stored. Its errors become an empty string instead
        // of failing the Single.
        if (!TextUtils.isEmpty(address)) return Single.just(address);

        return Geocoding.reverseGeocodeShort(ZusApplication.getInstance(), location)
                .onErrorReturnItem("");
    }

    @Override
    public Completable syncLastParking(@Nullable LastParkingRecord record) {
        // A null record gets an already-completed Completable, so callers need no separate branch.
        if (record == null) {
            Timber.w("Null last parking won't synced!");
            return Completable.complete();
        }

        return dataStore.saveLastParking(record)
                .doOnSuccess(lastParkingRecord -> lastParking = new LastParking(lastParkingRecord))
                .toCompletable();
    }

    private Completable syncRecord(@NonNull LastParkingRecord record) {
        Single<LastParkingRecord> response;
        // Routes by origin: server-issued records are updated by id, others are created. Either
        // response then goes through markSynced and becomes the new cache.
        if (LastParking.isCreatedFromServer(record)) {
            response = parkingApi.updateParking(record);
        } else {
            response = parkingApi.createParking(record);
        }

        return response
                .flatMap(this::markSynced)
                .map(lastParkingRecord -> {
                    lastParking = new LastParking(lastParkingRecord);
                    return lastParking;
                })
                .toCompletable();
    }

    private SingleSource<LastParkingRecord> markSynced(LastParkingRecord record) {
        // The flag is set on the server response before it is stored, so executeSyncTask's filter
        // skips this record afterwards.
        record.realmSet$isSynced(true);
        return dataStore.resetLastParking(record);
    }

    @NonNull
    @Override
    public ParkingAlarm getParkingAlarm() {
        // Unlike getLastParking, the result is not cached. Each call blocks on the store and, when
        // nothing is stored, returns a new empty alarm for this vehicle.
        return dataStore.findParkingAlarm(vehicleId)
                .map(ParkingAlarm::new)
                .defaultIfEmpty(ParkingAlarm.empty(vehicleId))
                .blockingGet();
    }

    @Override
    public Single<ParkingAlarm> saveParkingAlarm(long parkingAt, long alarmTime) {
        // ParkingAlarm.create takes alarmTime before parkingAt, the reverse of this method's
        // parameter order.
        return dataStore.saveParkingAlarm(ParkingAlarm.create(vehicleId, alarmTime, parkingAt))
                .map(ParkingAlarm::new);
    }

    @Override
    public Completable resetAlarm() {
        return dataStore.resetAlarmTrigger(vehicleId);
    }

    @Override
    public void clearLocalData() {
        dataStore.clearVehicleData(vehicleId);
    }

    @Override
    public void executeSyncTask() {
        // Only a stored record not yet marked synced is pushed. When there is none, or it is
        // already synced, the filter leaves nothing and the chain completes without any server
        // call.
        dataStore.findLastParking(vehicleId)
                .filter(record -> !record.realmGet$isSynced())
                .flatMapCompletable(this::syncRecord)
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }
                });

    }
}
