/*
 * Per-tire model for the TPMS history charts, holding the pressure and temperature chart entries,
 * the summary numbers, the warning pairs and a status title. initDefaultData() resets it: fresh
 * entry lists, Float.MAX_VALUE for each statistic, and zero sums. calculateRange() and
 * calculateTrend() both pass pressureStart and pressureEnd through
 * TireDisplayFormat.accuracyPressure, then overwrite pressureChangePercent, so whichever of them
 * runs last decides that value. The status title comes from lastStatusWarningTypes.
 * addLastStatusWarningType fills that list, and the isLastStatus* checks and getLastStatusText
 * read it.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.history.tpms.presentation.ui.model.WarningType;
import us.tallerio.zus.history.tpms.presentation.ui.util.TireDisplayFormat;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class TpmsChartData {
    /**
     * Tire index
     */
    public int tireIndex;

    /**
     * Trend info
     */
    public List<Entry> pressureEntries;
    public List<Entry> temperatureEntries;

    /**
     * Line chart summary info
     */
    public float pressureStart;
    public float pressureEnd;
    public float minPressure;
    public float maxPressure;
    public float pressureSum;
    public float temperatureSum;
    public float minTemperature;
    public float maxTemperature;
    public float pressureChangePercent; // When history, pressureChangePercent is range percent too.
    public float temperatureRange;
    public Pair<WarningType, WarningType> pressureWarningTypes;
    public Pair<WarningType, WarningType> temperatureWarningTypes;
    public long startTimestamp;
    public long endTimestamp;

    /**
     * Tire status title info
     */
    public int statusIndex = -1;
    public List<WarningType> lastStatusWarningTypes = new ArrayList<>();
    public WarningType status = WarningType.NONE;

    public TpmsChartData(int tireIndex) {
        this.tireIndex = tireIndex;
    }

    /**
     * Inserts at the front, so the newest type comes first: adding A then B gives [B, A]. A list
     * set to null is recreated before the insert.
     */
    public void addLastStatusWarningType(WarningType pressureWarningType) {
        if (lastStatusWarningTypes == null) {
            lastStatusWarningTypes = new ArrayList<>();
        }

        lastStatusWarningTypes.add(0, pressureWarningType);
    }

    /**
     * False on a null or empty list; otherwise true only when no entry is GOOD, so [LOW, GOOD]
     * counts as good, not as a warning.
     */
    public boolean isLastStatusWarning() {
        return lastStatusWarningTypes != null &&
                lastStatusWarningTypes.size() > 0 &&
                !lastStatusWarningTypes.contains(WarningType.GOOD);
    }

    /**
     * For a non-empty list this is the exact opposite of isLastStatusWarning; both are false when
     * the list is null or empty.
     */
    public boolean isLastStatusGood() {
        return lastStatusWarningTypes != null &&
                lastStatusWarningTypes.size() > 0 &&
                lastStatusWarningTypes.contains(WarningType.GOOD);
    }

    public String getLastStatusText() {
        if (lastStatusWarningTypes == null || lastStatusWarningTypes.size() == 0) return "";
        StringBuilder status = new StringBuilder();
        for (WarningType type : lastStatusWarningTypes) {
            status.append("/ ");
            // type.getId() is used as a string resource id, read through the application
            // instance's resources.
            status.append(ZusApplication.getInstance().getResources().getString(type.getId()));
            status.append(" ");
        }
        // substring(1) drops only the first slash: [A, B] builds "/ A / B " and returns " A / B ",
        // keeping a leading and a trailing space.
        return status.toString().substring(1, status.length());
    }

    private void updatePressureAccuracy() {
        pressureStart = TireDisplayFormat.accuracyPressure(pressureStart);
        pressureEnd = TireDisplayFormat.accuracyPressure(pressureEnd);
    }

    /**
     * Only max and min are passed through accuracyTemperature; temperatureSum is left as it is.
     */
    private void updateTemperatureAccuracy() {
        maxTemperature = TireDisplayFormat.accuracyTemperature(maxTemperature);
        minTemperature = TireDisplayFormat.accuracyTemperature(minTemperature);
    }

    public void calculateRange() {
        calculatePressureRangePercent();
        calculateTemperatureRange();
    }

    private void calculatePressureRangePercent() {
        updatePressureAccuracy();
        if (Float.compare(pressureStart, 0f) != 0) {
            // Example, if accuracyPressure leaves the values unchanged: start 30, end 27 gives (30
            // - 27) / 30 * 100 = 10, so a drop reads as positive. Math.abs keeps the sign tied to
            // start minus end even for a negative start.
            pressureChangePercent = (pressureStart - pressureEnd) / Math.abs(pressureStart);
            pressureChangePercent = pressureChangePercent * 100f;
        } else if (Float.compare(pressureEnd, 0f) != 0) {
            // A zero start would divide by zero, so any nonzero end is reported as 100 and zero to
            // zero as 0.
            pressureChangePercent = 100f;
        } else {
            pressureChangePercent = 0f;
        }
    }

    private void calculateTemperatureRange() {
        updateTemperatureAccuracy();
        // Absolute, so the order of min and max does not matter: min 20, max 35 gives 15.
        temperatureRange = Math.abs(minTemperature - maxTemperature);
    }

    public void calculateTrend() {
        updatePressureAccuracy();
        if (Float.compare(pressureStart, 0f) != 0) {
            // Signed the other way from the range: start 30, end 27 gives (27 - 30) / 30 * 100 =
            // -10, so a drop reads negative. There is no Math.abs, so a negative start flips the
            // sign.
            pressureChangePercent = (pressureEnd - pressureStart) / pressureStart;
            pressureChangePercent = pressureChangePercent * 100f;
        } else if (Float.compare(pressureEnd, 0f) != 0) {
            // A zero start with a nonzero end is reported as -100, the opposite sign from the
            // range path.
            pressureChangePercent = -100f;
        } else {
            pressureChangePercent = 0f;
        }
    }

    public TpmsChartData initDefaultData() {
        pressureEntries = new ArrayList<>();
        temperatureEntries = new ArrayList<>();
        // Float.MAX_VALUE is the reset value for each statistic, kept apart from a real zero
        // reading; only the two sums start at 0.
        pressureStart = Float.MAX_VALUE;
        pressureEnd = Float.MAX_VALUE;
        minPressure = Float.MAX_VALUE;
        maxPressure = Float.MAX_VALUE;
        pressureSum = 0f;
        minTemperature = Float.MAX_VALUE;
        maxTemperature = Float.MAX_VALUE;
        temperatureSum = 0f;
        pressureChangePercent = Float.MAX_VALUE;
        temperatureRange = Float.MAX_VALUE;
        pressureWarningTypes = new Pair<>(WarningType.NONE, WarningType.NONE);
        temperatureWarningTypes = new Pair<>(WarningType.NONE, WarningType.NONE);
        // Both timestamps start at the same current GMT time. Returning this lets the call chain
        // off the constructor, e.g. new TpmsChartData(0).initDefaultData().
        startTimestamp = endTimestamp = TimeUtils.getGMTTimestamp();
        return this;
    }
}
