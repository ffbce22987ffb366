/*
 * Enumerates temperature units with an integer index, a display string resource and a key string;
 * two from overloads restore a constant from either value.
 */
package us.tallerio.zus.obd.data.model.unit;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum TempUnit {
    F(0, R.string.c_temp_f, "f"),
    C(1, R.string.c_temp_c, "c");

    @StringRes
    int mUnitResId;
    int mIndex;
    String mStrValue;

    TempUnit(int index, int unitResId, String strValue) {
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

    /**
     * An unmatched index, such as 2, returns C, whereas from(String) falls back to F, so the
     * default depends on which overload a caller uses.
     */
    public static TempUnit from(int index) {
        for (TempUnit unit : TempUnit.values()) {
            if (index == unit.mIndex) {
                return unit;
            }
        }
        return C;
    }

    public String getStrValue() {
        return mStrValue;
    }

    /**
     * Null or empty input returns F; the case-sensitive switch maps "c" to C, while "C" or any
     * other key gives F.
     */
    public static TempUnit from(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return F;
        }
        switch (strValue) {
            case "f":
                return F;
            case "c":
                return C;
            default:
                return F;
        }
    }
}
