/*
 * Lists the tire warnings, each tied to a string resource for its label; the two HOLY pressure
 * variants share the label of their plain counterparts. valuesWithoutHolyAndLost hands out one
 * lazily built list of five warnings, and toString resolves the label through the application
 * instance's resources.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity;

import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

public enum TireWarning {

    WARNING_HIGH_PRESSURE(R.string.main_tire_high_pressure),
    WARNING_HOLY_HIGH_PRESSURE(R.string.main_tire_high_pressure),
    WARNING_LOW_PRESSURE(R.string.main_tire_low_pressure),
    WARNING_HOLY_LOW_PRESSURE(R.string.main_tire_low_pressure),
    WARNING_HIGH_TEMPERATURE(R.string.main_tire_high_temperature),
    WARNING_LEAK(R.string.main_tire_leak),
    WARNING_LOW_BATTERY(R.string.main_tire_low_battery),
    WARNING_LOST(R.string.main_tire_lost),
    WARNING_NONE(R.string.main_tire_good);

    @StringRes
    private final int warningRes;

    private TireWarning(int resId) {
        warningRes = resId;
    }

    /**
     * Built on the first call of valuesWithoutHolyAndLost and then shared, so every caller
     * receives the same mutable list instance.
     */
    private static List<TireWarning> mTireWarnings;

    /**
     * Also leaves out WARNING_NONE, which leaves five entries in declaration order.
     */
    public static List<TireWarning> valuesWithoutHolyAndLost() {
        if (mTireWarnings == null) {
            mTireWarnings = new ArrayList<>();
            mTireWarnings.add(WARNING_HIGH_PRESSURE);
            mTireWarnings.add(WARNING_LOW_PRESSURE);
            mTireWarnings.add(WARNING_HIGH_TEMPERATURE);
            mTireWarnings.add(WARNING_LEAK);
            mTireWarnings.add(WARNING_LOW_BATTERY);
        }
        return mTireWarnings;
    }

    /**
     * True only for WARNING_LOW_BATTERY.
     */
    public boolean justOnceWarning() {
        return TireWarning.WARNING_LOW_BATTERY == this;
    }

    @StringRes
    public int getWarningRes() {
        return warningRes;
    }

    @Override
    public String toString() {
        // Requires ZusApplication to be available, because the label is looked up through its
        // resources; a zero resource id falls back to a fixed text.
        if (warningRes != 0)
            return "warnings is" + ZusApplication.getInstance().getResources().getString(warningRes);
        return "unknown warnings";
    }
}
