/*
 * Deletes the rows of a given Realm class whose timestamp falls before a cutoff from TimeUtils:
 * the start of the last 7 days or of the last 30. The delete runs as a RealmHelper single
 * operation that is subscribed at once with a SilentObserver. The methods return nothing, so
 * callers cannot tell when or whether it finished.
 */
package us.tallerio.zus.history.util;

import io.realm.Realm;
import io.realm.RealmObject;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rx.SilentObserver;

public class VoltageDataCleaner {

    public static <T extends RealmObject> void delete7DaysData(Class<T> clazz) {
        long lastWeekTimestamp = TimeUtils.getLast7DaysStartTime();
        deleteBefore(clazz, lastWeekTimestamp);
    }

    public static <T extends RealmObject> void delete30DaysData(Class<T> clazz) {
        long lastMonthTimestamp = TimeUtils.getLast30DaysStartTime();
        deleteBefore(clazz, lastMonthTimestamp);
    }

    private static <T extends RealmObject> void deleteBefore(final Class<T> clazz, final long timestamp) {
        RealmHelper.single(new RealmOperation<RxVoid>() {
            @Override
            public RxVoid operate(Realm realm) {
                // The class needs a field named timestamp, or the query fails at runtime; lessThan
                // keeps a row that lies exactly on the cutoff.
                realm.where(clazz)
                        .lessThan("timestamp", timestamp)
                        .findAll()
                        .deleteAllFromRealm();
                // RxVoid.INSTANCE serves as the result because the operation must return a value.
                return RxVoid.INSTANCE;
            }
        })
                .subscribe(new SilentObserver<RxVoid>());
    }
}
