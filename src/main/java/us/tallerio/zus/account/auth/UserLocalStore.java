/*
 * Persists one user as Gson JSON under a single key in a named preferences file; saving also
 * updates the USER_INFO sync tag, while deleting does not.
 */
package us.tallerio.zus.account.auth;

import android.text.TextUtils;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.util.GsonProvider;

class UserLocalStore extends KeyJoiner {

    private static final String PREFS_NAME = "user_share_preferences";
    private static final String USER_KEY = "user";
    private static SharedPrefsWrapper preferences = new SharedPrefsWrapper(PREFS_NAME);

    static void saveUser(UserDO userDO) {
        preferences.putString(USER_KEY, GsonProvider.getGson().toJson(userDO));
        SyncTag.USER_INFO.update();
    }

    static UserDO loadUser() {
        String json = preferences.obtainString(USER_KEY);
        // A missing key or an empty string both mean no user; malformed JSON throws from Gson and
        // is caught in AccountRepository.getCurrentUser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.getGson().fromJson(json, UserDO.class);
    }

    static void deleteUser() {
        preferences.removeKey(USER_KEY);
    }

}
