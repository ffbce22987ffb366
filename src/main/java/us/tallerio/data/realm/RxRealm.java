package us.tallerio.data.realm;

import io.reactivex.Single;
import io.realm.RealmModel;
import us.tallerio.realm.QueryBuilder;
import us.tallerio.realm.RealmHelper;

import java.util.List;

/**
 * The Rx entry to the local store that the account code calls; the work is done by RealmHelper.
 */
public final class RxRealm {

    private RxRealm() {
    }

    public static <Model extends RealmModel> QueryBuilder<Model> query(Class<Model> modelClass) {
        return RealmHelper.query(modelClass);
    }

    public static <Model extends RealmModel> Single<List<Model>> insertOrUpdate(List<Model> list) {
        return RealmHelper.insertOrUpdate(list);
    }
}
