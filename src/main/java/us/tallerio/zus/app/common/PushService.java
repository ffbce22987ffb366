package us.tallerio.zus.app.common;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

/**
 * Keeps the last push message that carried a type, by type.
 */
public class PushService {

    private final SharedPrefsWrapper prefs = new SharedPrefsWrapper("PushInfo");

    public void savePushInfo(String title, String content, String url, String type) {
        prefs.putString(type + "_title", title);
        prefs.putString(type + "_content", content);
        prefs.putString(type + "_url", url);
    }
}
