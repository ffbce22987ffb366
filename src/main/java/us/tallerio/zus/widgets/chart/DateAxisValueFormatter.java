/*
 * Turns chart x values into "MMM d" labels by using whole values as indexes into the date list
 * passed to setAxisLabels. Negative, fractional or out-of-range values get an empty label.
 * setAxisLabels must be called before any formatting.
 */
package us.tallerio.zus.widgets.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateAxisValueFormatter implements IAxisValueFormatter {

    private List<Date> axisDates;
    /**
     * One static US-locale formatter is shared by every instance, so month abbreviations are
     * always English.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.US);

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value < 0f) {
            return "";
        }

        // Rounds to two decimals, so 2.37 becomes 237, then 2.37, then 23; 2.996 rounds to 300,
        // then 3, then 30. Only whole values give a multiple of 10.
        int axisValue = (int) (Math.round(value * 100f) / 100f * 10f);

        if ((axisValue % 10) == 0) {
            int newValue = axisValue / 10;
            // With four dates, an index of 5 is past the end and falls through to the empty label.
            if (newValue < axisDates.size()) {
                Date date = axisDates.get(newValue);
                return dateFormat.format(date);
            }
        }
        return "";
    }

    public void setAxisLabels(List<Date> axisDates) {
        this.axisDates = axisDates;
    }
}
