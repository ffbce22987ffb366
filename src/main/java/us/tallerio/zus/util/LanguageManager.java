/*
 * Stores the chosen app language as an integer code in shared preferences and writes its locale
 * into a context's resource configuration. A fixed table maps codes 0 to 12 to Language entries,
 * and code 0 means follow the system. The system locale, or on Android N and later the system
 * locale list, is captured once when the class loads and can be replaced through
 * setSystemLocaleList. The automatic case of applySetLanguage and isChineseUser read it from
 * there. A new choice saved with setLanguage takes effect only once applySetLanguage runs.
 */
package us.tallerio.zus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

import java.util.Locale;

import us.tallerio.zus.app.data.model.Language;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class LanguageManager {

    private static final String prefName = "language_util";
    private static final String keyLanguage = "set_language";
    /**
     * Its locale is Locale.getDefault() as it was when the class loaded; before Android N this is
     * the locale applied for the automatic choice.
     */
    private static final Language autoLanguage = new Language(0, "Auto", Locale.getDefault());
    private static final Language simplifiedChinese = new Language(1, "简体中文", Locale.SIMPLIFIED_CHINESE);
    private static final Language english = new Language(2, "English", Locale.ENGLISH);
    private static final Language traditionalChinese = new Language(3, "繁體中文", Locale.TRADITIONAL_CHINESE);
    private static final Language german = new Language(4, "Deutsch", Locale.GERMANY);
    private static final Language french = new Language(5, "le français", Locale.FRENCH);
    private static final Language korean = new Language(6, "한국어", Locale.KOREA);
    private static final Language dutch = new Language(7, "Nederland", new Locale("nl", "NL"));
    private static final Language russian = new Language(8, "русский", new Locale("ru", "RU"));
    private static final Language spanish = new Language(9, "Español", new Locale("es", "ES"));
    private static final Language italian = new Language(10, "lingua italiana", Locale.ITALY);
    private static final Language japanese = new Language(11, "日本語", Locale.JAPAN);
    private static final Language hungarian = new Language(12, "Magyar", new Locale("hu", "HU"));
    private static SharedPrefsWrapper prefs = new SharedPrefsWrapper(prefName);
    /**
     * Lookup table for findByCode; getAllValues hands out this same array, so writing into it
     * changes later lookups.
     */
    private static Language[] allLanguages = new Language[]{
            autoLanguage,
            simplifiedChinese,
            english,
            traditionalChinese,
            german,
            french,
            korean,
            dutch,
            russian,
            spanish,
            italian,
            japanese,
            hungarian
    };
    private static LocaleList systemLocaleList;
    private static Locale systemLocale;

    static {
        // Android N and later keep the whole preferred list and earlier versions a single locale;
        // only the matching field is set, and the other stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocaleList = LocaleList.getDefault();
        } else {
            systemLocale = Locale.getDefault();
        }
    }

    public static void setLanguage(Language language) {
        prefs.putInt(keyLanguage, language.getCode());
    }

    public static Language getCustomLanguage() {
        // With nothing saved, the default 0 resolves to the automatic entry.
        return findByCode(prefs.obtainInt(keyLanguage, 0));
    }

    public static Language[] getAllValues() {
        return allLanguages;
    }

    private static Language findByCode(int code) {
        for (Language language : allLanguages) {
            if (language.getCode() == code) {
                return language;
            }
        }

        // Any code not in the table falls back to the automatic entry, so a stored value never
        // leads to null.
        return autoLanguage;
    }

    /**
     * Writes the chosen locale into the configuration and pushes it with the deprecated
     * updateConfiguration; on N and later the automatic choice takes the first system locale,
     * while earlier versions use the auto entry's load-time locale.
     */
    @SuppressWarnings("deprecation")
    public static void applySetLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Language language = getCustomLanguage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isAuto(language)) {
                configuration.setLocale(systemLocaleList.get(0));
            } else {
                configuration.setLocale(language.getLocale());
            }
        } else {
            configuration.locale = language.getLocale();
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isSetLanguage(Context context) {
        // Compares through the deprecated locale field, which holds a single locale; for the
        // automatic entry this is the default captured when the class loaded.
        return context.getResources().getConfiguration().locale.equals(getCustomLanguage().getLocale());
    }

    public static void setLocale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        resources.updateConfiguration(configuration, displayMetrics);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void setSystemLocaleList(LocaleList list) {
        systemLocaleList = list;
    }

    public static boolean isAuto(Language language) {
        return language.equals(autoLanguage);
    }

    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return systemLocaleList.get(0);
        }

        return systemLocale;
    }

    public static Locale getCustomLocale() {
        return getCustomLanguage().getLocale();
    }

    public static boolean isChineseUser() {
        Language customLanguage = getCustomLanguage();

        if (isAuto(customLanguage)) {
            Locale systemLocale = getSystemLocale();
            // For example, a system locale of zh_CN gives true and zh_TW gives false; the case
            // changes let a lowercase country such as cn still match.
            return systemLocale.getLanguage().toLowerCase().equals("zh") &&
                    systemLocale.getCountry().toUpperCase().equals("CN");
        }

        // An explicit choice counts only when it is code 1, so Traditional Chinese returns false.
        return customLanguage.getCode() == simplifiedChinese.getCode();
    }
}
