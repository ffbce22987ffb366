package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.timeline.alarm.entity.AlarmItem;
import us.tallerio.zus.timeline.alarm.entity.AlarmList;
import us.tallerio.zus.timeline.alarm.entity.AlarmType;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;

/**
 * Turns each emitted AlarmList into timeline cards, one TireAlarmCard per slow-leak alarm in list
 * order; alarms of any other type are dropped.
 */
public class SlowLeakTransformer implements ObservableTransformer<AlarmList, List<BaseTimelineCard>> {

    public static SlowLeakTransformer create() {
        return new SlowLeakTransformer();
    }

    @Override
    public ObservableSource<List<BaseTimelineCard>> apply(Observable<AlarmList> upstream) {
        return upstream.map(SlowLeakTransformer::toSlowLeakEntities);
    }

    private static List<BaseTimelineCard> toSlowLeakEntities(AlarmList alarms) throws Exception {
        // Covers a null backing list too, which getAlarmList would otherwise hand to the loop.
        if (alarms.isEmpty()) {
            return new ArrayList();
        }

        List<BaseTimelineCard> timelineItems = new ArrayList<>();
        for (AlarmItem entity : alarms.getAlarmList()) {
            // SLOW_LEAK_TYPE is the only type turned into a card here, so any other alarm type
            // yields no card from this transformer.
            if (entity.getType() != AlarmType.SLOW_LEAK_TYPE) {
                continue;
            }

            timelineItems.add(entity.getSlowLeakEntity());
        }

        return timelineItems;
    }

}
