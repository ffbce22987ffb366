package us.tallerio.zus.util;

import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.ZusApplication;

/**
 * Formats of times, durations and month names shown in the app. Months are 0-based, as in
 * Calendar.MONTH.
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
        //no instance
    }

    /**
     * Time of day in the device's 12/24-hour setting, e.g. "14:05" or "2:05 PM".
     */
    public static String formatTimeWithHourFormat(long timestamp) {
        String pattern = DateFormat.is24HourFormat(ZusApplication.getInstance()) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Time of day on the 24-hour clock, e.g. "14:05".
     */
    public static String formatTimeWith24H(long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A duration as a clock, "HH:mm:ss": 5,400,000 ms gives "01:30:00". A negative duration shows
     * as "00:00:00".
     */
    public static String formatTimestampToClockFormat(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The date in the default locale's medium style, e.g. "Jan 5, 2018".
     */
    public static String formatTimestampToDate(long timestamp) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Whole hours in a duration, rounded down.
     */
    public static int formatTimestampToHour(long duration) {
        return (int) TimeUnit.MILLISECONDS.toHours(duration);
    }

    public static String getLocalizedFullMonthName(int month) {
        return DateFormatSymbols.getInstance(Locale.getDefault()).getMonths()[month];
    }

    public static String getLocalizedShortMonthName(int month) {
        return DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths()[month];
    }

    /**
     * The English short month name ("Jan" ... "Dec") whatever the locale.
     */
    public static String getShotMonthName(int month) {
        return DateFormatSymbols.getInstance(Locale.US).getShortMonths()[month];
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = CalendarUtils.getGregorianCalendar();
        a.setTime(first);
        Calendar b = CalendarUtils.getGregorianCalendar();
        b.setTime(second);
        return !CalendarUtils.crossDay(a, b);
    }
}
