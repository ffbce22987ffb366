/*
 * Timeline card for one mining history entry, timed by the entry's creation time; it keeps the
 * amount and change ratio and formats both for display.
 */
package us.tallerio.zus.timeline.data.card;

import android.support.annotation.NonNull;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.MiningHistoryItem;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class MiningRewardCard extends BaseTimelineCard {

    /**
     * Fixed to CAR, since the constructor does not set it.
     */
    public String label = "CAR";
    public double amount;
    public double percent;

    public MiningRewardCard(MiningHistoryItem historyItem) {
        setCardTime(historyItem.getCreate());
        this.amount = historyItem.getAmount();
        this.percent = historyItem.getPercent();
    }

    public String getAmount() {
        return TimeFormatter.formatValue(amount);
    }

    @NonNull
    public String getPercent() {
        // percent is a ratio scaled by 100 before two-digit formatting, so 0.0525 becomes 5.25.
        // Its sign picks the increase or decrease string, and zero picks the unchanged string.
        String value = NumberUtils.toStringWithTwoDigit((float) Math.abs(percent * 100));
        return percent > 0
                ? ResourceUtils.getString(R.string.tl_mining_increase, value)
                : percent < 0
                ? ResourceUtils.getString(R.string.tl_mining_decrease, value)
                : ResourceUtils.getString(R.string.tl_mining_same);
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        // The base check compares card time; this method adds exact comparisons of the amount and
        // percent doubles.
        return amount == ((MiningRewardCard) old).amount
                && percent == ((MiningRewardCard) old).percent;
    }

    @Override
    public int getItemType() {
        return TYPE_MINING_REWARD;
    }
}
