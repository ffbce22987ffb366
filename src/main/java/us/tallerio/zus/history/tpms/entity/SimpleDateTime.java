/*
 * Plain date-time value from year to second, with factories from a Calendar and from stored tire
 * and vehicle records. Instances sort field by field from year to second, print as a compact digit
 * string without seconds, and turn into a long timestamp through FakeTimeUtils. An all-zero value
 * marks an empty time.
 */
package us.tallerio.zus.history.tpms.entity;

import android.support.annotation.NonNull;

import java.util.Calendar;

import us.tallerio.zus.history.service.VehicleLastUpdateTimeDO;
import us.tallerio.zus.history.util.FakeTimeUtils;
import us.tallerio.zus.util.CalendarUtils;

public class SimpleDateTime implements Comparable<SimpleDateTime> {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    /**
     * All fields are zero, which isEmpty reports as empty.
     */
    public static SimpleDateTime createEmpty() {
        return new SimpleDateTime(0, 0, 0, 0, 0, 0);
    }

    public static SimpleDateTime createFakeTime() {
        // Uses the current time from CalendarUtils' Gregorian calendar.
        Calendar cal = CalendarUtils.getGregorianCalendar();
        return createFakeTime(cal);
    }

    public static SimpleDateTime createFakeTime(Calendar calendar) {
        return new SimpleDateTime(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public static SimpleDateTime createFakeTime(RealTimeDO realTime) {
        return new SimpleDateTime(realTime.year, realTime.month, realTime.day,
                realTime.hour, realTime.minute, 0);
    }

    public static SimpleDateTime createFakeTime(DigestDO digestDO) {
        // A digest carries only a date, so hour, minute and second are all 0.
        return new SimpleDateTime(digestDO.year, digestDO.month, digestDO.day, 0, 0, 0);
    }

    public static SimpleDateTime createFakeTime(VehicleLastUpdateTimeDO vehicleLastUpdate) {
        return new SimpleDateTime(vehicleLastUpdate.year,
                vehicleLastUpdate.month,
                vehicleLastUpdate.day,
                vehicleLastUpdate.hour,
                vehicleLastUpdate.minute,
                vehicleLastUpdate.second);
    }

    public SimpleDateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /**
     * The second is not checked, so a value whose only nonzero field is the second still counts as
     * empty.
     */
    public boolean isEmpty() {
        return year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0;
    }

    public long toTimestamp() {
        return FakeTimeUtils.toTimestamp(this);
    }

    private String formatTwoDigits(int digit) {
        return (digit < 10 ? "0" : "") + digit;
    }

    @Override
    public String toString() {
        // Month, day, hour and minute are zero-padded to two digits and seconds are left out:
        // month 3, day 5, hour 9 and minute 7 append 03050907 after the unpadded year. The leading
        // empty string turns the sum into string concatenation.
        return year + "" + formatTwoDigits(month) + "" + formatTwoDigits(day) + "" + formatTwoDigits(hour) + "" + formatTwoDigits(minute);
    }

    @Override
    public int compareTo(@NonNull SimpleDateTime another) {
        // The difference of the first field that differs is returned, so only its sign is
        // meaningful: month 4 against month 2 returns 2.
        if (getYear() != another.getYear()) {
            return getYear() - another.getYear();
        }

        if (getMonth() != another.getMonth()) {
            return getMonth() - another.getMonth();
        }

        if (getDay() != another.getDay()) {
            return getDay() - another.getDay();
        }

        if (getHour() != another.getHour()) {
            return getHour() - another.getHour();
        }

        if (getMinute() != another.getMinute()) {
            return getMinute() - another.getMinute();
        }

        // Same day, hour and minute: order by second.
        return getSecond() - another.getSecond();
    }
}
