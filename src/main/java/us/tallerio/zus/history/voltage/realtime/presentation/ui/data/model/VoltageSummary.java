/*
 * Turns a voltage series into chart entries and headline figures: the highest and lowest readings,
 * rounded to one decimal, and an out-of-range flag taken from the highest reading. The constructor
 * stores the series bounds, then builds the entries, rounds, and checks the range, in that order.
 * Because the range test comes last, it sees the rounded maximum, so 14.84 becomes 14.8 and is not
 * flagged. createEmpty builds the no-data marker, which isEmpty recognises by its NaN maximum.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;

public class VoltageSummary {
    public List<Entry> entries = new ArrayList<>();

    public float currentVoltage;
    public float maxVoltage;
    public float minVoltage;
    public long startTime;
    public long endTime;
    public boolean outOfRange;

    private VoltageSummary() {
    }

    VoltageSummary(VoltageRealTimeSeries voltages) {
        this.startTime = voltages.getStart();
        this.endTime = voltages.getEnd();
        buildEntries(voltages.getVoltages());
        roundValues();
        evaluateWarning(this.maxVoltage);
    }

    private void buildEntries(List<Float> voltages) {
        for (int i = 0; i < voltages.size(); i++) {
            // currentVoltage tracks the running maximum, not the last reading, so after the loop
            // both fields hold the highest value.
            this.currentVoltage = this.maxVoltage = Math.max(this.maxVoltage, voltages.get(i));
            // minVoltage starts at 0, so the first reading seeds it before the min comparison.
            if (Float.compare(this.minVoltage, 0) == 0) {
                this.minVoltage = voltages.get(i);
            }
            this.minVoltage = Math.min(this.minVoltage, voltages.get(i));
            Entry entry = new Entry(i, round(voltages.get(i)));
            entry.setData(false);
            entries.add(entry);
        }
        // a single entry is duplicated so the chart gets two points
        if (entries.size() == 1) {
            Entry entry = new Entry(0, round(voltages.get(0)));
            entry.setData(false);
            entries.add(entry);
        }
        // Only max voltage should be highlight
        int maxVoltageIndex = voltages.indexOf(this.currentVoltage);
        // indexOf uses the unrounded maximum and returns its first occurrence, so only one entry
        // is marked true even when the maximum repeats.
        if (maxVoltageIndex < entries.size()) {
            entries.get(maxVoltageIndex).setData(true);
        }
    }

    private void roundValues() {
        currentVoltage = maxVoltage = round(maxVoltage);
        minVoltage = round(minVoltage);
    }

    private void evaluateWarning(float voltage) {
        // The bounds are inclusive: 11.8 and 14.8 pass, while 14.9 is out of range.
        outOfRange = voltage < 11.8f || voltage > 14.8f;
    }

    protected float round(float value) {
        // Rounds to one decimal, half up: 12.46 becomes 124.6, rounds to 125, and returns 12.5.
        return Math.round(value * 10f) / 10f;
    }

    public boolean isEmpty() {
        return Float.isNaN(this.maxVoltage);
    }

    public static VoltageSummary createEmpty() {
        VoltageSummary summary = new VoltageSummary();
        summary.maxVoltage = Float.NaN;
        return summary;
    }

    public DataType getWarningType() {
        return DataType.TYPE_24_HOURS;
    }

    public String getWarningMessage() {
        return "";
    }
}
