package us.tallerio.zus.util;

/**
 * Conversions between the units the app shows: pressure (kPa, psi, bar) and temperature
 * (Celsius, Fahrenheit). Stored values are kPa and Celsius.
 */
public final class UnitConverter {

    /**
     * kPa in one psi (6.894757).
     */
    private static final float KPA_PER_PSI = 6.894757f;
    private static final float KPA_PER_BAR = 100f;

    private UnitConverter() {
        //no instance
    }

    public static float psiToKpa(float psi) {
        return psi * KPA_PER_PSI;
    }

    public static float kpaToPsi(float kpa) {
        return kpa / KPA_PER_PSI;
    }

    public static float barToKpa(float bar) {
        return bar * KPA_PER_BAR;
    }

    public static float kpaToBar(float kpa) {
        return kpa / KPA_PER_BAR;
    }

    /**
     * e.g. 100 °C gives 212 °F.
     */
    public static float cToF(float celsius) {
        return celsius * 9f / 5f + 32f;
    }

    public static float fToC(float fahrenheit) {
        return (fahrenheit - 32f) * 5f / 9f;
    }
}
