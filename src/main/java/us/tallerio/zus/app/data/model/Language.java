/*
 * A selectable app language keyed by an integer code. Code 0 shows the localized "auto" label, and
 * equality and hashing look only at the code, ignoring the label and locale.
 */
package us.tallerio.zus.app.data.model;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public class Language {
    private int code;
    private String label;
    private Locale locale;

    public Language(int code, String label, Locale locale) {
        this.code = code;
        this.label = label;
        this.locale = locale;
    }

    public String getName() {
        if(code == 0){
            return  ResourceUtils.getString(R.string.setting_language_auto);
        }
        return label;
    }

    public Locale getLocale() {
        // When LanguageManager treats this language as automatic, the stored locale is ignored and
        // the system's first preferred locale is returned, read from LocaleList on API 24 and
        // later.
        if(LanguageManager.isAuto(this)){
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0)
                    : Locale.getDefault();
        }
        return locale;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Language){
            return ((Language)obj).getCode() == code;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
