package us.tallerio.zus.widgets;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Allows one separator (comma or dot), never as the first character, and limits the digits
 * inserted after it to maxDecimals.
 */
class DecimalDigitsInputFilter implements InputFilter {
    private static final String COMMA = ",";
    private static final String DOT = ".";

    private int maxDecimals = 2;

    DecimalDigitsInputFilter(int maxDecimal) {
        maxDecimals = maxDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the input unchanged. An empty source is a deletion.
        if (TextUtils.isEmpty(source)) return null;

        String destStr = dest.toString();

        //limit the first input char
        if (dest.length() == 0 && (COMMA.equals(source) || DOT.equals(source)))
            return "";

        //limit dot and comma
        if ((destStr.contains(COMMA) || destStr.contains(DOT))
                && (COMMA.equals(source) || DOT.equals(source))) return "";

        String[] arr;

        //find dot or comma
        if (destStr.contains(COMMA))
            arr = destStr.split(COMMA);
        else
            arr = destStr.split("\\.");

        // A trailing separator ("3." splits to ["3"]) leaves one element, so nothing is limited
        // yet. Example: maxDecimals 2, dest "3.1", source "567" inserted at 3 (3 > 1), nothing
        // replaced: delta = 1 - 0 + 3 - 2 = 2, and "5" is kept.
        if (arr.length > 1) {

            //pass the input if it is inserted within the integer part, before the separator
            if (dstart <= arr[0].length())
                return source;

            //  limit the decimal digits length
            int delta = arr[1].length() - (dend - dstart) + (end - start) - maxDecimals;
            if (delta > 0)
                return source.subSequence(start, end - delta);
        }

        return null;
    }
}
