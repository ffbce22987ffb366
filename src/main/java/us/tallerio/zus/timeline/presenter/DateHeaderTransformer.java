/*
 * Puts a DateCard before the first card of each calendar day and a PlaceholderCard between
 * consecutive cards of the same day, keeping input order; days are keyed by TimeUtils.resetToZero
 * of each card time.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.DateCard;
import us.tallerio.zus.timeline.data.card.PlaceholderCard;

public class DateHeaderTransformer implements ObservableTransformer<List<BaseTimelineCard>, List<BaseTimelineCard>> {

    public static DateHeaderTransformer create() {
        return new DateHeaderTransformer();
    }

    @Override
    public ObservableSource<List<BaseTimelineCard>> apply(Observable<List<BaseTimelineCard>> upstream) {
        return upstream.map(DateHeaderTransformer::insertDateHeaders);
    }

    private static List<BaseTimelineCard> insertDateHeaders(List<BaseTimelineCard> cards) throws Exception {
        // count unique days by their start-of-day time
        Set<Long> uniqueDays = new HashSet<>();
        List<BaseTimelineCard> items = new ArrayList<>();
        boolean inserted = false;

        // Example: A and B on one day and C on the next give DateCard, A, Placeholder, B,
        // DateCard, C. A day seen again after another day gets no second header.
        for (BaseTimelineCard item : cards) {
            long floorSeconds = TimeUtils.resetToZero(item.getCardTime());
            if (!uniqueDays.contains(floorSeconds)) {
                // The header carries the card's own time, not the floored one.
                items.add(new DateCard(item.getCardTime()));
                uniqueDays.add(floorSeconds);
                // Cleared so the first card after a header gets no placeholder before it.
                inserted = false;
            }

            if (inserted) {
                items.add(new PlaceholderCard());
                items.add(item);
            } else {
                items.add(item);
            }

            inserted = true;
        }

        return items;
    }

}
