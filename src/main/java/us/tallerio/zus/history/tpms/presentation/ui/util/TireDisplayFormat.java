/*
 * Turns raw tire readings, timestamps and unit codes into display text for the tire history
 * screens. Float.MAX_VALUE is treated throughout as "no reading": the text formatters print
 * EMPTY_VALUE for it, and the accuracy helpers pass it through untouched so the marker survives
 * rounding. The day checks compare a timestamp with the current date and return either a localized
 * label or one of the day keys of TpmsHistoryDateDialog. Pressure rounding is delegated to
 * ValueFormatter.
 */
package us.tallerio.zus.history.tpms.presentation.ui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.history.tpms.presentation.ui.widget.TpmsHistoryDateDialog;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public class TireDisplayFormat {

    public static final String EMPTY_VALUE = "--";
    /**
     * These format instances are shared by all callers, and their locale is fixed to the default
     * locale when the class loads.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM);

    /**
     * Maps a lowercase unit code to its localized symbol. Matching is case-sensitive, so "KPA"
     * falls through to the psi symbol, and a null unit throws NullPointerException from the string
     * switch.
     */
    public static String formatUnitSymbol(String unit) {
        int resId;
        switch (unit) {
            case "bar":
                resId = R.string.c_pressure_bar;
                break;
            case "kpa":
                resId = R.string.c_pressure_kpa;
                break;
            case "c":
                resId = R.string.c_temp_c;
                break;
            case "f":
                resId = R.string.c_temp_f;
                break;
            default:
                // "psi" and any other unit
                resId = R.string.c_pressure_psi;
                break;
        }

        return ZusApplication.getInstance().getString(resId);
    }

    //Return: 09:30, 18:30
    public static String formatTime(long time) {
        return TIME_FORMAT.format(time);
    }

    // Localized short month name with the day of month
    public static String formatMonth(long time) {
        // Calendar uses the device time zone, and the zero-based MONTH field is passed to the
        // month-name lookup as it is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return ResourceUtils.getString(
                R.string.chart_label_month,
                DateTimeUtils.getLocalizedShortMonthName(calendar.get(Calendar.MONTH)),
                calendar.get(Calendar.DATE));
    }

    //Return: 09:30-09:40, 18:30-08:40
    public static String formatPeriod(long begin, long end) {
        return formatTime(begin) + "-" + formatTime(end);
    }

    //Return: 11-24, 12-01
    public static String formatDate(long time) {
        return MONTH_DAY_FORMAT.format(time);
    }

    /**
     * Only tells today from any other day. A timestamp from today yields the today label, with the
     * medium-style date filled in when usePrefixToday is set. Any other time, past or future,
     * yields the previous-day label.
     */
    public static String formatTodayOrOthers(long time, boolean usePrefixToday) {
        Date date = new Date(time);
        if (DateTimeUtils.isSameDay(new Date(), date)) {
            if (usePrefixToday) {
                return ZusApplication.getInstance().getResources().getString(R.string.dialog_pick_date_today, DATE_FORMAT.format(date));
            }
            return ZusApplication.getInstance().getResources().getString(R.string.dialog_pick_date_today_text);
        }
        return ZusApplication.getInstance().getResources().getString(R.string.dialog_pick_date_previous_text);

    }

    /**
     * Uses the same today test as formatTodayOrOthers but returns a dialog day key instead; it
     * never returns DAY_LAST_DAYS.
     */
    public static String formatDayType(long time) {
        Date date = new Date(time);
        if (DateTimeUtils.isSameDay(new Date(), date)) {
            return TpmsHistoryDateDialog.DAY_TODAY;
        }
        return TpmsHistoryDateDialog.DAY_PREVIOUS;
    }

    //  Return: 10, 10.5, 120
    public static String formatPercent(float percent) {
        if (Float.compare(percent, Float.MAX_VALUE) == 0) {
            return EMPTY_VALUE;
        }

        // Rounds to one decimal and strips a trailing ".0". For example, 10.46 gives
        // round(104.6)=105, then 10.5, then "10.5"; 120.0 gives "120.0", then "120".
        return subZeroAndDot(Float.toString(Math.round(percent * 10) / 10f));
    }

    public static String formatRange(float range) {
        // The sign is dropped before formatting, so -12.34 and 12.34 both print "12.3".
        return formatPercent(Math.abs(range));
    }

    public static String formatTemperature(float temperature) {
        if (Float.compare(temperature, Float.MAX_VALUE) == 0) {
            return EMPTY_VALUE;
        }

        return NumberUtils.toInt(temperature);
    }

    /**
     * Trims trailing zeros, then a trailing dot or comma, but only when a dot appears after the
     * first character. For example, "10.50" gives "10.5", and "12.0" gives "12." then "12".
     * Strings without a dot, such as "100", are left alone, so their zeros stay.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // The reluctant 0+? still takes the whole trailing run of zeros, because the match has
            // to reach the end of the string.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
            s = s.replaceAll("[,]$", "");
        }
        return s;
    }


    public static float accuracyPressure(float value) {
        if (Float.compare(value, Float.MAX_VALUE) == 0) {
            return value;
        }

        // Rounds by magnitude: 9.876 becomes 9.88, 45.67 becomes 45.7, and 123.4 becomes 123.
        return ValueFormatter.toFloatByRange(value);
    }

    public static float accuracyTemperature(float value) {
        if (Float.compare(value, Float.MAX_VALUE) == 0) {
            return value;
        }

        // Rounds to one decimal place: 36.66 gives round(366.6)=367, then 36.7.
        return Math.round(value * 10) / 10f;
    }

}
