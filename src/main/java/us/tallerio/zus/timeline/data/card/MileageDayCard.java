/*
 * Accumulates one day of driving from trips: a trip count, total miles, and miles for each hour of
 * the day. appendTrip drops trips outside the day and counts a trip only if it ends on this day.
 * It spreads the trip's distance evenly per whole minute over the part inside the day. The card
 * time moves forward to the latest end time of the counted trips.
 */
package us.tallerio.zus.timeline.data.card;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.util.ResourceUtils;

public class MileageDayCard extends BaseTimelineCard {

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public int tripCount;
    public double miles;
    /**
     * Slot 0 is the first hour after dayStart; each slot gains the miles of trip minutes that fall
     * in that hour.
     */
    public double[] hourlyMiles;

    /**
     * dayStart is the given date reset to the start of its day, and dayEnd is one day later; both
     * are fixed at construction.
     */
    private long dayStart;
    private long dayEnd;

    public MileageDayCard(long date) {
        hourlyMiles = new double[24];

        setCardTime(date);
        dayStart = TimeUtils.resetToZero(date);
        dayEnd = dayStart + TimeUnit.DAYS.toMillis(1);
    }

    public String getMilesStr() {
        return MileageHelper.distanceInTimeline(miles);
    }

    public String getTripsStr() {
        return ResourceUtils.getString(R.string.tl_mileage_trips, tripCount);
    }

    public void appendTrip(TripDO trip) {
        // Skips trips that end at or before dayStart or that start at or after the next day's
        // start.
        if (trip.realmGet$endedAt() <= dayStart ||
                trip.realmGet$startedAt() >= dayStart + TimeUnit.DAYS.toMillis(1)) {
            return;
        }

        // Only trips ending on this day are counted, so a trip crossing midnight adds miles to
        // both days but adds to the trip count only once.
        if (dayStart == TimeUtils.resetToZero(trip.realmGet$endedAt())) {
            tripCount++;
            setCardTime(Math.max(getCardTime(), trip.realmGet$endedAt()));
        }

        distributeMiles(trip.realmGet$distance(), trip.realmGet$startedAt(), trip.realmGet$endedAt());
    }

    /**
     * Also true when only miles were added, as for a day that receives the first part of a trip
     * ending on the next day.
     */
    public boolean hasTrips() {
        return tripCount != 0 || miles != 0;
    }

    private void distributeMiles(double mile, long startTime, long endTime) {
        // Whole minutes, truncated: 90 seconds gives 1, and anything under a minute gives 0, which
        // the next line treats as 1. For example, 12 miles over 30 minutes gives 0.4 per minute.
        int minutes = (int) ((endTime - startTime) / MINUTE_MILLIS);
        double milesPerMinute = mile / (minutes == 0 ? 1 : minutes);  // avoid to div 0

        // A trip covering the whole day gives each hour 60 minutes' worth of miles and the day
        // total 1440 minutes' worth, and it skips the per-hour pass.
        if (startTime < dayStart && endTime > dayEnd) {
            for (int i = 0; i < hourlyMiles.length; i++) {
                hourlyMiles[i] += milesPerMinute * 60;
            }
            addMiles(milesPerMinute * 60 * 24);
            return;
        } else if (dayStart < startTime && endTime < dayEnd) {
            addMiles(mile);
        } else if (startTime > dayStart && startTime < dayEnd) { // add last part
            addMiles((dayEnd - startTime) / MINUTE_MILLIS * milesPerMinute);
        } else if (endTime > dayStart && endTime < dayEnd) { // add front part
            addMiles((endTime - dayStart) / MINUTE_MILLIS * milesPerMinute);
        }

        distributeMilesByHour(mile, startTime, endTime, milesPerMinute);
    }

    /**
     * Walks the hours in order. Hours outside the trip are skipped. An hour containing the whole
     * trip gets all of its miles and the walk stops. A fully covered hour gets 60 minutes' worth.
     * The hour where the trip starts gets the minutes up to its end, and the hour where the trip
     * ends gets the minutes from its start, and the walk stops there. For example, a trip from
     * 10:30 to 12:15 at 0.1 miles per minute adds 3, 6 and 1.5 to hours 10, 11 and 12.
     */
    private void distributeMilesByHour(double mile, long startTime, long endTime, double milesPerMinute) {
        for (int i = 0; i < hourlyMiles.length; i++) {
            long hourStart = dayStart + i * HOUR_MILLIS;
            long hourEnd = dayStart + (i + 1) * HOUR_MILLIS;

            if (hourEnd < startTime || hourStart > endTime) {
                // continue
            } else if (hourStart < startTime && hourEnd > endTime) {
                hourlyMiles[i] += mile;
                return;
            } else if (hourStart > startTime && hourEnd < endTime) {
                hourlyMiles[i] += milesPerMinute * 60;
            } else if (hourStart < startTime) {
                hourlyMiles[i] += (hourEnd - startTime) / MINUTE_MILLIS * milesPerMinute;
            } else if (hourStart > startTime) {
                hourlyMiles[i] += (endTime - hourStart) / MINUTE_MILLIS * milesPerMinute;
                return;
            }
        }
    }

    private void addMiles(double miles) {
        this.miles += miles;
    }

    public String getUnit() {
        return MileageHelper.unitInTimeline();
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        MileageDayCard oldItem = (MileageDayCard) old;
        // Compares the count and total only, so a change in hourlyMiles alone does not mark the
        // content as changed.
        return this.tripCount == oldItem.tripCount
                && this.miles == oldItem.miles;
    }

    @Override
    public int getItemType() {
        return TYPE_MILEAGE_DAY;
    }
}
