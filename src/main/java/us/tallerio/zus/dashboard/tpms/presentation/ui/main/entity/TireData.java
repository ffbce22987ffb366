/*
 * Holds one tire's reading for display: its index, temperature and pressure as ready-made strings
 * with their unit labels, an optional list of TireWarning values, and a tire-changed flag. All
 * fields are set only by the constructors, and there are no setters. The highlight checks and
 * toMap read the warning list through null-tolerant paths. hasAnyWarning returns false when the
 * list is null or empty, and getWarnings substitutes an empty list, so callers never have to check
 * for null.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class TireData {

    private int tireIndex;
    private String temperature;
    private String pressure;
    private String temperatureUnit;
    private String pressureUnit;

    private List<TireWarning> warnings;

    private boolean tireChanged;

    /**
     * Leaves warnings null and tireChanged false; the accessors below treat a null list as having
     * no warnings.
     */
    public TireData(int tireIndex, String temperature, String pressure, String temperatureUnit, String pressureUnit) {
        this.tireIndex = tireIndex;
        this.temperature = temperature;
        this.pressure = pressure;
        this.temperatureUnit = temperatureUnit;
        this.pressureUnit = pressureUnit;
    }

    public TireData(int tireIndex, String temperature, String pressure, String temperatureUnit, String pressureUnit,
                    List<TireWarning> warnings) {
        this.tireIndex = tireIndex;
        this.temperature = temperature;
        this.pressure = pressure;
        this.temperatureUnit = temperatureUnit;
        this.pressureUnit = pressureUnit;
        this.warnings = warnings;
    }

    public TireData(int tireIndex, String temperature, String pressure, String temperatureUnit, String pressureUnit,
                    List<TireWarning> warnings, boolean tireChanged) {
        this.tireIndex = tireIndex;
        this.temperature = temperature;
        this.pressure = pressure;
        this.temperatureUnit = temperatureUnit;
        this.pressureUnit = pressureUnit;
        this.warnings = warnings;
        this.tireChanged = tireChanged;
    }

    public int getTireIndex() {
        return tireIndex;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    /**
     * True when any of the five pressure-related warnings is present, including both HOLY variants
     * and a leak; for example, [WARNING_LEAK] highlights pressure but not temperature.
     */
    public boolean isHighlightPressure() {
        return hasAnyWarning(TireWarning.WARNING_HIGH_PRESSURE, TireWarning.WARNING_LOW_PRESSURE,
                TireWarning.WARNING_HOLY_HIGH_PRESSURE, TireWarning.WARNING_HOLY_LOW_PRESSURE, TireWarning.WARNING_LEAK);
    }

    public boolean isHighlightTemp() {
        return hasAnyWarning(TireWarning.WARNING_HIGH_TEMPERATURE);
    }

    private boolean hasWarnings() {
        return warnings != null && warnings.size() > 0;
    }

    /**
     * Returns false before scanning when the list is null or empty, and otherwise stops at the
     * first match; containment uses List.contains, so duplicates in the list change nothing.
     */
    private boolean hasAnyWarning(TireWarning... compared) {
        if (!hasWarnings()) return false;
        for (TireWarning warning : compared) {
            if (warnings.contains(warning)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTireChanged() {
        return tireChanged;
    }

    /**
     * A null list yields a new empty LinkedList on each call, so anything added to that result is
     * not kept here; a non-null list is returned as the same instance.
     */
    @Nonnull
    public List<TireWarning> getWarnings() {
        return warnings == null ? new LinkedList<TireWarning>() : warnings;
    }

    /**
     * Builds six boolean flags under snake_case keys. The HOLY pressure variants and WARNING_NONE
     * have no key, so a tire whose only warning is WARNING_HOLY_HIGH_PRESSURE maps every flag to
     * false.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // This local shadows the field and is never null, so the contains calls below never run on
        // a null list.
        List<TireWarning> warnings = getWarnings();

        map.put("leak", warnings.contains(TireWarning.WARNING_LEAK));
        map.put("lost", warnings.contains(TireWarning.WARNING_LOST));
        map.put("low_battery", warnings.contains(TireWarning.WARNING_LOW_BATTERY));
        map.put("high_temperature", warnings.contains(TireWarning.WARNING_HIGH_TEMPERATURE));
        map.put("high_pressure", warnings.contains(TireWarning.WARNING_HIGH_PRESSURE));
        map.put("low_pressure", warnings.contains(TireWarning.WARNING_LOW_PRESSURE));

        return map;
    }
}
