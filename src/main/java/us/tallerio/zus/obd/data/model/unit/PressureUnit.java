/*
 * Enumerates pressure units, each carrying an integer index, a display string resource and a
 * lowercase key string. The two from overloads rebuild a unit from either the index or the key,
 * and both return PSI on unmatched input, so neither returns null.
 */
package us.tallerio.zus.obd.data.model.unit;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum PressureUnit {
    PSI(0, R.string.c_pressure_psi, "psi"),
    BAR(1, R.string.c_pressure_bar, "bar"),
    KPA(2, R.string.c_pressure_kpa, "kpa");

    /**
     * These keys equal the string each constant is built with, so a value from getStrValue() maps
     * back to the same constant through from(String).
     */
    public static final String UNIT_VALUE_PSI = "psi";
    public static final String UNIT_VALUE_BAR = "bar";
    public static final String UNIT_VALUE_KPA = "kpa";

    @StringRes
    int mUnitResId;
    int mIndex;
    String mStrValue;

    PressureUnit(int index, int unitResId, String strValue) {
        mIndex = index;
        mUnitResId = unitResId;
        mStrValue = strValue;
    }

    public String getDisplayStr() {
        return ResourceUtils.getString(mUnitResId);
    }

    public int getIndex() {
        return mIndex;
    }

    public static PressureUnit from(int index) {
        for (PressureUnit unit : PressureUnit.values()) {
            if (index == unit.mIndex) {
                return unit;
            }
        }
        return PSI;
    }

    public String getStrValue() {
        return mStrValue;
    }

    /**
     * Null or empty input returns PSI before the switch, so a null never reaches the string
     * switch; matching is case-sensitive, so "KPA" also yields PSI.
     */
    public static PressureUnit from(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return PSI;
        }
        switch (strValue) {
            case UNIT_VALUE_PSI:
                return PSI;
            case UNIT_VALUE_BAR:
                return BAR;
            case UNIT_VALUE_KPA:
                return KPA;
            default:
                return PSI;
        }
    }
}
