/*
 * Converts between strings, floats, ints and bytes, returning an empty string or 0 instead of
 * throwing when the input cannot be parsed.
 */
package us.tallerio.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public final class NumberUtils {
    private static final int BYTE_MASK = 0XFF;

    public static String formatStr(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        // Turns a comma decimal separator into a dot, so "1,5" becomes "1.5", which toFloat then
        // parses as 1.5.
        if (s.contains(",")) {
            s = s.replace(",", ".");
        }
        return s;
    }

    public static String toInt(float f) {
        // %.0f rounds half up, so 2.5f gives "3".
        return String.format(Locale.US, "%1$.0f", f);
    }

    public static int toInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(String src) {
        try {
            src = formatStr(src);
            return Float.parseFloat(src);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float toFloat(byte b) {
        // The mask reads the byte as unsigned, so (byte) -1 gives 255f rather than -1f.
        return (b & BYTE_MASK) * 1f;
    }

    public static String toStringWithOneDigit(float value){
        // DecimalFormat uses the default locale, so the separator may be a comma, unlike
        // toInt(float), which fixes Locale.US.
        DecimalFormat oneDigits = new DecimalFormat("#0.0");

        return oneDigits.format(value);
    }

    public static String toStringWithTwoDigit(float value){
        DecimalFormat twoDigits = new DecimalFormat("#0.00");

        return twoDigits.format(value);
    }

    public static String toStringWithNoDigit(float value){
        DecimalFormat noDigits = new DecimalFormat("#0");

        return noDigits.format(value);
    }

}
