/*
 * Chart axis formatter that maps month numbers 1 to 12 to three-letter English month names.
 */
package us.tallerio.zus.mileage.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MonthAxisFormatter implements IAxisValueFormatter {
    private static ArrayList<String> MONTH_NAMES = new ArrayList<>();
    static {
        MONTH_NAMES = new ArrayList<>();
        MONTH_NAMES.add("JAN");
        MONTH_NAMES.add("FEB");
        MONTH_NAMES.add("MAR");
        MONTH_NAMES.add("APR");
        MONTH_NAMES.add("MAY");
        MONTH_NAMES.add("JUN");
        MONTH_NAMES.add("JUL");
        MONTH_NAMES.add("AUG");
        MONTH_NAMES.add("SEP");
        MONTH_NAMES.add("OCT");
        MONTH_NAMES.add("NOV");
        MONTH_NAMES.add("DEC");
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 3.7 maps to index 2 and shows "MAR". Values below 1, or 13 and
        // above, give an empty label.
        int i = (int) value - 1;
        if (i < 0 || i > 11) {
            return "";
        } else {
            return MONTH_NAMES.get(i);
        }
    }
}
