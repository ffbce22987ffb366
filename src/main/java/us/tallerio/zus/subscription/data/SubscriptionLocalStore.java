/*
 * Persists subscription records in the Realm database through RealmHelper and exposes reads,
 * writes and deletes as Observables. The Async methods return the write stream for the caller to
 * subscribe to. The Sync methods subscribe it themselves with a SilentObserver and return nothing,
 * so the caller never sees their results or errors.
 */
package us.tallerio.zus.subscription.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;

public class SubscriptionLocalStore extends KeyJoiner {

    private Observable<SubscriptionStatus> subscriptionCache;

    /**
     * Package-private read of every stored record; it runs the same query as getSubscriptionList.
     */
    Observable<List<SubscriptionRecord>> queryAllSubscriptions() {
        return RealmHelper.query(SubscriptionRecord.class)
            .findAll()
            .toObservable();
    }

    public Observable<SubscriptionRecord> addDOAsync(SubscriptionRecord DO) {
        return RealmHelper.insertOrUpdate(DO)
            .toObservable();
    }

    public void addDOSync(SubscriptionRecord DO) {
        RealmHelper.insertOrUpdate(DO)
            .toObservable()
            .subscribe(new SilentObserver<>());
    }

    public void addAllSync(List<SubscriptionRecord> list) {
        RealmHelper.insertOrUpdate(list)
            .toObservable()
            .subscribe(new SilentObserver<>());
    }

    public Observable<List<SubscriptionRecord>> addAllAsync(List<SubscriptionRecord> list) {
        return RealmHelper.insertOrUpdate(list)
            .toObservable();
    }

    public Observable<Object> clear() {
        return RealmHelper.query(SubscriptionRecord.class)
            .deleteAll()
            .toObservable();
    }

    // Replaces all stored subscriptions with the given list
    public ObservableSource<List<SubscriptionRecord>> saveSubscription(List<SubscriptionRecord> subscriptionList) {
        // andThen starts the insert only after the delete finishes, so the old records are gone
        // before the new ones are written; the stream emits the inserted list.
        return RealmHelper.query(SubscriptionRecord.class)
            .deleteAll()
            .andThen(RealmHelper.insertOrUpdate(subscriptionList))
            .toObservable();
    }

    /**
     * Emits the current records; SubscriptionRepositoryImpl maps each emission into a
     * SubscriptionStatus.
     */
    public Observable<List<SubscriptionRecord>> getSubscriptionList() {
        return RealmHelper.query(SubscriptionRecord.class).findAll().toObservable();
    }
}
