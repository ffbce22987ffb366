/*
 * Reads, writes and deletes UserConfigDO rows in the Realm store through RealmHelper, matching on
 * the userId field. Queries and saves are returned for the caller to subscribe. clear subscribes
 * itself and discards the outcome.
 */
package us.tallerio.zus.config.user.data;

import android.support.annotation.NonNull;

import io.reactivex.Maybe;
import io.reactivex.Single;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.rx.SilentObserver;

public class UserConfigLocal {

    /**
     * Returns a Maybe. The repository substitutes a default config when it completes empty.
     */
    Maybe<UserConfigDO> queryUserConfig(String userId) {
        return RealmHelper.query(UserConfigDO.class)
                .equalTo("userId", userId)
                .findFirst();
    }

    Single<UserConfigDO> saveUserConfig(UserConfigDO userConfigDO) {
        return RealmHelper.insertOrUpdate(userConfigDO);
    }

    public void clear(@NonNull String userId) {
        RealmHelper.query(UserConfigDO.class)
                .equalTo("userId", userId)
                .deleteAll()
                .subscribe(new SilentObserver<>());
    }
}
