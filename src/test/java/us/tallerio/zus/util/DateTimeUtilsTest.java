package us.tallerio.zus.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void countdownShowsAsClock() {
        // the parking alarm's remaining time
        assertEquals("01:30:00", DateTimeUtils.formatTimestampToClockFormat(5_400_000L));
        assertEquals("00:00:59", DateTimeUtils.formatTimestampToClockFormat(59_999L));
        // an alarm already due
        assertEquals("00:00:00", DateTimeUtils.formatTimestampToClockFormat(-1_000L));
    }
}
