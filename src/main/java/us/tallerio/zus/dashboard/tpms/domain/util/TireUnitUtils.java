/*
 * Chooses a default pressure unit from the system locale: kpa for Chinese in CN or TW, psi for
 * English in US, bar otherwise.
 */
package us.tallerio.zus.dashboard.tpms.domain.util;

import java.util.Locale;

import us.tallerio.zus.util.LanguageManager;

public class TireUnitUtils {

    public static String getRecommendUnitByCountry() {
        Locale locale = LanguageManager.getSystemLocale();
        // Other Chinese regions, such as zh-HK, fall through to the bar default.
        if (locale.getLanguage().toLowerCase().equals("zh")) {
            if (locale.getCountry().toUpperCase().equals("CN") || locale.getCountry().toUpperCase().equals("TW")) {
                return "kpa";
            }
        } else if (locale.getLanguage().toLowerCase().equals("en")
                && locale.getCountry().toUpperCase().equals("US")) {
            return "psi";
        }
        return "bar";
    }
}
