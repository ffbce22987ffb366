/*
 * WifiMatcher that compares against a given SSID ignoring case, or, when built without one,
 * accepts any name starting with ZUS_DC.
 */
package us.tallerio.zus.app.wifi;

import android.text.TextUtils;

public class SsidMatcher implements WifiMatcher {

    private String ssid;

    public SsidMatcher() {

    }

    public SsidMatcher(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public boolean isMatch(String matchingSsid) {
        if (TextUtils.isEmpty(matchingSsid)) {
            return false;
        }
        // Quotes are removed and spaces trimmed before comparing, so a quoted zus_dc_1 equals a
        // configured ZUS_DC_1, and input that is blank after stripping gives false.
        matchingSsid = matchingSsid.replace("\"", "").trim();

        if (TextUtils.isEmpty(matchingSsid)) {
            return false;
        }

        return TextUtils.isEmpty(ssid)
                ? matchingSsid.startsWith(" ZUS_DC".trim())
                : matchingSsid.equalsIgnoreCase(ssid);
    }
}
