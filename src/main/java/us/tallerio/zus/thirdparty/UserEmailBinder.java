package us.tallerio.zus.thirdparty;

import timber.log.Timber;

import us.tallerio.zus.account.model.UserInfo;

/**
 * Stand-in: gives the signed-in user's email to the help-desk SDK as the requester's identity;
 * that SDK isn't available here, so the binding is only logged.
 */
public final class UserEmailBinder {

    private UserEmailBinder() {
        //no instance
    }

    public static void bindUserEmail(UserInfo userInfo) {
        Timber.i("bind email of user %s to the help desk", userInfo.getId());
    }
}
