/*
 * Turns raw camera battery readings in millivolt units into a 0–1 charge fraction, and answers
 * low, charging and full checks from them. A reading is clamped to 650–809, divided by 100 into
 * volts, then interpolated along the BatteryVoltageRange table. The full-charge test depends on
 * static state, so setBcamBleVersion must run first; until then isFullyCharged stays on the non-V2
 * path.
 */
package us.tallerio.zus.cam.domain;

import android.text.TextUtils;

public class BatteryUtil {

    private static final int MAX_BATTERY_MV = 809;
    private static final int MIN_BATTERY_MV = 650;
    private static final int CHARGING_MV = 124;
    private static final int V2_FULL_MV = 511;
    private static final int MAX_REMAINING_DAYS = 45;
    private static final float LOW_BATTERY_POWER = 0.3f;

    /**
     * Shared by all callers. It is false until setBcamBleVersion gets a non-empty version, and
     * later empty or null versions leave it unchanged.
     */
    private static boolean isV2Ble;

    private static final String LEGACY_BLE_VERSION = "FW V0.14.1129";

    public static void setBcamBleVersion(String version) {

        if (TextUtils.isEmpty(version)) {
            return;
        }
        // Only the exact legacy string yields false; any other non-empty version, V2 pattern or
        // not, selects the V2 full-charge rule.
        isV2Ble = FirmwareVersion.isV2(version) || !TextUtils.equals(LEGACY_BLE_VERSION, version);
    }

    public static float getBatteryPower(int batteryMV) {
        // (6.5-8.09V)8.09-6.5
        float batteryVoltage;
        // Clamping keeps the volt value inside the table: 900 becomes 809 (8.09 V, power 1.0) and
        // 600 becomes 650 (6.5 V).
        if (batteryMV >= MAX_BATTERY_MV) {
            batteryMV = MAX_BATTERY_MV;
        }
        if (batteryMV <= MIN_BATTERY_MV) {
            batteryMV = MIN_BATTERY_MV;
        }
        batteryVoltage = batteryMV / (float) 100;
        // Example: 720 gives 7.20 V, which falls inside RANGE_5, so power is 0.40 + 0.025 × 0.10 /
        // 0.087 ≈ 0.429.
        float power = BatteryVoltageRange.getPower(batteryVoltage);

        if (power > 1f) {
            power = 1.0f;
        }
        // The bottom of the table maps to exactly 0, so a fully drained reading still reports 0.01
        // rather than zero.
        if (power <= 0) {
            power = 0.01f;
        }
        return power;
    }

    public static boolean isLowBattery(int batteryMV) {
        // Zero or negative readings count as no reading and are never low. The 0.3 cut sits at the
        // RANGE_3/RANGE_4 border, so 708 is low (≈0.292) and 709 is not (≈0.303).
        return batteryMV > 0
                && getBatteryPower(batteryMV) <= LOW_BATTERY_POWER;
    }

    public static boolean isFullyCharged(int batteryMV, int chargingValue) {
        // The V2 path judges fullness from the charging value alone, at 511 or more. The other
        // path needs both a charging value above 124 and a voltage of 809 or more.
        if (isV2Ble) {
            return isV2FullyCharged(chargingValue);
        }

        return isCharging(chargingValue) && isFullBattery(batteryMV);
    }

    private static boolean isFullBattery(int batteryMV) {
        return batteryMV >= MAX_BATTERY_MV;
    }

    private static boolean isV2FullyCharged(int chargingValue) {
        return chargingValue >= V2_FULL_MV;
    }

    /**
     * @param batteryPower 电池百分比
     * @return 估计还可以使用多少天
     */
    @Deprecated
    public static int getRemainingDay(float batteryPower) {
        // Truncates toward zero, then clamps to 1–45: 0.5 gives 22, 0 gives 1, and 1.2 would give
        // 45.
        int remainingDay = (int) (MAX_REMAINING_DAYS * batteryPower);
        if (remainingDay <= 0) {
            remainingDay = 1;
        }
        if (remainingDay > MAX_REMAINING_DAYS) {
            remainingDay = MAX_REMAINING_DAYS;
        }
        return remainingDay;
    }

    public static boolean isCharging(int chargingValue) {
        return chargingValue > CHARGING_MV;
    }

    public static boolean isConnected(int connectValue) {
        return connectValue > 0;
    }

    /**
     * Ten contiguous voltage bands, each mapped to a 10 % slice of power; each band's end equals
     * the next band's start.
     */
    private enum BatteryVoltageRange {

        RANGE_1(6.5f, 6.908f, 0.00f, 0.10f),
        RANGE_2(6.908f, 6.999f, 0.10f, 0.20f),
        RANGE_3(6.999f, 7.087f, 0.20f, 0.30f),
        RANGE_4(7.087f, 7.175f, 0.30f, 0.40f),
        RANGE_5(7.175f, 7.262f, 0.40f, 0.50f),
        RANGE_6(7.262f, 7.409f, 0.50f, 0.60f),
        RANGE_7(7.409f, 7.580f, 0.60f, 0.70f),
        RANGE_8(7.580f, 7.760f, 0.70f, 0.80f),
        RANGE_9(7.760f, 7.900f, 0.80f, 0.90f),
        RANGE_10(7.900f, 8.090f, 0.90f, 1.00f);

        public float vStart;
        public float vEnd;
        public float pStart;
        public float pEnd;

        BatteryVoltageRange(float vStart, float vEnd, float pStart, float pEnd) {
            this.vStart = vStart;
            this.vEnd = vEnd;
            this.pStart = pStart;
            this.pEnd = pEnd;
        }

        public float getMin() {
            return values()[0].vStart;
        }

        public float getMax() {
            return values()[values().length - 1].vEnd;
        }

        public static float getPower(float vl) {

            // Bands are scanned in order, so a voltage on a shared border takes the lower band,
            // which gives the same value at that point.
            for (BatteryVoltageRange range : values()) {
                if (range.inRange(vl)) {
                    return range.getPowerInRange(vl);
                }
            }

            // A voltage outside every band is extrapolated along the last band's line instead of
            // being clamped; getBatteryPower clamps the result afterwards.
            return values()[values().length - 1].getPowerInRange(vl);
        }

        private float getPowerInRange(float vl) {
            // Linear interpolation from the band's voltage ends onto its power ends.
            return pStart + ((vl - vStart) * (pEnd - pStart)) / (vEnd - vStart);

        }

        private boolean inRange(float vl) {
            return vl >= vStart && vl <= vEnd;
        }
    }

}
