/*
 * Extends the base summary with a least-squares trend line over the same readings. The base
 * constructor first builds the value entries, then this constructor fits the line, rounds, and
 * sets the trend warning. Its buildEntries and roundValues are private and separate from the base
 * class's, so both sets run, one after the other. The warning message reports the trend percentage
 * without its sign.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model;

import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.util.LinearRegression;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.util.ResourceUtils;

public class PeriodVoltageSummary extends VoltageSummary {
    public List<Entry> trendEntries = new ArrayList<>();
    public float trendPercent;
    public boolean trendWarning;

    /**
     * trendPercent holds percent after roundValues, so only a fall of more than 15 percent warns;
     * exactly -15 does not.
     */
    private static final float TREND_THRESHOLD = -15;
    private float firstVoltage;
    private float lastVoltage;

    public PeriodVoltageSummary(VoltageRealTimeSeries voltages) {
        super(voltages);
        buildEntries(voltages.getVoltages());
        roundValues();
        evaluateTrendWarning();
    }

    private void buildEntries(List<Float> voltages) {
        Pair<Float, Float> regression = LinearRegression.calculate(voltages);
        this.firstVoltage = regression.first;
        for (int i = 0; i < voltages.size(); i++) {
            Entry entry = new Entry(i, regression.first + regression.second * i);
            entry.setData(false);
            trendEntries.add(entry);
        }
        this.lastVoltage = firstVoltage + regression.second * (voltages.size() - 1);
        // Example: intercept 12.5, slope -0.1 and 30 readings give a last value of 9.6 and a
        // fraction of -0.232, which roundValues turns into -23.2 percent, and that warns.
        trendPercent = (this.lastVoltage - this.firstVoltage) / this.firstVoltage;
    }

    private void roundValues() {
        this.trendPercent = round(this.trendPercent * 100);
        this.firstVoltage = round(this.firstVoltage);
        this.lastVoltage = round(this.lastVoltage);
    }

    private void evaluateTrendWarning() {
        trendWarning = trendPercent < TREND_THRESHOLD;
    }

    @Override
    public String getWarningMessage() {
        return ResourceUtils.getString(R.string.voltage_trend_warning_push, Float.toString(Math.abs(trendPercent)));
    }

    @Override
    public DataType getWarningType() {
        return DataType.TYPE_30_DAYS;
    }
}
