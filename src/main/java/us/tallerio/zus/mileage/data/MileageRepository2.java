/*
 * Local trip store for the mileage feature: reads, writes and deletes TripDO rows in Realm through
 * RealmHelper and returns the results as RxJava Observable, Single or Completable values. Queries
 * that return objects copy them out of Realm, so callers get detached TripDO instances. The single
 * and batch save paths report success as a Boolean, and the batch path turns any error into false.
 * A separate SharedPreferences file holds one boolean flag under KEY_SHOWED_BASIC. Two cleanup
 * methods subscribe on their own: one drops trips that ended before the last 90 days, the other
 * drops every trip.
 */
package us.tallerio.zus.mileage.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;

public class MileageRepository2 extends KeyJoiner {

    private static final String SP_NAME = "mileage_sp";
    private static final String KEY_SHOWED_BASIC = "showed_mileage_basic";

    private SharedPrefsWrapper sharedPrefs;

    public MileageRepository2() {
        this.sharedPrefs = new SharedPrefsWrapper(SP_NAME);
    }

    public Observable<List<TripDO>> getTripBetweenTime(String vehicleId, long start, long end) {
        // The bounds are passed in swapped order, so the query keeps trips with startedAt < end
        // and endedAt > start, which is any trip overlapping the window. For 100..200, a trip from
        // 50 to 150 matches and one from 210 to 300 does not. A trip ending exactly at 100 is
        // excluded because both tests are strict.
        return RealmHelper.observable(realm -> queryTripsBetween(vehicleId, end, start, realm));
    }

    // Trips that started before the first bound and ended after the second one
    private static List queryTripsBetween(String vehicleId, long start, long end, Realm realm) {
        // Results are sorted newest start first, and copyFromRealm detaches the rows from the
        // Realm instance.
        return realm.copyFromRealm(realm.where(TripDO.class)
                .equalTo("vehicleId", vehicleId)
                .lessThan("startedAt", start)
                .greaterThan("endedAt", end)
                .findAllSorted("startedAt", Sort.DESCENDING));
    }

    public Observable<List<TripDO>> getAllUnSyncedTrip() {
        // Covers every vehicle; only the uploaded flag is tested.
        return RealmHelper.query(TripDO.class).equalTo("uploaded", false).findAll()
                .toObservable();
    }

    public Observable<Boolean> deleteLocalTrip(String localId) {
        // localId is the primary key, so at most one row can match.
        return RealmHelper.query(TripDO.class)
                .equalTo("localId", localId)
                .deleteAll()
                .toObservable();
    }

    public Completable deleteAllTrip(String vehicleId) {
        // Only trips of this vehicle still marked uploaded=false are removed; uploaded trips stay.
        return RealmHelper.query(TripDO.class)
                .equalTo("vehicleId", vehicleId)
                .equalTo("uploaded", false)
                .deleteAll();
    }

    public void setShowedBasic() {
        sharedPrefs.putBoolean(KEY_SHOWED_BASIC, true);
    }

    public boolean hasShowMileageBasic() {
        return sharedPrefs.obtainBoolean(KEY_SHOWED_BASIC, false);
    }

    public Observable<Boolean> saveTrip(TripDO trip) {
        // Emits true once the write succeeds, after logging the trip's toString() as a tracking
        // event. A failed write reaches the subscriber as an error.
        return RealmHelper.insertOrUpdate(trip)
                .toObservable()
                .map(saved -> logSavedTrip(trip, saved));
    }

    private static Boolean logSavedTrip(TripDO trip, TripDO saved) throws Exception {
        TrackingEvents.tripSaveToLocal.buildLogicEvent().putValue("tripDO", trip.toString()).log();
        return true;
    }

    public Observable<Boolean> updateTrip(List<TripDO> list) {
        // Unlike saveTrip, errors from the batch write are caught and emitted as false, while
        // success always maps to true through confirmUpdate.
        return RealmHelper.insertOrUpdate(list)
                .toObservable()
                .map(list1 -> confirmUpdate(list1))
                .onErrorReturnItem(false);
    }

    private static Boolean confirmUpdate(List list) throws Exception {
        return true;
    }

    public Single<TripDO> getLatestTrip(String vehicleId) {
        return RealmHelper.single(realm -> queryLatestTrip(vehicleId, realm));
    }

    private static TripDO queryLatestTrip(String vehicleId, Realm realm) {
        RealmResults<TripDO> results = realm.where(TripDO.class)
                .equalTo("vehicleId", vehicleId)
                .findAllSorted("startedAt", Sort.DESCENDING);
        // When no trip matches, or the results are no longer managed or valid, a blank TripDO
        // (autoGen true, uploaded false) is returned instead of an error.
        return !results.isEmpty() && results.isManaged() && results.isValid()
                ? realm.copyFromRealm(results.first()) : new TripDO();
    }

    public void checkAndClearLocalData() {
        // Fire-and-forget: the result is ignored and nothing reaches the caller.
        clearExpiredTripsAsync().subscribe(new SimpleSingleObserver<RxVoid>() {
            @Override
            public void onSuccess(RxVoid rv) {
            }
        });
    }

    private Single<RxVoid> clearExpiredTripsAsync() {
        return RealmHelper.single(realm -> clearExpiredTrips(realm));
    }

    private static RxVoid clearExpiredTrips(Realm realm) {
        // Deletes trips of every vehicle whose endedAt is before this cutoff, whether or not they
        // were uploaded.
        long time = TimeUtils.getLast90DaysStartTime();
        RealmResults<TripDO> tripDOs = realm.where(TripDO.class)
                .lessThan("endedAt", time)
                .findAll();
        tripDOs.deleteAllFromRealm();
        return RxVoid.INSTANCE;
    }

    public void clearAllLocalData() {
        // Removes every TripDO row, and SilentObserver receives the outcome.
        RealmHelper.query(TripDO.class)
                .deleteAll()
                .subscribe(new SilentObserver());
    }
}
