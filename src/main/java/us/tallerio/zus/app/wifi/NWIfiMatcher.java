/*
 * Recognises device networks by name: each constant holds a name fragment, and isMatch reports
 * whether an SSID contains any of them, case-sensitively and anywhere in the name.
 */
package us.tallerio.zus.app.wifi;

import android.text.TextUtils;

public enum NWIfiMatcher {
    BCAM_V1("ZUS_BACKUP_CAM"),
    BCAM_V2("ZUS_BC"),
    DCAM("ZUS_DC");

    String ssidPrefix;

    NWIfiMatcher(String ssidPrefix) {
        this.ssidPrefix = ssidPrefix;
    }

    public boolean isMatchWifi(String ssid) {
        return ssid.contains(ssidPrefix);
    }

    /**
     * A null or empty SSID gives false; for example, a quoted ZUS_BC_12 contains ZUS_BC and
     * matches.
     */
    public static boolean isMatch(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }

        NWIfiMatcher[] wifiMatchers = NWIfiMatcher.values();
        for (NWIfiMatcher wifiMatcher : wifiMatchers) {
            if (wifiMatcher.isMatchWifi(ssid)) {
                return true;
            }
        }
        return false;
    }
}
