/*
 * Request builder for the user-auth endpoints; each method builds one request on
 * ExtraParamsBuilder and returns it as an Observable decoded into UserDO or Boolean. Most calls
 * post form parameters, while the profile read uses a GET and the profile update a PUT with the
 * whole UserDO as body. AccountRepository is the caller that persists and caches the UserDO
 * results.
 */
package us.tallerio.zus.account.auth;

import io.reactivex.Observable;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;

class AuthApi extends ExtraParamsBuilder {

    public AuthApi(PageInfo pageInfo) {
        super(pageInfo);
    }

    public Observable<UserDO> login(String username, String password) {
        return post2().url("/auth/user/login")
                .addParams("username", username)
                .addParams("password", password)
                .call(UserDO.class);
    }

    public Observable<UserDO> register(String username, String password) {
        // Registration sends the same credential fields as login plus a fixed register_from value.
        return post2().url("/auth/user/register")
                .addParams("username", username)
                .addParams("password", password)
                .addParams("register_from", "zuselm327")
                .call(UserDO.class);
    }

    public Observable<Boolean> logout() {
        return post2().url("/auth/user/logout").call(Boolean.class);
    }

    public Observable<Boolean> resetPassword(String email) {
        return post2().url("/auth/user/reset_password")
                .addParams("email", email)
                .call(Boolean.class);
    }

    public Observable<UserDO> facebookLogin(String facebookToken, String email) {
        return post2().url("/auth/user/facebook/login")
                .addParams("facebook_token", facebookToken)
                .addParams("email", email)
                .call(UserDO.class);
    }

    public Observable<UserDO> getUserDetail() {
        // Read and update share the /auth/user path and differ only in the HTTP verb.
        return get2().url("/auth/user")
                .call(UserDO.class);
    }

    public Observable<UserDO> updateUserInfo(UserDO userDO) {
        return put().url("/auth/user")
                .addBodyParam(userDO)
                .call(UserDO.class);
    }

    public Observable<Boolean> verifyEmail() {
        return post2().url("/auth/user/request_verify")
                .call(Boolean.class);
    }
}
