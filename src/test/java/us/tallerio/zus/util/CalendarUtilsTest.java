package us.tallerio.zus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CalendarUtilsTest {

    @Test
    public void crossDayComparesDateNotTime() {
        Calendar lateEvening = new GregorianCalendar(2018, Calendar.MARCH, 4, 23, 59);
        Calendar sameMorning = new GregorianCalendar(2018, Calendar.MARCH, 4, 0, 1);
        Calendar nextMorning = new GregorianCalendar(2018, Calendar.MARCH, 5, 0, 1);
        // same day of the year, one year later
        Calendar nextYear = new GregorianCalendar(2019, Calendar.MARCH, 4, 23, 59);

        assertFalse(CalendarUtils.crossDay(sameMorning, lateEvening));
        assertTrue(CalendarUtils.crossDay(lateEvening, nextMorning));
        assertTrue(CalendarUtils.crossDay(lateEvening, nextYear));
    }

    @Test
    public void timestampZeroIsTodaysMidnight() {
        Calendar midnight = CalendarUtils.getGregorianCalendar();
        midnight.setTimeInMillis(CalendarUtils.getGregorianTimestampZero());

        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, midnight.get(Calendar.MINUTE));
        assertEquals(0, midnight.get(Calendar.SECOND));
        assertEquals(0, midnight.get(Calendar.MILLISECOND));
        assertFalse(CalendarUtils.crossDay(midnight, CalendarUtils.getGregorianCalendar()));
    }
}
