package us.tallerio.zus.thirdparty;

import timber.log.Timber;

import us.tallerio.zus.account.model.UserInfo;

/**
 * Stand-in: binds the signed-in user to the third-party SDKs (crash reports, help desk), none of
 * which is available here; the binding is only logged.
 */
public final class UserBinder {

    private UserBinder() {
        //no instance
    }

    public static void bindUser(UserInfo userInfo) {
        Timber.i("bind user %s to third-party services", userInfo.getId());
    }
}
