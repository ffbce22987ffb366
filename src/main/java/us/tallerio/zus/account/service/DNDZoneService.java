/*
 * Declares the operations on no-disturb zones: reading the list with or without defaults, syncing,
 * fetching, creating, updating and deleting zones, looking one up by id, and testing a location
 * against the zones. Because it extends UserStateListener, every implementation also receives the
 * user-init and logout callbacks.
 */
package us.tallerio.zus.account.service;

import android.location.Location;
import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;

public interface DNDZoneService extends UserStateListener {

    Single<List<NoDisturbZone>> getDNDZones();

    Single<List<NoDisturbZone>> getDNDZonesWithDefault();

    Completable syncDNDZones(List<NoDisturbZoneRecord> zoneRecords);

    Observable<Boolean> syncDNDZones();

    void fetchDNDZones();

    Completable createDNDZone(@NonNull NoDisturbZoneRecord dndZoneRecord);

    Completable updateDNDZone(@NonNull NoDisturbZone dndZone, @NonNull NoDisturbZoneRecord dndZoneRecord);

    Completable deleteDNDZone(@NonNull NoDisturbZone dndZone);

    /**
     * Implementations must return a zone, not null, for the id they are given.
     */
    @NonNull
    NoDisturbZone findDNDZoneById(String checkedAddrId);

    /**
     * to check is location in no disturb zone
     */
    Single<Boolean> checkNoDisturbZone(@NonNull Location location);
}
