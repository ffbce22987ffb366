/*
 * Sorts trips into day cards for each calendar day from startTime to endTime inclusive, then keeps
 * only days that hold trips. Each trip is passed to every day card's appendTrip, so which day
 * keeps a trip rests on that method.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.timeline.data.card.MileageDayCard;

public class TripsByDayTransformer implements SingleTransformer<List<TripDO>, List<MileageDayCard>> {

    // 1970-01-01 00:00 毫秒数
    private long startTime;
    // 1970-01-01 00:00 毫秒数
    private long endTime;

    public static TripsByDayTransformer create(long startTime, long endTime) {
        return new TripsByDayTransformer(startTime, endTime);
    }

    private TripsByDayTransformer(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public SingleSource<List<MileageDayCard>> apply(Single<List<TripDO>> upstream) {
        return upstream.map(this::appendTrips)
                .map(TripsByDayTransformer::filterNonEmptyDays);
    }

    private List<MileageDayCard> appendTrips(List<TripDO> trips) throws Exception {
        // Buckets are rebuilt for each emission, so cards never carry trips over from an earlier
        // list.
        List<MileageDayCard> dayItems = buildDayBuckets();

        for (TripDO trip : trips) {
            for (MileageDayCard dayItem : dayItems) {
                dayItem.appendTrip(trip);
            }
        }

        return dayItems;
    }

    private static List<MileageDayCard> filterNonEmptyDays(List<MileageDayCard> daysList) throws Exception {
        List<MileageDayCard> filteredDays = new ArrayList<>();
        // Day order from the buckets is kept.
        for (MileageDayCard day : daysList) {
            if (day.hasTrips()) {
                filteredDays.add(day);
            }
        }

        return filteredDays;
    }

    private List<MileageDayCard> buildDayBuckets() {
        long startDay = TimeUtils.resetToZero(startTime);
        long endDay = TimeUtils.resetToZero(endTime);
        long dayMils = TimeUnit.DAYS.toMillis(1);

        // Example: a start on the 3rd at 08:00 and an end on the 5th at 20:00 floor to days two
        // days apart, giving N = 3 buckets.
        int N = (int) ((endDay - startDay) / dayMils) + 1; // +1 for include startDay and endDay

        // A span over ten days, or an end day before the start day, throws and fails the Single
        // instead of emitting.
        if (N < 1 || N > 10) {
            throw new RuntimeException("查询间隔天数必须在 1 到 10 之间");
        }

        List<MileageDayCard> items = new ArrayList<>();
        for (int i = 0; i < N; ++i) {
            items.add(new MileageDayCard(startDay + dayMils * i));
        }

        return items;
    }
}
