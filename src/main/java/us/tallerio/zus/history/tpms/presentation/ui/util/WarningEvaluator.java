/*
 * Classifies tire readings against per-tire alarm limits read from TireSettings. initGateValue
 * must run for a tire before the other instance methods, because they compare against the three
 * limit fields it fills. Until then all limits are 0, and the limits of the last initialized tire
 * stay in effect for later calls. The static slow-leak test needs no limits and works on a signed
 * percentage change instead.
 */
package us.tallerio.zus.history.tpms.presentation.ui.util;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.util.TireIndexUtils;
import us.tallerio.zus.history.tpms.model.TireState;
import us.tallerio.zus.history.tpms.presentation.ui.model.WarningType;

public class WarningEvaluator {
    /**
     * Minimum size of a drop, in the same percentage units as the argument to isSlowLeaking.
     */
    public static final float SLOW_LEAK_LIMIT = 15;
    private float highPressureAlarm;
    private float lowPressureAlarm;
    private float highTempAlarm;
    private TireSettings alarmSettings;

    public WarningEvaluator(TireSettings tireSettings) {
        this.alarmSettings = tireSettings;
    }

    /**
     * Counts as a leak only a negative change whose size is at least SLOW_LEAK_LIMIT: -15 and -20
     * count, while -14.9 and +20 do not. A MAX_VALUE marker of either sign means no data and
     * returns false.
     */
    public static boolean isSlowLeaking(float invertedRangePercent) {
        if (Float.compare(Math.abs(invertedRangePercent), Float.MAX_VALUE) == 0) {
            return false;
        }

        return (invertedRangePercent < 0 && Float.compare(Math.abs(invertedRangePercent), SLOW_LEAK_LIMIT) >= 0);
    }

    public void initGateValue(int tireIndex) {
        // The second argument selects which alarm value is read: 3 feeds the high-pressure gate
        // and 4 the low-pressure gate.
        this.highPressureAlarm = alarmSettings.getAlarmPressure(TireIndexUtils.formatTireIndex(tireIndex), 3);
        this.lowPressureAlarm = alarmSettings.getAlarmPressure(TireIndexUtils.formatTireIndex(tireIndex), 4);
        this.highTempAlarm = alarmSettings.getAlarmTemp(TireIndexUtils.formatTireIndex(tireIndex));
    }

    /**
     * Unlike getPressureWarning, this collects every limit crossed, so one pressure can add both
     * high and low if the gates overlap. An empty list means no warning.
     */
    public List<WarningType> getWarningTypeList(TireState tireState) {
        List<WarningType> warningTypeList = new ArrayList<>();
        // Float.compare sorts NaN above every number, so a NaN reading counts as high here and in
        // every other check using >= 0.
        if (Float.compare(tireState.getPressure(), highPressureAlarm) >= 0) {
            warningTypeList.add(WarningType.PRESSURE_HIGH);
        }

        if (Float.compare(tireState.getPressure(), lowPressureAlarm) <= 0) {
            warningTypeList.add(WarningType.PRESSURE_LOW);
        }

        if (Float.compare(tireState.getTemperature(), highTempAlarm) >= 0) {
            warningTypeList.add(WarningType.TEMPERATURE_HIGH);
        }

        return warningTypeList;
    }

    public Pair<WarningType, WarningType> getPressureWarningPair(TireState startRecord, TireState endRecord) {
        WarningType warningType1 = getPressureWarning(startRecord.getPressure());
        WarningType warningType2 = getPressureWarning(endRecord.getPressure());

        return new Pair<WarningType, WarningType>(warningType1, warningType2);
    }

    public Pair<WarningType, WarningType> getTemperatureWarningPair(TireState startRecord, TireState endRecord) {
        WarningType warningType1 = getTemperatureWarning(startRecord);
        WarningType warningType2 = getTemperatureWarning(endRecord);

        return new Pair<>(warningType1, warningType2);
    }

    public WarningType getPressureWarning(float pressure) {
        // High is tested first, so a pressure that meets both gates reports only PRESSURE_HIGH. A
        // value equal to a gate counts as crossing it.
        if (Float.compare(pressure, highPressureAlarm) >= 0) {
            return WarningType.PRESSURE_HIGH;
        }

        if (Float.compare(pressure, lowPressureAlarm) <= 0) {
            return WarningType.PRESSURE_LOW;
        }

        return WarningType.NONE;
    }

    public boolean hasPressureWarning(float pressure) {
        return getPressureWarning(pressure) != WarningType.NONE;
    }

    public WarningType getTemperatureWarning(TireState tireState) {
        if (Float.compare(tireState.getTemperature(), highTempAlarm) >= 0) {
            return WarningType.TEMPERATURE_HIGH;
        }
        return WarningType.NONE;
    }

}
