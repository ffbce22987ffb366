/*
 * Groups each emitted list of mining rewards into one MiningRewardListCard per calendar day, keyed
 * by TimeUtils.resetToZero of the reward's createdAt; rewards are appended to their day card in
 * input order.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.timeline.data.card.MiningRewardListCard;

public class MiningRewardGrouper implements ObservableTransformer<List<MiningRewardDO>, List<MiningRewardListCard>> {

    public static MiningRewardGrouper create() {
        return new MiningRewardGrouper();
    }

    @Override
    public ObservableSource<List<MiningRewardListCard>> apply(Observable<List<MiningRewardDO>> upstream) {
        return upstream.map(MiningRewardGrouper::groupByDay);
    }

    // 根据日期分组
    private static List<MiningRewardListCard> groupByDay(List<MiningRewardDO> rewards) throws Exception {
        if (rewards.isEmpty()) {
            // Empty input returns a new empty list.
            return new ArrayList();
        }

        // A HashMap keys the days, so the result follows the map's iteration order, not date
        // order. Example: rewards on day 1, day 2, day 1 give two cards, the day-1 card holding
        // the first and third reward, with the two cards in no guaranteed order.
        Map<Long, MiningRewardListCard> uniqueDays = new HashMap<>();
        for (MiningRewardDO reward : rewards) {

            long floorSeconds = TimeUtils.resetToZero(reward.realmGet$createdAt());
            MiningRewardListCard dailyItem = uniqueDays.get(floorSeconds);
            if (dailyItem == null) {
                dailyItem = new MiningRewardListCard();
                uniqueDays.put(floorSeconds, dailyItem);
            }

            dailyItem.appendMiningRewardDO(reward);
        }

        List<MiningRewardListCard> items = new ArrayList<>(uniqueDays.values());

        return items;
    }
}
