/*
 * Chart axis formatter that puts a fixed string before each value and prints the value with one
 * decimal.
 */
package us.tallerio.zus.mileage.util;

import android.annotation.SuppressLint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisLabelFormatter implements IAxisValueFormatter {

    private String suffix;

    public AxisLabelFormatter(String suffix) {
        this.suffix = suffix;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Example: suffix "$" and value 12.34 give "$ 12.3". The decimal mark follows the default
        // locale.
        return suffix + String.format(" %.1f", value);
    }
}
