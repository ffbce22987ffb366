/*
 * Derives voltage warning flags from a period summary. The constructor copies the summary's start
 * and end times, trend percent and trend flag. analyze then scans the last chart entries for the
 * highest and lowest values, the number above 14.8, and an estimated time of the latest such
 * entry. The getters only report these results.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.PeriodVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.VoltageSummary;

public class VoltageWarningState {
    private static final int MAX_SAMPLES = 30;
    private boolean trendWarning = false;
    private boolean tooHigh;
    private float trendValue;
    private float lowest;
    private float highest;
    private long timestamp;
    private long lastHighestTimestamp;
    private long startTimestamp;

    public VoltageWarningState() {
    }

    public VoltageWarningState(VoltageSummary summary) {
        // The cast is unchecked, so a VoltageSummary that is not a PeriodVoltageSummary throws
        // ClassCastException.
        PeriodVoltageSummary voltageSummary = ((PeriodVoltageSummary) summary);
        timestamp = voltageSummary.endTime;
        startTimestamp = voltageSummary.startTime;
        trendValue = voltageSummary.trendPercent;
        trendWarning = voltageSummary.trendWarning;
        //analyze entries
        analyze(voltageSummary.entries);
    }

    private void analyze(List<Entry> entries) {
        int size = entries.size();
        Entry entry;
        float value;
        int count = 0;
        int warningCount = 0;
        // Walks backward from the last entry and stops after MAX_SAMPLES, so at most the final 30
        // entries count.
        for (int index = size - 1; index >= 0 && count < MAX_SAMPLES; index--, count++) {
            entry = entries.get(index);
            value = entry.getY();
            highest = Math.max(value, highest);
            if (value > 14.8F) {
                warningCount++;
                if (lastHighestTimestamp == 0) {
                    if (size == 1) {
                        lastHighestTimestamp = timestamp;
                    } else {
                        // Assumes the entries are evenly spaced from startTimestamp to timestamp,
                        // and is set only at the first qualifying entry met. Example: 5 entries
                        // over 0..4000 with index 2 above 14.8 gives 4000 - 2*4000/4 = 2000. The
                        // size == 1 branch avoids dividing by zero.
                        lastHighestTimestamp = timestamp - ((size - 1) - index) * (timestamp - startTimestamp) / (size - 1);
                    }
                }
            }
            // Zeros are skipped: a zero value keeps lowest, and a zero lowest takes the next
            // value. Values 12.0, 0, 11.5 in scan order yield 12.0, 12.0, then 11.5.
            if (lowest == 0 || value == 0) {
                lowest = Math.max(value, lowest);
            } else {
                lowest = Math.min(value, lowest);
            }
        }
        // isTooHighWarning needs at least three scanned samples above 14.8, while
        // hasTooHighWarning needs only a single one, through highest.
        if (warningCount >= 3) {
            tooHigh = true;
        }
    }

    public boolean isTooHighWarning() {
        return tooHigh;
    }

    public boolean hasTrendWarning() {
        return trendWarning;
    }

    public float getHighestValue() {
        return highest;
    }

    public float getLowestValue() {
        return lowest;
    }

    public boolean hasTooLowWarning() {
        return lowest > 0 && lowest < 11.8F;
    }

    public boolean hasTooHighWarning() {
        return highest > 0 && highest > 14.8F;
    }

    public float getTrendValue() {
        return trendValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getLastHighestTimestamp() {
        return lastHighestTimestamp;
    }


}
