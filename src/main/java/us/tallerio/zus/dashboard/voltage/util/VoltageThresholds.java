/*
 * Classifies a voltage value against two fixed limits and turns the result into warning text or
 * boolean flags. Each of the other helpers goes through getVoltageStatus, so the limits are
 * applied in one place.
 */
package us.tallerio.zus.dashboard.voltage.util;

import us.tallerio.zus.history.voltage.data.entity.VoltageStatus;
import us.tallerio.zus.util.ResourceUtils;

public class VoltageThresholds {
    public static final float LOW_THRESHOLD = 11.8f;
    public static final float HIGH_THRESHOLD = 14.8f;

    /**
     * Both limits are exclusive: 14.8 and 11.8 count as NORMAL, 14.9 is HIGH and 11.7 is LOW. NaN
     * fails both comparisons and comes out NORMAL.
     */
    public static VoltageStatus getVoltageStatus(float value) {
        VoltageStatus status = VoltageStatus.NORMAL;

        if (value > VoltageThresholds.HIGH_THRESHOLD) {
            status = VoltageStatus.HIGH;
        } else if (value < VoltageThresholds.LOW_THRESHOLD) {
            status = VoltageStatus.LOW;
        }

        return status;
    }

    /**
     * Returns the text for HIGH or LOW through that status's resource id, and an empty string for
     * NORMAL.
     */
    public static String getVoltageWarningWithoutGood(float value) {
        VoltageStatus status = getVoltageStatus(value);
        switch (status) {
            case HIGH:
                return ResourceUtils.getString(VoltageStatus.HIGH.getId());
            case LOW:
                return ResourceUtils.getString(VoltageStatus.LOW.getId());
            default:
                return "";
        }
    }


    public static boolean hasLowVoltageWarning(float volt) {
        return getVoltageStatus(volt) == VoltageStatus.LOW;
    }

    /**
     * True for both HIGH and LOW.
     */
    public static boolean hasVoltageWarning(float volt) {
        return getVoltageStatus(volt) != VoltageStatus.NORMAL;
    }
}
