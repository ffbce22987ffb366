package us.tallerio.zus.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The user's region, taken from the SIM card's country, else the network's, else the system
 * locale's.
 */
public final class RegionUtils {

    private RegionUtils() {
        //no instance
    }

    public static boolean isAmericaUser(Context context) {
        return "US".equalsIgnoreCase(getCountry(context));
    }

    private static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso();
            }
            if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
                return tm.getNetworkCountryIso();
            }
        }
        return LanguageManager.getSystemLocale().getCountry();
    }
}
