/*
 * Keeps the current user's do-not-disturb zones in a local store and mirrors them with a remote
 * API. The user id comes from userInitFinish; it stamps new zones and scopes local reads, saves
 * and the clear on logout. Listing, checking a location and finding by id read only the local
 * store. Create and update reverse-geocode the address, write to the server, then save the
 * server's returned record locally, while delete removes on the server before locally. Bulk sync
 * replaces all stored zone records through Realm when the sync tag is due.
 */
package us.tallerio.zus.account;

import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import us.tallerio.data.realm.RxRealm;
import us.tallerio.zus.account.auth.NoDisturbZoneApi;
import us.tallerio.zus.account.auth.NoDisturbZoneStore;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.api.common.ApiInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.rx.Geocoding;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class NoDisturbZoneUserDataManager implements DNDZoneService {

    /**
     * Null until userInitFinish runs, and it is not cleared on logout.
     */
    private String userId;
    private NoDisturbZoneStore localZoneStore = new NoDisturbZoneStore();
    private NoDisturbZoneApi remoteZoneApi = new NoDisturbZoneApi(ApiInfo.EMPTY_INFO);

    private String safeUserId() {
        // Maps both null and empty to an empty string, so store calls given this id always receive
        // a string.
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    @Override
    public void userInitFinish(UserInfo userInfo) {
        userId = userInfo.getId();
    }

    @Override
    public void userLogout() {
        // Clears only the zones stored under the current id. The id itself stays set afterwards.
        localZoneStore.clear(safeUserId());
    }

    @Override
    public void fetchDNDZones() {
        // Fire-and-forget. It deletes every stored zone record, not only this user's, then writes
        // the server list. Errors end in SilentObserver.
        remoteZoneApi.getNoDisturbZoneList()
                .flatMap(new Function<List<NoDisturbZoneRecord>, Single<List<NoDisturbZoneRecord>>>() {
                    @Override
                    public Single<List<NoDisturbZoneRecord>> apply(@io.reactivex.annotations.NonNull List<NoDisturbZoneRecord> zoneRecords) throws Exception {
                        return RxRealm.query(NoDisturbZoneRecord.class).deleteAll().andThen(RxRealm.insertOrUpdate(zoneRecords));
                    }
                })
                .subscribe(new SilentObserver<>());
    }

    @Override
    public Observable<Boolean> syncDNDZones() {
        // When the tag is not due, no request is made and true is emitted at once.
        if (SyncTag.DISTURB_FREE_ZONE.needSync()) {
            // Like fetchDNDZones, this deletes every stored zone record before writing the server
            // list. The tag is updated only after the write succeeds, so any failure leaves it due
            // and the error reaches the subscriber.
            return remoteZoneApi.getNoDisturbZoneList()
                    .flatMap(zoneRecords -> RxRealm.query(NoDisturbZoneRecord.class).deleteAll().andThen(
                            RxRealm.insertOrUpdate(zoneRecords)))
                    .map(savedRecords -> savedRecords != null)
                    .doOnSuccess(success -> SyncTag.DISTURB_FREE_ZONE.update())
                    .toObservable();
        }
        return Observable.just(true);
    }

    @Override
    public Single<List<NoDisturbZone>> getDNDZones() {
        // Reads only zones stored under the current user id and wraps each record in a
        // NoDisturbZone.
        return localZoneStore.getDNDZones(safeUserId()).compose(Transformers.listConvertor(
                new Function<NoDisturbZoneRecord, NoDisturbZone>() {
                    @Override
                    public NoDisturbZone apply(NoDisturbZoneRecord record) throws Exception {
                        return new NoDisturbZone(record);
                    }
                }));
    }

    @Override
    public Single<List<NoDisturbZone>> getDNDZonesWithDefault() {
        return getDNDZones().map(new Function<List<NoDisturbZone>, List<NoDisturbZone>>() {
            @Override
            public List<NoDisturbZone> apply(List<NoDisturbZone> records) throws Exception {
                // The flags record whether any stored zone has the home or office type. Each
                // missing type gets its shared placeholder, so a list holding only an office zone
                // gains HOME. The list is then sorted by NoDisturbZone's own ordering.
                boolean hasHome = false;
                boolean hasOffice = false;
                for (NoDisturbZone record : records) {
                    hasHome = hasHome || record.getType() == NoDisturbZone.TYPE_HOME;
                    hasOffice = hasOffice || record.getType() == NoDisturbZone.TYPE_OFFICE;
                }
                if (!hasHome) {
                    // Adds into the list that getDNDZones produced, so that list must allow add.
                    records.add(NoDisturbZone.HOME);
                }
                if (!hasOffice) {
                    records.add(NoDisturbZone.OFFICE);
                }
                Collections.sort(records);
                return records;
            }
        });
    }

    @Override
    public Single<Boolean> checkNoDisturbZone(@NonNull final Location location) {
        // Checks only stored zones, not the HOME and OFFICE placeholders. any stops at the first
        // zone that contains the location, and it yields false for an empty list.
        return getDNDZones()
                .flatMapObservable(new Function<List<NoDisturbZone>, ObservableSource<NoDisturbZone>>() {
                    @Override
                    public ObservableSource<NoDisturbZone> apply(List<NoDisturbZone> zones) throws Exception {
                        return Observable.fromIterable(zones);
                    }
                })
                .any(new Predicate<NoDisturbZone>() {
                    @Override
                    public boolean test(NoDisturbZone dndZone) throws Exception {
                        return dndZone.contains(location);
                    }
                });
    }

    @Override
    @NonNull
    public NoDisturbZone findDNDZoneById(String id) {
        // A null or empty id returns NULL_ZONE. The two placeholder ids return the shared
        // constants without a store lookup.
        if (TextUtils.isEmpty(id)) {
            return NoDisturbZone.NULL_ZONE;
        } else if (TextUtils.equals(id, NoDisturbZone.HOME.getId())) {
            return NoDisturbZone.HOME;
        } else if (TextUtils.equals(id, NoDisturbZone.OFFICE.getId())) {
            return NoDisturbZone.OFFICE;
        } else {
            // blockingGet waits on the calling thread for the local store. An id with no stored
            // record yields NULL_ZONE.
            return localZoneStore.getNoDisturbZone(id)
                    .map(new Function<NoDisturbZoneRecord, NoDisturbZone>() {
                        @Override
                        public NoDisturbZone apply(@io.reactivex.annotations.NonNull NoDisturbZoneRecord zoneRecord) throws Exception {
                            return new NoDisturbZone(zoneRecord);
                        }
                    })
                    .defaultIfEmpty(NoDisturbZone.NULL_ZONE)
                    .blockingGet();
        }
    }

    @Override
    public Completable syncDNDZones(List<NoDisturbZoneRecord> records) {
        // A null list is logged and completes without touching the store. An empty list is still
        // passed on to the store.
        if (records == null) {
            Timber.w("Null DNDZones won't be synced !");
            return Completable.complete();
        }
        // Records are saved under the current user id, not under any id they carry.
        return localZoneStore.saveNoDisturbZones(safeUserId(), records).toCompletable();
    }

    @Override
    public Completable createDNDZone(@NonNull final NoDisturbZoneRecord dndZone) {
        // Owner is stamped before upload. Then the address is reverse-geocoded (empty when none
        // is found), the zone is created on the server, and the server's returned record is
        // stored. If the server or the store fails, the Completable errors and nothing is saved
        // locally.
        dndZone.realmSet$userId(safeUserId());
        return Geocoding.reverseGeocode(ZusApplication.getInstance(), dndZone.realmGet$lat(), dndZone.realmGet$lng())
                .onErrorReturnItem("")
                .flatMap(new Function<String, SingleSource<NoDisturbZoneRecord>>() {
                    @Override
                    public SingleSource<NoDisturbZoneRecord> apply(String address) throws Exception {
                        dndZone.realmSet$address(address);
                        return remoteZoneApi.createNoDisturbZone(dndZone);
                    }
                })
                .flatMap(new Function<NoDisturbZoneRecord, SingleSource<NoDisturbZoneRecord>>() {
                    @Override
                    public SingleSource<NoDisturbZoneRecord> apply(NoDisturbZoneRecord zoneRecord) throws Exception {
                        return localZoneStore.saveNoDisturbZone(zoneRecord);
                    }
                })
                .toCompletable();
    }

    @Override
    public Completable updateDNDZone(@NonNull final NoDisturbZone oldDNDZone, @NonNull final NoDisturbZoneRecord newRecord) {
        // The old zone's id and owner are copied onto the new record, so the server and the local
        // save address the same zone whatever the new record held.
        newRecord.realmSet$id(oldDNDZone.getId());
        newRecord.realmSet$userId(oldDNDZone.getUserId());
        // A failed reverse geocode becomes an empty address, so only the server update or the
        // local save can fail the Completable. If either fails, nothing is saved locally.
        return Geocoding.reverseGeocode(ZusApplication.getInstance(), newRecord.realmGet$lat(), newRecord.realmGet$lng())
                .onErrorReturnItem("")
                .flatMap(new Function<String, SingleSource<NoDisturbZoneRecord>>() {
                    @Override
                    public SingleSource<NoDisturbZoneRecord> apply(String address) throws Exception {
                        newRecord.realmSet$address(address);
                        return remoteZoneApi.updateNoDisturbZone(newRecord);
                    }
                })
                .flatMap(new Function<NoDisturbZoneRecord, SingleSource<NoDisturbZoneRecord>>() {
                    @Override
                    public SingleSource<NoDisturbZoneRecord> apply(NoDisturbZoneRecord zoneRecord) throws Exception {
                        // Stores the record the server returned, not newRecord.
                        return localZoneStore.saveNoDisturbZone(zoneRecord);
                    }
                })
                .toCompletable();
    }

    @Override
    public Completable deleteDNDZone(@NonNull final NoDisturbZone dndZone) {
        // The local record is removed once the server call emits, whether it emits true or false.
        // If the server call errors, the local record stays.
        return remoteZoneApi.deleteNoDisturbZone(dndZone.getId())
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@io.reactivex.annotations.NonNull Boolean success) throws Exception {
                        return localZoneStore.deleteNoDisturbZone(dndZone.getId());
                    }
                });
    }
}
