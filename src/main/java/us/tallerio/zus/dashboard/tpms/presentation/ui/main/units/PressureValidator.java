/*
 * Validates pressure entered by the user. Text is parsed with NumberUtils.toFloat, and a
 * Float.MAX_VALUE result is treated as a failed parse. A value is accepted only from 10 to 100
 * inclusive: "35" passes, while "9.5" and "abc" fail.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.units;

import us.tallerio.util.NumberUtils;

public final class PressureValidator {

    public static boolean checkInputPressure(String pressure) {
        float pressureValue = NumberUtils.toFloat(pressure);
        return pressureValue != Float.MAX_VALUE && checkInputPressure(pressureValue);
    }

    public static boolean checkInputPressure(float pressure) {
        return checkValueInRange(pressure, 10, 100);
    }

    public static boolean checkValueInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

}
