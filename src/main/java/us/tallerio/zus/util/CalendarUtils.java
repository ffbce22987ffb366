package us.tallerio.zus.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Gregorian calendars in the device's time zone. Calendar.getInstance() may give another calendar
 * system for some locales (Buddhist, Japanese imperial), so dates that are stored or compared are
 * built here.
 */
public final class CalendarUtils {

    private CalendarUtils() {
        //no instance
    }

    /**
     * The current time.
     */
    public static Calendar getGregorianCalendar() {
        return new GregorianCalendar();
    }

    /**
     * The current time in epoch milliseconds.
     */
    public static long getGregorianTimestamp() {
        return getGregorianCalendar().getTimeInMillis();
    }

    /**
     * Today's midnight (00:00:00.000, device time zone) in epoch milliseconds.
     */
    public static long getGregorianTimestampZero() {
        Calendar calendar = getGregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the two calendars fall on different days (year or day of year differ), in either
     * order.
     */
    public static boolean crossDay(Calendar oldDate, Calendar newDate) {
        return oldDate.get(Calendar.YEAR) != newDate.get(Calendar.YEAR)
                || oldDate.get(Calendar.DAY_OF_YEAR) != newDate.get(Calendar.DAY_OF_YEAR);
    }
}
