/*
 * Turns chart x values into axis labels from two parallel lists. It uses the detailed list when
 * more than seven x units are visible and the short list otherwise.
 */
package us.tallerio.zus.history.tpms.presentation.ui.chart3;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class ChartXAxisFormatter implements IAxisValueFormatter {

    private int labelCount = 0;
    private LineChart chart;
    private List<String> labels;
    private List<String> detailedLabels;

    public ChartXAxisFormatter(LineChart chart, List<String> labels, List<String> detailedLabels) {
        this.chart = chart;
        this.labels = labels;
        this.detailedLabels = detailedLabels;
        labelCount = labels.size();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Casting truncates toward zero, so 2.9 gives label 2 and -0.5 gives label 0. Indexes at
        // or beyond the size of labels give an empty string, so detailedLabels must be at least as
        // long.
        int index = (int) value;
        if (index >= 0 && index < labelCount) {
            if (chart.getVisibleXRange() > 7) {
                return detailedLabels.get(index);
            } else {
                return labels.get(index);
            }
        }
        return "";
    }
}
