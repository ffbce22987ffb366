/*
 * Adds up a week's day cards into one MileageWeekCard dated at the configured week end, emitting
 * the shared MileageWeekCard.EMPTY instead while that week is still running or when no config was
 * given.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

import us.tallerio.zus.timeline.data.card.MileageDayCard;
import us.tallerio.zus.timeline.data.card.MileageWeekCard;
import us.tallerio.zus.timeline.ui.model.WeekQueryTime;

public class TimelineSummaryTransformer implements ObservableTransformer<List<MileageDayCard>, MileageWeekCard> {

    private WeekQueryTime timelineConfig;

    public static TimelineSummaryTransformer create(WeekQueryTime config) {
        return new TimelineSummaryTransformer(config);
    }

    private TimelineSummaryTransformer(WeekQueryTime timelineConfig) {
        this.timelineConfig = timelineConfig;
    }

    @Override
    public ObservableSource<MileageWeekCard> apply(Observable<List<MileageDayCard>> upstream) {
        return upstream.map(this::buildSummary);
    }

    private MileageWeekCard buildSummary(List<MileageDayCard> mileageItems) throws Exception {
        // only build week summary when the queried week has already ended
        if (timelineConfig == null || timelineConfig.endTime > System.currentTimeMillis()) {
            // Example: with endTime set to tomorrow in milliseconds the check sees a future end,
            // so the current week gets EMPTY whatever trips it has.
            return MileageWeekCard.EMPTY;
        }

        MileageWeekCard weekItem = new MileageWeekCard(timelineConfig.endTime);
        // Day cards are appended in input order; an empty list gives a week card with nothing
        // appended.
        for (MileageDayCard dailyItem : mileageItems) {
            weekItem.append(dailyItem);
        }

        return weekItem;
    }
}
