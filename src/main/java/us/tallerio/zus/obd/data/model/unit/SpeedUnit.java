/*
 * Enumerates speed units with an integer index, a display string resource and a key string;
 * from(int) and from(String) rebuild a constant from either, returning MPH when nothing matches.
 */
package us.tallerio.zus.obd.data.model.unit;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum SpeedUnit {
    MPH(0, R.string.c_speed_mph, "mph"),
    KMH(1, R.string.c_speed_km_h, "km/h");

    @StringRes
    int mUnitResId;
    int mIndex;
    String mStrValue;

    SpeedUnit(int index, @StringRes int unitResId, String strValue) {
        mIndex = index;
        mUnitResId = unitResId;
        mStrValue = strValue;
    }

    public String getDisplayStr() {
        return ResourceUtils.getString(mUnitResId);
    }

    public String getStrValue() {
        return mStrValue;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * An unmatched index, such as 2, falls through the loop to MPH.
     */
    public static SpeedUnit from(int index) {
        for (SpeedUnit unit : SpeedUnit.values()) {
            if (index == unit.mIndex) {
                return unit;
            }
        }
        return MPH;
    }

    /**
     * The case labels repeat the constructor keys; null or empty input returns MPH before the
     * switch, and an unknown key such as "kph" also gives MPH.
     */
    public static SpeedUnit from(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return MPH;
        }
        switch (strValue) {
            case "mph":
                return MPH;
            case "km/h":
                return KMH;
            default:
                return MPH;
        }
    }
}
