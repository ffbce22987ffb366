/*
 * Reads and writes the FamilyShareWithDO records kept in the local Realm database through
 * RealmHelper, with deletes and queries filtered by vehicle id, share id or recipient email.
 * Writes stamp each record with the owner's id and email before storage, and a full save first
 * deletes the vehicle's old records so the store mirrors the latest list.
 */
package us.tallerio.zus.familyshare.data;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.List;

import timber.log.Timber;

import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;

/**
 * Stateless wrapper over RealmHelper queries on FamilyShareWithDO.
 */
public class ShareLocalStore {
    private ShareLocalStore() {
    }

    /**
     * The holder class loads on first call, giving one lazily created instance without explicit
     * locking.
     */
    public static ShareLocalStore get() {
        return InstanceHolder.INSTANCE;
    }

    public Completable clearAll(@NonNull String vehicleId) {
        return RealmHelper.query(FamilyShareWithDO.class).equalTo("vehicleId", vehicleId).deleteAll();
    }

    // Replaces the vehicle's stored records with the sharees, each stamped with the sharer's id and email.
    public Single<List<FamilyShareWithDO>> saveShareRelations(ShareInfo shareInfo, String vehicleId) {
        // Single.just rejects a null argument, so callers must pass a non-null payload.
        Single<List<FamilyShareWithDO>> single = Single.just(shareInfo).map(new Function<ShareInfo, List<FamilyShareWithDO>>() {
            @Override
            public List<FamilyShareWithDO> apply(@io.reactivex.annotations.NonNull ShareInfo shareInfo) throws Exception {
                // A null sharer or sharees list makes this step throw, and map delivers that as an
                // error to the subscriber.
                String ownerId = shareInfo.sharer.realmGet$id();
                String ownerEmail = shareInfo.sharer.realmGet$email();

                List<FamilyShareWithDO> shareRecords = shareInfo.sharees;

                for (FamilyShareWithDO record : shareRecords) {
                    record.realmSet$ownerEmail(ownerEmail);
                    record.realmSet$ownerId(ownerId);
                }

                return shareRecords;
            }
        }).flatMap(new Function<List<FamilyShareWithDO>, SingleSource<List<FamilyShareWithDO>>>() {
            @Override
            public SingleSource<List<FamilyShareWithDO>> apply(@io.reactivex.annotations.NonNull List<FamilyShareWithDO> shareRecords) throws Exception {
                return RealmHelper.insertOrUpdate(shareRecords);
            }
        });

        // andThen subscribes to the insert only after the delete completes, so old records are
        // gone before new ones are written; if the delete fails, nothing is inserted.
        return clearAll(vehicleId).andThen(single);
    }

    /**
     * Every record is stamped with the owner's id and email, but only the first is written and
     * emitted, and old records are not cleared first; an empty list throws
     * IndexOutOfBoundsException before any Single is built.
     */
    public Single<FamilyShareWithDO> saveShareRetRelation(@NonNull List<FamilyShareWithDO> list, String ownerId, String ownerEmail) {
        for (FamilyShareWithDO r : list) {
            r.realmSet$ownerEmail(ownerEmail);
            r.realmSet$ownerId(ownerId);
        }

        return RealmHelper.insertOrUpdate(list.get(0));
    }

    public Completable deleteOne(@NonNull String shareId) {
        return RealmHelper.query(FamilyShareWithDO.class).equalTo("id", shareId).deleteAll();
    }

    public Single<Integer> getCountByVehicleId(@NonNull final String vehicleId) {
        return RealmHelper.single(new RealmOperation<Integer>() {
            @Override
            public Integer operate(Realm realm) {
                // Realm's long count is narrowed to int.
                return (int) realm.where(FamilyShareWithDO.class).equalTo("vehicleId", vehicleId).count();
            }
        });
    }

    public Single<String> getShareIdByEmail(@NonNull final String vehicleId, @NonNull final String email) {
        return RealmHelper.single(new RealmOperation<String>() {
            @Override
            public String operate(Realm realm) {
                // findFirst picks one record matching both vehicle id and recipient email; with no
                // match it yields null before copy is called.
                return RealmHelper.copy(realm, realm.where(FamilyShareWithDO.class).equalTo("vehicleId", vehicleId).equalTo("toEmail", email).findFirst()).realmGet$id();
            }
        });
    }

    public Single<Boolean> hasShareRelationExists(final String vehicleId) {
        Timber.d("Start ===========" + System.currentTimeMillis());
        return RealmHelper.single(new RealmOperation<Boolean>() {
            @Override
            public Boolean operate(Realm realm) {
                Timber.d(">>>>>>>>> " + System.currentTimeMillis());
                // True as soon as at least one stored record has this vehicle id.
                boolean result = realm.where(FamilyShareWithDO.class).equalTo("vehicleId", vehicleId).count() > 0;
                Timber.d("<<<<<<<<<< " + System.currentTimeMillis());
                return result;
            }
        });
    }

    private static final class InstanceHolder {
        private static final ShareLocalStore INSTANCE = new ShareLocalStore();
    }
}
