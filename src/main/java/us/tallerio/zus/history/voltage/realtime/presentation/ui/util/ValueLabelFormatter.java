/*
 * Chart value formatter that labels a single value: a point whose value, truncated to an int,
 * equals matchValue shows the label, and all others show nothing.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Class handle format of Chart Value
 */
public class ValueLabelFormatter implements IValueFormatter {

    private int matchValue;
    private String label;

    public ValueLabelFormatter(int matchValue, String label) {
        this.matchValue = matchValue;
        this.label = label;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The cast truncates toward zero, so with matchValue 14 every value from 14.0 through
        // 14.99 matches.
        int intValue = (int) value;
        if (intValue == matchValue) {
            return this.label;
        }

        return "";
    }
}
