/*
 * Distance unit, feet or meter, convertible from a stored index or a unit string and back through
 * getIndex and getUnit.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public enum CarFinderUnit {
    Feet(0, "feet"),
    Meter(1, "meter");

    private final int mIndex;
    private final String mUnit;

    CarFinderUnit(int index, String unit) {
        this.mIndex = index;
        this.mUnit = unit;
    }

    @NonNull
    public static CarFinderUnit from(@IntRange(from = 0, to = 1) int index) {
        // Index 0 gives Feet and 1 gives Meter; any other value also falls back to Feet.
        switch (index) {
            case 0: return Feet;
            case 1: return Meter;
            default: return Feet;
        }
    }

    @NonNull
    public static CarFinderUnit from(String unit) {
        // Checked first because a switch on a null String throws NullPointerException. Null, empty
        // and unknown strings all map to Meter, unlike the index form, which defaults to Feet.
        if (TextUtils.isEmpty(unit)) {
            return Meter;
        }
        switch (unit) {
            case "feet": return Feet;
            case "meter": return Meter;
            default: return Meter;
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public String getUnit() {
        return mUnit;
    }

    @Override
    public String toString() {
        return "CarFinderUnit{" + mUnit + '}';
    }

    public boolean isMeter() {
        return this == Meter;
    }
}
