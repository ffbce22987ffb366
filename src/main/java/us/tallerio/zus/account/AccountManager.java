/*
 * Declares the account contract: sign-in, registration and logout as Rx streams, a stream of login
 * state, current-user lookups, user sync, and access to the per-user config, zone and mining
 * services. AccountManagerImpl is the implementation shown here.
 */
package us.tallerio.zus.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Observable;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.mine.service.MiningService;

public interface AccountManager {

    void initBindUser();

    @Nullable
    UserInfo getCurrentUser();

    /**
     * Marked non-null. The implementation reads it from preferences, with an empty string as the
     * default when no user id has been stored yet.
     */
    @NonNull
    String getLatestUserId();

    Observable<UserInfo> login(String username, String password);

    Observable<UserInfo> register(String username, String password);

    Completable logout();

    Observable<Boolean> loggingStatusChanges();

    boolean alreadyLoggedIn();

    Observable<Boolean> resetPassword(String email);

    Observable<UserInfo> facebookLogin(String fbUserId, String fbAccessToken);

    Observable<UserInfo> upgradeLocalUser();

    Observable<UserInfo> updateLocalUser();

    Observable<UserInfo> updateUserInfo(UserDO userDO);

    boolean isShouldUpgradeUser();

    Observable<RxVoid> sync(boolean withRemote);

    Observable<Boolean> verifyEmail();

    UserConfigApi getUserConfigManager();

    DNDZoneService getUserDataManager();

    MiningService getMiningManager();

    /**
     * The implementation returns 0 when no user is signed in, and otherwise the signed-in user's
     * own priority.
     */
    int getUserTrackingPriority();
}
