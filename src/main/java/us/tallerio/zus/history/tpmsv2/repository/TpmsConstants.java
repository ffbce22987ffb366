/*
 * Default temperature and pressure values with exact float equality checks; -100.0 and 0.0 are
 * exactly representable, so == matches a stored default.
 */
package us.tallerio.zus.history.tpmsv2.repository;

public class TpmsConstants {

    public static final float DEFAULT_TEMPERATURE = (float) -100.0;
    public static final float DEFAULT_PRESSURE = (float) 0.0;

    public static boolean isDefaultPressure(float pressure) {
        return pressure == DEFAULT_PRESSURE;
    }

    public static boolean isDefaultTemp(float temp) {
        return temp == DEFAULT_TEMPERATURE;
    }
}
