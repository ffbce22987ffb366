/*
 * Local Realm copy of no-disturb zones, looked up by id and grouped by userId, with each query
 * returned as an Rx type by RealmHelper.
 */
package us.tallerio.zus.account.auth;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.rx.SilentObserver;

public class NoDisturbZoneStore extends KeyJoiner {

    public Single<List<NoDisturbZoneRecord>> getDNDZones(String userId) {
        // Zones come back oldest first by createdAt.
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("userId", userId)
                .ascending("createdAt")
                .findAll();
    }

    public Maybe<NoDisturbZoneRecord> getNoDisturbZone(@NonNull String id) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("id", id)
                .findFirst();
    }

    public Single<NoDisturbZoneRecord> saveNoDisturbZone(@NonNull NoDisturbZoneRecord zone) {
        return RealmHelper.insertOrUpdate(zone);
    }

    public Completable deleteNoDisturbZone(String id) {
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("id", id)
                .deleteAll();
    }

    public Single<List<NoDisturbZoneRecord>> saveNoDisturbZones(String userId, List<NoDisturbZoneRecord> zones) {
        // Replaces a user's zones: andThen subscribes to the insert only after the delete
        // completes, so zones missing from the list are gone, and if the delete fails nothing is
        // inserted.
        return RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("userId", userId)
                .deleteAll()
                .andThen(RealmHelper.insertOrUpdate(zones));
    }

    public void clear(@NonNull String userId){
        // Fire-and-forget: the delete is subscribed here and may still be running when this
        // returns, with its outcome handed to SilentObserver.
        RealmHelper.query(NoDisturbZoneRecord.class)
                .equalTo("userId", userId)
                .deleteAll()
                .subscribe(new SilentObserver());
    }

}
