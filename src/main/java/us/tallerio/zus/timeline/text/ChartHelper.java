package us.tallerio.zus.timeline.text;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

/**
 * Sets up the small line charts of the timeline cards: a bare curve with no axes, legend,
 * description or touch handling.
 */
public class ChartHelper {

    private ChartHelper() {
    }

    /**
     * Returns the same chart, so callers can chain it into setChartData.
     */
    public static LineChart initChart(LineChart chart) {
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setMinOffset(0f);
        return chart;
    }

    /**
     * Replaces the chart's data with one smooth line through the entries and redraws it.
     */
    public static void setChartData(LineChart chart, List<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(ResourceUtils.getColor(R.color.tl_color_green));
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }
}
