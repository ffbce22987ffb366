/*
 * Mutable time window for timeline queries. initCurrentWeekQueryTime sets it to the days of the
 * current week up to now, and nextWeek then moves it back one seven-day block per call, changing
 * startTime, endTime and days in place. Both take the pair from TimeUtils.getLastDaysFromTimestamp
 * as start and end.
 */
package us.tallerio.zus.timeline.ui.model;

import android.support.v4.util.Pair;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class WeekQueryTime {
    private static final int DAYS_PER_WEEK = 7;
    /**
     * Shared 0/0 instance that isNull reports as empty; it is mutable, so calling nextWeek or
     * reset on it changes it for every holder.
     */
    public static final WeekQueryTime EMPTY = new WeekQueryTime();
    public long startTime;
    public long endTime;
    public int days;

    public WeekQueryTime() {
        this(0, 0,1);
    }

    public WeekQueryTime(long startMs, long endMs) {
        this(startMs, endMs, 1);
    }

    private WeekQueryTime(long startMs, long endMs, int days) {
        startTime = startMs;
        endTime = endMs;
        this.days = days;
    }

    public WeekQueryTime nextWeek() {
        // Anchored one day before the current start, so each call steps to the preceding block;
        // this same instance is returned, not a copy.
        Pair<Long, Long> queryTime = TimeUtils.getLastDaysFromTimestamp(7, startTime - TimeUnit.DAYS.toMillis(1));
        startTime = queryTime.first;
        endTime = queryTime.second;
        this.days = DAYS_PER_WEEK;
        return this;
    }

    public boolean isAfterFrom(long cardTime) {
        return cardTime >= startTime;
    }

    public void initCurrentWeekQueryTime() {
        int queryDays;
        // on Sunday the whole week is queried, otherwise the days elapsed since Sunday
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (currentDayOfWeek == Calendar.SUNDAY) {
            queryDays = DAYS_PER_WEEK;
        } else {
            // Calendar numbers Sunday as 1, so Wednesday (4) queries 3 days and Monday (2) queries
            // 1.
            queryDays = currentDayOfWeek - 1;
        }

        days = queryDays;
        Pair<Long, Long> timePair = TimeUtils.getLastDaysFromTimestamp(queryDays, System.currentTimeMillis());
        startTime = timePair.first;
        endTime = timePair.second;
    }

    public void reset() {
        initCurrentWeekQueryTime();
    }

    public boolean isNull() {
        return startTime == 0 && endTime == 0;
    }
}
