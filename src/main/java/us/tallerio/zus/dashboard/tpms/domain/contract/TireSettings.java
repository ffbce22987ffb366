/*
 * Contract for reading, changing and converting tire pressure and temperature alarm settings by
 * position. Implementations persist these settings locally, to the device or to a server. It also
 * declares the unit strings, mode strings, bounds and defaults that implementations and callers
 * share, plus a listener for change notifications.
 */
package us.tallerio.zus.dashboard.tpms.domain.contract;

import android.support.v4.util.Pair;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.util.UnitConverter;
import us.tallerio.zus.config.vehicle.data.model.ConfigDefaults;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

public interface TireSettings extends VehicleListener {

    public static final float ZERO_VALUE = 0f;

    /**
     * Units are lower-case strings here. The setters take PressureUnit and TempUnit enums, while
     * the conversion methods take the old unit as a string.
     */
    public static final String PSI_UNIT = "psi";
    public static final String KPA_UNIT = "kpa";
    public static final String BAR_UNIT = "bar";
    public static final String FAHRENHEIT_UNIT = "f";
    public static final String CELSIUS_UNIT = "c";

    /**
     * RECOMMENDED_MODE and RECOMMENDED_SETTING hold the same text, so an equals check matches
     * either one.
     */
    public static final String RECOMMENDED_MODE = "recommended";
    public static final String CUSTOMIZE_MODE = "customize";

    public static final float PRESSURE_PSI_MAX = 100;
    public static final float PRESSURE_PSI_MIN = 10;
    public static final float PRESSURE_PSI_LIMIT = 124;
    public static final float PRESSURE_PSI_STEP = 2;
    public static final float PRESSURE_KPA_LIMIT = 855;
    public static final float PRESSURE_BAR_STEP = 14;
    public static final float PRESSURE_BAR_LIMIT = 8.55f;
    public static final float PRESSURE_BAR_MIN = 0.14f;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;

    public static final String RECOMMENDED_SETTING = "recommended";

    /**
     * These are derived at interface initialization from the psi bounds through UnitConverter, so
     * they follow any change to PRESSURE_PSI_MAX or PRESSURE_PSI_MIN.
     */
    public static final float PRESSURE_KPA_MAX = UnitConverter.psiToKpa(PRESSURE_PSI_MAX);
    public static final float PRESSURE_KPA_MIN = UnitConverter.psiToKpa(PRESSURE_PSI_MIN);

    /**
     * Celsius bounds converted from 176 and 140 degrees Fahrenheit.
     */
    public static final float TEMP_C_MAX = UnitConverter.fToC(176);
    public static final float TEMP_C_MIN = UnitConverter.fToC(140);

    /**
     * With no modifier these are still public, static and final, like every interface field. The
     * low limit takes the default TPMS pressure and the high limit takes the default TPMS
     * temperature.
     */
    static final float DEFAULT_LOW_LIMIT = ConfigDefaults.defaultTpmsPressure;
    static final float DEFAULT_HIGH_LIMIT = ConfigDefaults.defaultTpmsTemp;


    float getRecommendPressure(int pos);

    void setRecommendPressure(float pressure, int pos);

    String getPressureUnit();

    void setPressureUnit(PressureUnit pressureUnit);

    String getTemperatureUnit();

    void setTemperatureUnit(TempUnit tempUnit);

    String getPressureAlarmMode();

    void setPressureAlarmMode(String pressureAlarmMode);

    float getTemperature();

    void setTemperature(float temperature);

    void setPressureLimitCustomize(int pos, int level, float pressure);

    float getPressureLimitCustomize(int pos, int level);

    /**
     * The kPa gates are declared apart from the unit-neutral gates below. Front and rear each have
     * a high and a low bound.
     */
    float getPressureKpaFrontHighGate();

    float getPressureKpaFrontLowGate();

    float getPressureKpaRearHighGate();

    float getPressureKpaRearLowGate();

    float getPressureFrontHighGate();

    float getPressureFrontLowGate();

    float getPressureRearHighGate();

    float getPressureRearLowGate();

    float getAlarmTemp(int pos);

    float getAlarmPressure(int pos, int level);

    float getRecommendPressureHighGate(float recommendPressure);

    float getRecommendPressureLowGate(float recommendPressure);

    float getPressureWithOldValue(float value, String oldUnit);

    float getTemperatureWithOldValue(float value, String oldUnit);

    float convertPressureToKpa(float value);

    float convertTempToC(float value);

    float getTempAccordingToUserSettings(float value);

    float getPressureAccordingToUserSettings(float value);

    /**
     * Returns a pair of floats for the given mode string.
     */
    Pair<Float, Float> getCutomizeThresholdValue(String mode);

    boolean isSettingChanged();

    void saveToDevice();

    void reset();

    /**
     * Unlike saveToDevice, these return an Observable of Boolean, so callers must subscribe to get
     * the result.
     */
    Observable<Boolean> saveAndWriteToDevice();

    Observable<Boolean> saveToServer();

    void addOnSettingsChangedListener(OnSettingsChangedListener listener);

    void removeSettingChangedListener(OnSettingsChangedListener listener);

    void resetToCache();
    boolean isSettingAvailiable();

    /**
     * Registered through addOnSettingsChangedListener and removed through
     * removeSettingChangedListener.
     */
    interface OnSettingsChangedListener{
        void onSettingsChanged();
    }
}
