/*
 * Sums day cards into one week: trip counts and miles add up, and each day's miles go into a
 * Monday-first slot chosen from the day card's time. EMPTY is a shared card with time 0 and no
 * trips, and isNull reports any card with no counted trips.
 */
package us.tallerio.zus.timeline.data.card;

import java.util.Calendar;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.util.ResourceUtils;

public class MileageWeekCard extends BaseTimelineCard {

    public static MileageWeekCard EMPTY = new MileageWeekCard(0);

    public int tripCount;
    public double miles;
    public double[] milesByDay = new double[7];

    public MileageWeekCard(long time) {
        setCardTime(time);
    }

    /**
     * Totals accumulate, but the day slot is overwritten. Appending the same weekday twice
     * therefore adds both days' miles to the total, while the slot keeps only the last day's
     * miles.
     */
    public void append(MileageDayCard day) {
        tripCount += day.tripCount;
        miles += day.miles;
        int i = dayIndex(day.getCardTime());
        milesByDay[i] = day.miles;
    }

    /**
     * Maps Calendar's days to 0 for Monday through 6 for Sunday, using the default time zone; for
     * example, a Wednesday card lands in slot 2.
     */
    private int dayIndex(long cardTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cardTime);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
            default:
                return 0;
        }
    }

    public String getMilesStr() {
        return MileageHelper.distanceInTimeline(miles);
    }

    public String getTripsStr() {
        return ResourceUtils.getString(R.string.tl_mileage_trips, tripCount);
    }

    public String getUnit() {
        return MileageHelper.unitInTimeline();
    }

    /**
     * A week that has miles but no counted trips still reads as null.
     */
    public boolean isNull() {
        return tripCount == 0;
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        MileageWeekCard oldItem = (MileageWeekCard) old;
        return tripCount == oldItem.tripCount && miles == oldItem.miles;
    }

    @Override
    public int getItemType() {
        return TYPE_MILEAGE_WEEK;
    }
}
