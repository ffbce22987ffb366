/*
 * Rounds pressure and temperature values to a precision chosen by unit or by size, and formats
 * them through NumberUtils. The size bands are below 10, below 100 and the rest, or in the Limit10
 * methods just below 10 and at or above 10. Negative values always land in the lowest band. Float
 * results come from Math.round followed by a float division, so they carry float rounding rather
 * than exact decimals.
 */
package us.tallerio.zus.history.tpms.presentation.ui.util;

import us.tallerio.util.NumberUtils;

public class ValueFormatter {

    public static String toStringWithUnit(float value, String tempUnit) {

        // Either temperature unit, in any letter case, skips the size bands.
        if ("c".equalsIgnoreCase(tempUnit) || "f".equalsIgnoreCase(tempUnit)) {
            return NumberUtils.toStringWithNoDigit(value);
        }

        if ((value) < 10) {
            return NumberUtils.toStringWithTwoDigit(value);
        }

        if ((value) < 100) {
            return NumberUtils.toStringWithOneDigit(value);
        }

        return NumberUtils.toStringWithNoDigit(value);
    }

    public static String formatWithPressureUnit(float value, String pressureUnit) {
        if ("kpa".equalsIgnoreCase(pressureUnit)) {
            return NumberUtils.toStringWithNoDigit(value);

        } else if ("psi".equalsIgnoreCase(pressureUnit)) {
            return NumberUtils.toStringWithOneDigit(value);
        }

        return NumberUtils.toStringWithTwoDigit(value);

    }

    /**
     * Only 0 and 1 are special; any other count, including a negative one or 3, rounds to two
     * places. For example, 3.14159 with 1 gives round(31.4159)=31, then 3.1.
     */
    public static float toFloatWithDecimalDigits(float value, int decimalDigits) {
        if (decimalDigits == 0) {
            return Math.round(value);
        } else if (decimalDigits == 1) {
            return Math.round(value * 10) / 10f;
        } else {
            return Math.round(value * 100) / 100f;
        }
    }

    public static String toStringWithDecimalDigits(float value, int decimalDigits) {
        return Float.toString(toFloatWithDecimalDigits(value, decimalDigits));
    }

    //0-10 keep 2 decimal, 10-100 keep 1 decimal, more than 100 integer
    public static float toFloatByRange(float originValue) {
        float value;

        if (originValue < 10) {
            value = Math.round(originValue * 100) / 100f;
        } else if (originValue < 100) {
            value = Math.round(originValue * 10) / 10f;
        } else {
            // Multiplying and dividing by 1 keeps the same pattern as the other branches; this
            // branch just rounds to the nearest integer.
            value = Math.round(originValue * 1) / 1f;
        }

        return value;
    }

    public static String toStringLimit10(float value) {
        if (value >= 10) {
            return NumberUtils.toStringWithNoDigit(value);
        } else {
            return NumberUtils.toStringWithTwoDigit(value);
        }
    }

    public static String toStringLimit10SubZeroAndDot(float value){
        return TireDisplayFormat.subZeroAndDot(toStringLimit10(value));
    }

    /**
     * Float counterpart of toStringLimit10: 9.876 gives 9.88, and 12.6 gives 13.
     */
    public static float toFloatLimit10(float value) {

        if (value >= 10) {
            return Math.round(value);
        } else {
            return Math.round(value * 100) / 100f;
        }

    }

}
