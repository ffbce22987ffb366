/*
 * Computes time boundaries and elapsed-time checks in milliseconds, for judging how stale data is
 * and which day range to use. Each method reads the current moment afresh through getGMTTimestamp
 * or a new Calendar, so results depend on when it is called. The minute buckets align to multiples
 * counted from the epoch, while the day helpers (resetToZero, getZeroTimestamp, end of day) follow
 * midnight in the device's default time zone.
 */
package us.tallerio.zus.history.voltage.realtime.util;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.util.Calendar;

public class TimeUtils {
  private static final long ONE_SECOND = 1000;
  private static final long ONE_MINUTE = 60 * ONE_SECOND;
  private static final long FIVE_MINUTES = 5 * ONE_MINUTE;
  private static final long THIRTY_MINUTES = 30 * ONE_MINUTE;

  private static final long ONE_HOUR = 60 * ONE_MINUTE;

  private static final long ONE_DAY = 24 * 60 * ONE_MINUTE;
  private static final long ONE_WEEK = 7 * ONE_DAY;
  private static final long THIRTY_DAYS = 30 * ONE_DAY;
  private static final long NINETY_DAYS = 90 * ONE_DAY;

  /**
   * Calendar.getTimeInMillis returns epoch milliseconds, which do not depend on the time zone.
   */
  public static long getGMTTimestamp() {
    return Calendar.getInstance().getTimeInMillis();
  }

  public static long get1MinuteStartTimestamp() {
    long currentTimestamp = getGMTTimestamp();
    // Integer division floors to the bucket start: 125000 / 60000 = 2, and 2 * 60000 gives 120000.
    return currentTimestamp / ONE_MINUTE * ONE_MINUTE;
  }

  public static long get5MinuteStartTimestamp() {
    long currentTimestamp = getGMTTimestamp();
    return currentTimestamp / FIVE_MINUTES * FIVE_MINUTES;
  }

  public static long get30MinuteStartTimestamp() {
    long currentTimestamp = getGMTTimestamp();
    return currentTimestamp / THIRTY_MINUTES * THIRTY_MINUTES;
  }

  public static Pair<Long, Long> getLast24HoursTimestamp() {
    long currentTimeMillis = getGMTTimestamp();
    return new Pair<>(currentTimeMillis - ONE_DAY, currentTimeMillis);
  }

  public static Pair<Long, Long> getLast30DaysTimestamp() {
    long currentTimeMillis = getGMTTimestamp();
    return new Pair<>(currentTimeMillis - THIRTY_DAYS, currentTimeMillis);
  }

  public static long getLast7DaysStartTime() {
    long currentTimeMillis = getGMTTimestamp();
    return currentTimeMillis - ONE_WEEK;
  }

  public static long getLast30DaysStartTime() {
    long currentTimeMillis = getGMTTimestamp();
    return currentTimeMillis - THIRTY_DAYS;
  }

  public static long getLast90DaysStartTime() {
    long currentTimeMillis = getGMTTimestamp();
    return currentTimeMillis - NINETY_DAYS;
  }

  public static boolean timeIntervalAbove24Hours(long time1, long time2) {
    long intervalMs = Math.abs(time1 - time2);
    // Argument order does not matter, and an interval of exactly 24 hours returns false because
    // the comparison is strict.
    return intervalMs > ONE_DAY;
  }

  public static boolean currentTimeIntervalAbove24Hours(long timestamp) {
    return timeIntervalAbove24Hours(timestamp, getGMTTimestamp());
  }

  public static boolean currentTimeIntervalAbove5Minute(long timestamp) {
    long intervalMs = Math.abs(timestamp - getGMTTimestamp());
    return intervalMs > FIVE_MINUTES;
  }

  public static int getIntervalDays(long startTime, long endTime) {
    // Both ends are first moved to local midnight, so 23:00 one day and 01:00 the next are one day
    // apart, plus one gives an inclusive count of 2; rounding absorbs 23- or 25-hour days at
    // daylight-saving changes.
    long interval = Math.abs(resetToZero(startTime) - resetToZero(endTime));
    return (int) Math.round((double) interval / ONE_DAY) + 1;
  }

  public static long getZeroTimestamp() {
    Calendar calendar = Calendar.getInstance();
    // set(...) leaves milliseconds untouched, which is why they are zeroed on the next line.
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
        Calendar.DAY_OF_MONTH), 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  public static long resetToZero(long timeMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);

    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTimeInMillis();
  }

  private static long getEndOfDayTimestamp(long timeMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);

    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    // Milliseconds are zeroed, so the result is 23:59:59.000 and adding one second reaches the
    // next midnight.
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTimeInMillis();
  }

  /**
   * @return end time is the end of a day, and start time is the beginning of totalDays days
   */
  @NonNull public static Pair<Long, Long> getLastDaysFromTimestamp(int totalDays, long endTime) {
    long endOfDayTimestamp = getEndOfDayTimestamp(endTime);

    // The start is the next midnight minus totalDays fixed 24-hour days: totalDays 7 with an end
    // on day D gives midnight at the start of D-6, which is seven whole days. Across a
    // daylight-saving change the start lands an hour off midnight.
    return new Pair<>(endOfDayTimestamp + ONE_SECOND - totalDays * ONE_DAY, endOfDayTimestamp);
  }

  public static boolean isAbove5M(long lastUpdateTime) {
    return Math.abs(getGMTTimestamp() - lastUpdateTime) > FIVE_MINUTES;
  }

  public static long get21HourTimeMillis(){
    return getTimestampAtHour(21);
  }

  public static boolean isAboveByHour(long lastUpdateTime, int hour) {
    // A zero-hour threshold counts as exceeded at once, without comparing times.
    if(hour == 0){
      return true;
    }
    return Math.abs(getGMTTimestamp() - lastUpdateTime) > (ONE_HOUR * hour);
  }

  /**
   * Only hour, minute and second are set, so the milliseconds of the current time remain and the
   * result falls within the first second of that hour today.
   */
  private static long getTimestampAtHour(int hour){
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND,0);
    return calendar.getTimeInMillis();
  }

  public static boolean isYesterday(long updateAt) {
    long todayZeroTimestamp = getZeroTimestamp();
    // Yesterday is the 24 hours before today's local midnight, with the lower bound inclusive and
    // the upper bound exclusive.
    return updateAt < todayZeroTimestamp && updateAt >= (todayZeroTimestamp - ONE_DAY);
  }

  public static boolean isToday(long updateAt){
    long todayZeroTimestamp = getZeroTimestamp();
    return resetToZero(updateAt) == todayZeroTimestamp;
  }
}
