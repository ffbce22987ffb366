/*
 * Static helpers that turn millisecond timestamps, calendar fields and balances into display
 * strings and parse yyyy-MM-dd text back. The date methods share four static SimpleDateFormat
 * instances; only timeFormat is pinned to GMT, the others use the default time zone.
 */
package us.tallerio.zus.mine.math;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.util.ResourceUtils;

public class TimeFormatter {
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat displayFormat = new SimpleDateFormat("HH: mm MMM d yyyy");

    static {
        // Pinning to GMT makes formatMillis2String read a duration as a time of day, e.g.
        // 3,661,000 ms prints 01:01:01 in any zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    public static String formatMillis2String(long dateTimeMillis) {
        return timeFormat.format(dateTimeMillis);
    }

    public static String formatMillis2String1(long dateTimeMillis) {
        return dateTimeFormat.format(dateTimeMillis);
    }

    public static String formatMillis2String2(long dateTimeMillis) {
        return dateFormat.format(dateTimeMillis);
    }

    public static String formatInValue(double balance) {
        return String.format("+%s", formatValue(balance));
    }

    public static String formatOutValue(double balance) {
        return String.format("-%s", formatValue(balance));
    }

    /**
     * If precision > 6 then only show 6
     *
     * @param value value
     * @return value string
     */
    @SuppressLint("DefaultLocale")
    public static String formatValue(double value) {
        // Floors at six decimals instead of rounding: 1.2345678 becomes 1.234567, 0.0000004 floors
        // to 0 and prints as plain "0", and -0.0000005 floors to -0.000001. %.6f follows the
        // default locale, so the separator can be a comma.
        double floor = Math.floor(value * 1000000);
        return floor == 0 ? "0" : String.format("%.6f", floor / 1000000);
    }

    public static String formatTime(long timestamp) {
        return dateTimeFormat.format(new Date(timestamp));
    }

    public static String formatTime1(long timestamp) {
        return displayFormat.format(new Date(timestamp));
    }


    /**
     * month is zero-based as in Calendar.MONTH, so 0 means January; the time fields keep the
     * current time but are not printed.
     */
    public static String formatDate2String(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return dateFormat.format(calendar.getTime());
    }

    public static String formatDate2String(Calendar c) {
        return dateFormat.format(c.getTime());
    }

    /**
     * On success the calendar holds midnight of that day in the default zone.
     */
    public static Calendar formatString2Date(String string) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(string));
        } catch (ParseException e) {
            calendar.set(Calendar.YEAR, 1990); // fall back to 1990, month index 1, day 1
            calendar.set(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    public static String formatWithdrawalDate(String string) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(string));
            // Feeds the zero-based month to DateTimeUtils.getShotMonthName and the year into the
            // resource pattern; on a parse failure a fixed literal is returned.
            return ResourceUtils.getString(R.string.mining_withdrawal_date, DateTimeUtils.getShotMonthName(calendar.get(Calendar.MONTH)), calendar.get(Calendar.YEAR));
        } catch (ParseException e) {
            return "May,2018";
        }
    }

    /**
     * Removes only ordinary spaces, not tabs, then lowercases with the default locale, e.g. "Obd
     * Pro" gives "obdpro".
     */
    public static String lowCaseAndReplaceBlink(String string) {
        return string.replace(" ", "").toLowerCase();
    }
}
