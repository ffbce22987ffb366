/*
 * Enumerates the two gas consumption units, each pairing a stored integer index with a string
 * resource for display, and from(int) maps a saved index back to its constant.
 */
package us.tallerio.zus.obd.data.model.unit;

import android.support.annotation.StringRes;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

/**
 * Gas consumption unit.
 */
public enum GasUnit {
    GAL_MILE(0, R.string.c_gas_gal),
    L_KM(1, R.string.c_gas_l);

    @StringRes
    int mUnitResId;
    int mIndex;

    GasUnit(int index, int unitResId) {
        mIndex = index;
        mUnitResId = unitResId;
    }

    public String getUnit() {
        return ResourceUtils.getString(mUnitResId);
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Scans values() in order; an index that matches no constant, such as 5 or -1, yields
     * GAL_MILE.
     */
    public static GasUnit from(int index) {
        for (GasUnit unit : GasUnit.values()) {
            if (index == unit.mIndex) {
                return unit;
            }
        }
        return GAL_MILE;
    }
}
