package us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;

public class VoltageSummaryTest {

    private static VoltageSummary summaryOf(Float... voltages) {
        return new VoltageSummary(new VoltageRealTimeSeries(Arrays.asList(voltages), 0, 1000));
    }

    @Test
    public void theRoundedHighestDecidesTheRange() {
        VoltageSummary summary = summaryOf(12.6f, 14.84f, 13.1f);
        assertEquals(14.8f, summary.maxVoltage, 0.0001f);
        assertEquals(12.6f, summary.minVoltage, 0.0001f);
        assertFalse(summary.outOfRange);
        // the highest point is marked in the chart entries
        assertEquals(Boolean.TRUE, summary.entries.get(1).getData());

        assertTrue(summaryOf(12.6f, 14.86f).outOfRange);
        assertTrue(summaryOf(11.7f).outOfRange);
    }

    @Test
    public void aSingleReadingStillDrawsALine() {
        VoltageSummary summary = summaryOf(12.5f);
        assertEquals(2, summary.entries.size());
        assertFalse(summary.isEmpty());
        assertTrue(VoltageSummary.createEmpty().isEmpty());
    }

    @Test
    public void aSingleReadingDrawsAFlatTrendAtIt() {
        PeriodVoltageSummary summary = new PeriodVoltageSummary(new VoltageRealTimeSeries(Arrays.asList(12.5f), 0, 1000));
        assertEquals(12.5f, summary.trendEntries.get(0).getY(), 0f);
    }
}
