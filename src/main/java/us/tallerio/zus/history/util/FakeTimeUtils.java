/*
 * Date helpers for SimpleDateTime values, which hold a 1-based month and are converted through a
 * Gregorian Calendar. toCalendar is the shared step that tomorrowDate, toTimestamp and between all
 * use. date sets an existing value to midnight in place.
 */
package us.tallerio.zus.history.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.tallerio.zus.history.tpms.entity.SimpleDateTime;
import us.tallerio.zus.util.CalendarUtils;

public final class FakeTimeUtils {

    /**
     * Changes and returns the same object, clearing hour and minute but leaving second as it was.
     */
    public static SimpleDateTime date(SimpleDateTime dateTime) {
        dateTime.hour = 0;
        dateTime.minute = 0;
        return dateTime;
    }

    public static SimpleDateTime tomorrowDate(SimpleDateTime dateTime) {
        Calendar calendar = toCalendar(dateTime);
        // Calendar rolls over month and year ends: 31 Dec 2020 becomes 1 Jan 2021.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return date(SimpleDateTime.createFakeTime(calendar));
    }

    public static Calendar toCalendar(SimpleDateTime simpleDateTime) {
        Calendar calendar = CalendarUtils.getGregorianCalendar();
        calendar.set(Calendar.YEAR, simpleDateTime.year);
        // SimpleDateTime months are 1-based and Calendar.MONTH is 0-based, so month 3 becomes
        // Calendar.MARCH, which is 2.
        calendar.set(Calendar.MONTH, simpleDateTime.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, simpleDateTime.day);
        calendar.set(Calendar.HOUR_OF_DAY, simpleDateTime.hour);
        calendar.set(Calendar.MINUTE, simpleDateTime.minute);
        calendar.set(Calendar.SECOND, simpleDateTime.second);
        // Cleared so no leftover milliseconds from the calendar's starting time reach
        // getTimeInMillis.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static long toTimestamp(SimpleDateTime simpleDateTime) {
        // Null or empty input gives 0 instead of a time.
        if (simpleDateTime == null || simpleDateTime.isEmpty()) {
            return 0;
        }
        return toCalendar(simpleDateTime).getTimeInMillis();
    }

    public static List<SimpleDateTime> between(@NonNull SimpleDateTime from, @NonNull SimpleDateTime to) {
        List<SimpleDateTime> results = new ArrayList<>();

        // Null arguments give an empty list rather than an exception.
        if (from == null || to == null) {
            return results;
        }

        Calendar startCalendar = FakeTimeUtils.toCalendar(from);
        Calendar endCalendar = FakeTimeUtils.toCalendar(to);

        // When to is not after from, the list holds only from; equal times, for example, give one
        // element.
        if (!endCalendar.after(startCalendar)) {
            results.add(from);
            return results;
        }

        // Steps one day at a time, keeping from's time of day, while the step is not later than
        // to. From 1 Mar 10:00 to 3 Mar 09:00 gives 1 Mar and 2 Mar at 10:00.
        do {
            results.add(SimpleDateTime.createFakeTime(startCalendar));
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } while (!startCalendar.after(endCalendar));

        return results;
    }
}
