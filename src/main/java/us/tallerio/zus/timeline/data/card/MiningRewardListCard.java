/*
 * Collects mining reward records into one card. Each append sets the card time to that record's
 * creation time, so the last record appended decides the time whatever the order. Its content
 * never compares equal.
 */
package us.tallerio.zus.timeline.data.card;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.mine.data.model.MiningRewardDO;

public class MiningRewardListCard extends BaseTimelineCard {

    public List<MiningRewardDO> rewards = new ArrayList<>();

    public void appendMiningRewardDO(@NonNull MiningRewardDO reward) {
        rewards.add(reward);
        setCardTime(reward.realmGet$createdAt());
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_MINING_REWARD_LIST;
    }
}
