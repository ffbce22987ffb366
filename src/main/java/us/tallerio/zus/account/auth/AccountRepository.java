/*
 * Keeps the signed-in user for the account layer. Each server call goes through an AuthApi, and
 * each returned UserDO is written to UserLocalStore before being wrapped into a UserInfo that is
 * also cached in currentUser. Reads of the current user check that cache first and fall back to
 * the stored JSON. Logout asks the server first, then runs the caller's action and wipes both the
 * stored record and the cache.
 */
package us.tallerio.zus.account.auth;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;

public class AccountRepository extends DataConfig implements AccountService {


    /**
     * Cache of the user, set by UserMapper or by a lazy load and reset to null by logout; null
     * here means the store has not been read yet, was empty or failed to parse.
     */
    private UserInfo currentUser = null;

    private AuthApi authApi = new AuthApi(PageInfo.EMPTY_INFO);

    public AccountRepository() {
        super(PageInfo.EMPTY_INFO);
    }

    @Override
    public UserInfo getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }

        // Only a non-null result is cached, so with no stored user every call re-reads the
        // preferences; a parse failure is printed and reported as no user.
        try {
            UserDO userDO = UserLocalStore.loadUser();
            if (userDO == null) {
                return null;
            }
            currentUser = new UserInfo(userDO);
            return currentUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Observable<UserInfo> register(String username, String password) {
        // saveUser runs in doOnNext before map, so the stored JSON is already written when the
        // cache is replaced; every UserDO-returning call here uses this same order.
        return authApi.register(username, password)
                .doOnNext(UserLocalStore::saveUser)
                .map(new UserMapper());
    }

    @Override
    public Observable<UserInfo> login(String username, String password) {
        return authApi.login(username, password)
                .doOnNext(UserLocalStore::saveUser)
                .map(new UserMapper());
    }

    @Override
    public Completable logout(Action callback) {
        // The caller's action runs first, then the stored user is deleted, then the cache cleared;
        // if the action throws, the chain errors and both clears are skipped. A server
        // ApiException becomes false so cleanup still runs, while any other error ends the
        // Completable with nothing cleared. If the server completes without a value, none of these
        // steps run.
        return authApi.logout()
                .onErrorResumeNext(AccountRepository::handleLogoutError)
                .doOnNext(aBoolean -> runLogoutAction(callback, aBoolean))
                .doOnNext(AccountRepository::clearSession)
                .doOnNext(this::clearCurrentUser)
                .flatMapCompletable(AccountRepository::completeLogout);
    }

    // API errors still let the local logout go on
    private static ObservableSource<Boolean> handleLogoutError(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            return Observable.just(false);
        }
        return Observable.error(throwable);
    }

    private static void runLogoutAction(Action callback, @SuppressWarnings("unused") Boolean unused) throws Exception {
        callback.run();
    }

    private static void clearSession(@SuppressWarnings("unused") Boolean unused) throws Exception {
        UserLocalStore.deleteUser();
    }

    private void clearCurrentUser(@SuppressWarnings("unused") Boolean unused) throws Exception {
        currentUser = null;
    }

    private static CompletableSource completeLogout(@SuppressWarnings("unused") Boolean unused) throws Exception {
        return Completable.complete();
    }

    @Override
    public boolean alreadyLoggedIn() {
        return getCurrentUser() != null;
    }

    @Override
    public Observable<Boolean> resetPassword(String email) {
        return authApi.resetPassword(email);
    }

    @Override
    public Observable<UserInfo> facebookLogin(String facebookToken, String email) {
        return authApi.facebookLogin(facebookToken, email)
                .doOnNext(UserLocalStore::saveUser)
                .map(new UserMapper());
    }

    @Override
    public Observable<UserInfo> getUserDetail() {
        return authApi.getUserDetail()
                .doOnNext(UserLocalStore::saveUser)
                .map(new UserMapper());
    }

    @Override
    public Observable<UserInfo> updateUserInfo(UserDO userDO) {
        return authApi.updateUserInfo(userDO)
                .doOnNext(UserLocalStore::saveUser)
                .map(new UserMapper());
    }

    @Override
    public Observable<Boolean> verifyEmail() {
        return authApi.verifyEmail();
    }

    /**
     * An inner class, so each mapped user also replaces the currentUser cache of the enclosing
     * repository.
     */
    private class UserMapper implements Function<UserDO, UserInfo> {
        @Override
        public UserInfo apply(UserDO userDO) throws Exception {
            currentUser = new UserInfo(userDO);
            return currentUser;
        }
    }
}
