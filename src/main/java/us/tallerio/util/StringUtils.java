/*
 * Null-tolerant string checks: isBlank treats whitespace-only text as blank, and equals treats
 * null and empty as equal.
 */
package us.tallerio.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }
        return TextUtils.equals(a, b);
    }
}
