/*
 * Account contract: register, both login routes, getUserDetail and updateUserInfo emit a UserInfo,
 * logout is a Completable that also runs a caller-supplied Action, and getCurrentUser and
 * alreadyLoggedIn answer synchronously.
 */
package us.tallerio.zus.account.auth;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.model.UserInfo;

public interface AccountService {

    Observable<UserInfo> register(String username, String password);

    Observable<UserInfo> login(String username, String password);

    Completable logout(Action action);

    UserInfo getCurrentUser();

    boolean alreadyLoggedIn();

    Observable<Boolean> resetPassword(String email);

    Observable<UserInfo> facebookLogin(String facebookToken, String email);

    Observable<UserInfo> getUserDetail();

    Observable<UserInfo> updateUserInfo(UserDO userDO);

    Observable<Boolean> verifyEmail();

}
