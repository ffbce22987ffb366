/*
 * Stores each camera's Wi-Fi name, password and guide-line configuration in a separate preferences
 * file, keyed by Bluetooth id. When nothing is stored for a camera, the getters fall back to
 * string resources, or to the default GuideLineConfig serialized as text. The isDefault checks
 * compare the stored value, or that fallback, with the resource default.
 */
package us.tallerio.zus.cam.camera;

import android.text.TextUtils;

import timber.log.Timber;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class WifiSettings {
    private static final String FILE_NAME = "FILE_NAME_BCAM_WIFI";
    private static final String SSID_KEY = "BCAM_SSID_%s";
    private static final String PWD_KEY = "BCAM_PWD_%s";
    private static final String GUIDE_LINE_KEY = "BCAM_GUIDE_LINE_%s";
    private static WifiSettings instance = null;
    private SharedPrefsWrapper preferences = new SharedPrefsWrapper(FILE_NAME);

    /**
     * Created on the first call; later calls return the same object.
     */
    public static WifiSettings getInstance() {
        if (instance == null) {
            instance = new WifiSettings();
        }
        return instance;
    }

    public String getWifiName(String btId) {
        return preferences.obtainString(String.format(SSID_KEY, btId), getDefaultWifiName());
    }

    public void setWifiName(String btId, String name) {
        // Empty names are ignored, so this method cannot clear a stored name back to the default.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Timber.d("set wifi name to sp =" + name);
        preferences.putString(String.format(SSID_KEY, btId), name);
    }

    public String getWifiPwd(String btId) {
        return preferences.obtainString(String.format(PWD_KEY, btId), getDefaultWifiPwd());
    }

    public String getDefaultWifiName() {
        return ResourceUtils.getString(R.string.wifi_setting_wifi_default_name);
    }

    public String getShortWifiName() {
        return ResourceUtils.getString(R.string.wifi_setting_wifi_short_name);
    }

    public String getDefaultWifiPwd() {
        return ResourceUtils.getString(R.string.wifi_setting_wifi_default_password);
    }

    /**
     * Also true when no name is stored, because getWifiName then returns the default itself.
     */
    public boolean isDefaultWifiName(String btId) {
        return getDefaultWifiName().equals(getWifiName(btId));
    }

    public boolean isDefaultWifiPwd(String btId) {
        return getDefaultWifiPwd().equals(getWifiPwd(btId));
    }

    /**
     * Takes the config already serialized to a string. Empty input leaves the stored value as it
     * was.
     */
    public void setGuideLineConfig(String btId, String guideLineBean) {
        if (TextUtils.isEmpty(guideLineBean)) {
            return;
        }
        preferences.putString(String.format(GUIDE_LINE_KEY, btId), guideLineBean);
    }

    public String getGuideLineConfig(String btId) {
        return preferences.obtainString(String.format(GUIDE_LINE_KEY, btId), getDefaultGuideLineConfig());
    }

    private String getDefaultGuideLineConfig() {
        return GuideLineConfig.DEFAULT.toStringConfig();
    }

    /**
     * Returns a fixed literal, including its leading space, and does not read it from resources.
     */
    public String getDefaultWifiNameV2() {
        return " ZUS_BC";
    }
}
