/*
 * Keeps one device token string under a single key in the private preferences file sp_zus_push,
 * and getDeviceToken returns an empty string until a token has been stored.
 */
package us.tallerio.zus.app.push;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class PushTokenStore {

    private static final String DEVICE_TOKEN_KEY = "deviceToken";

    private SharedPrefsWrapper prefs = new SharedPrefsWrapper("sp_zus_push");

    public void setDeviceToken(String deviceToken) {
        prefs.putString(DEVICE_TOKEN_KEY, deviceToken);
    }

    public String getDeviceToken() {
        return prefs.obtainString(DEVICE_TOKEN_KEY);
    }
}
