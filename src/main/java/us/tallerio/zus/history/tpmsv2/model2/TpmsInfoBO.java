/*
 * Tire display data that adds slow-leak details and the latest reading time to TireData. The
 * warning checks look up constants in the inherited warning list, and getWarnings() must return a
 * non-null list for these checks to work. The get*Issue methods turn this tire's index and
 * formatted values into SafetyIssue objects under the caller's id. Slow-leak fields are set only
 * through setters, so they keep Java defaults (false, 0) until assigned.
 */
package us.tallerio.zus.history.tpmsv2.model2;

import java.util.List;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.safety.data.model.SafetyIssue;

public class TpmsInfoBO extends TireData {

    private boolean slowLeakWarning;
    private float slowLeakValue;
    private long slowLeakHighestTime;

    /**
     * Stays 0 when the six-argument constructor is used, until setLatestTireTime is called.
     */
    private long latestTireTime;

    public TpmsInfoBO(int index,
                      String temperature,
                      String pressure,
                      String temperatureUnit,
                      String pressureUnit,
                      List<TireWarning> warnings,
                      long latestTireTime) {
        super(index, temperature, pressure, temperatureUnit, pressureUnit, warnings);
        this.latestTireTime = latestTireTime;
    }

    public TpmsInfoBO(int index,
                      String temperature,
                      String pressure,
                      String temperatureUnit,
                      String pressureUnit,
                      List<TireWarning> warnings) {
        super(index, temperature, pressure, temperatureUnit, pressureUnit, warnings);
    }

    public void setSlowLeakWarning(boolean slowLeakWarning) {
        this.slowLeakWarning = slowLeakWarning;
    }

    public void setSlowLeakValue(float slowLeakValue) {
        this.slowLeakValue = slowLeakValue;
    }

    /**
     * Returns the magnitude only: a stored -1.5 reads back as 1.5, while the setter keeps the
     * sign.
     */
    public float getSlowLeakValue() {
        return Math.abs(this.slowLeakValue);
    }

    public boolean hasSlowLeakWarning() {
        return slowLeakWarning;
    }

    public long getSlowLeakHighestTime() {
        return slowLeakHighestTime;
    }

    public void setSlowLeakHighestTime(long slowLeakHighestTime) {
        this.slowLeakHighestTime = slowLeakHighestTime;
    }

    public long getLatestTireTime() {
        return latestTireTime;
    }

    public void setLatestTireTime(long latestTireTime) {
        this.latestTireTime = latestTireTime;
    }

    public String getTirePosition() {
        // Position comes from the inherited tire index through TirePositions, not from a stored
        // field.
        return TirePositions.tireIndex2Position(this.getTireIndex());
    }

    public boolean hasHighPressureWarning() {
        // Either constant counts, so both levels of high-pressure warning answer true.
        return getWarnings().contains(TireWarning.WARNING_HIGH_PRESSURE) ||
                getWarnings().contains(TireWarning.WARNING_HOLY_HIGH_PRESSURE);
    }

    public boolean hasLowPressureWarning() {
        // Same pattern as high pressure: either low-pressure constant counts.
        return getWarnings().contains(TireWarning.WARNING_LOW_PRESSURE) ||
                getWarnings().contains(TireWarning.WARNING_HOLY_LOW_PRESSURE);
    }

    public boolean hasHighTemperatureWarning() {
        return getWarnings().contains(TireWarning.WARNING_HIGH_TEMPERATURE);
    }

    public boolean hasLeakWarning() {
        return getWarnings().contains(TireWarning.WARNING_LEAK);
    }

    public boolean hasLowBatteryWarning() {
        return getWarnings().contains(TireWarning.WARNING_LOW_BATTERY);
    }

    public boolean hasNoSignalWarning() {
        return getWarnings().contains(TireWarning.WARNING_LOST);
    }

    public SafetyIssue getHighPressureIssue(String id) {
        // The value and unit are joined with no separator, e.g. "32" + "psi" gives "32psi"; the
        // flag is true for high pressure.
        return SafetyIssue.createTirePressureIssue(id, getTireIndex(), getPressure() + getPressureUnit(), true);
    }

    public SafetyIssue getLowPressureIssue(String id) {
        // The same joined value with the flag false marks low pressure.
        return SafetyIssue.createTirePressureIssue(id, getTireIndex(), getPressure() + getPressureUnit(), false);
    }

    public SafetyIssue getHighTemperatureIssue(String id) {
        return SafetyIssue.createTireTemperatureIssue(id, getTireIndex(), getTemperature() + getTemperatureUnit());
    }

    public SafetyIssue getLeakIssue(String id) {
        return SafetyIssue.createTireLeakIssue(id, getTireIndex());
    }

    public SafetyIssue getSlowLeakIssue(String id) {
        // Built from the index alone; slowLeakValue and slowLeakHighestTime are not passed on.
        return SafetyIssue.createTireSlowLeakIssue(id, getTireIndex());
    }

    public SafetyIssue getLowBatteryIssue(String id) {
        return SafetyIssue.createTireLowBatteryIssue(id, getTireIndex());
    }

    public SafetyIssue getNoSignalIssue(String id) {
        return SafetyIssue.createTireNoSignalIssue(id, getTireIndex());
    }
}
