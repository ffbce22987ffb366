/*
 * Timeline card collecting voltage readings; it tracks their highest and lowest values and checks
 * both against VoltageThresholds.
 */
package us.tallerio.zus.timeline.data.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.zus.dashboard.voltage.util.VoltageThresholds;

public class VoltageCard extends BaseTimelineCard {

    public float highest;
    public List<Float> voltages;
    public float lowest;

    public VoltageCard() {
        voltages = new ArrayList<>();
    }

    public VoltageCard(long startTime) {
        voltages = new ArrayList<>();
        setCardTime(startTime);
    }

    /**
     * Appends the readings and recomputes the extremes over all of them, duplicating a lone
     * reading. An empty list passed to a card with no readings makes Collections.max throw
     * NoSuchElementException.
     */
    public void update(List<Float> newVoltages) {
        voltages.addAll(newVoltages);

        if (voltages.size() == 1) {
            voltages.add(voltages.get(0));
        }

        highest = Collections.max(voltages);
        lowest = Collections.min(voltages);
    }

    public boolean highestVoltageWarning() {
        return VoltageThresholds.hasLowVoltageWarning(highest);
    }

    public boolean lowestVoltageWarning() {
        return VoltageThresholds.hasLowVoltageWarning(lowest);
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        VoltageCard oldItem = ((VoltageCard) old);
        // Also compares reading counts, so new readings that change neither extreme still count as
        // changed.
        return lowest == oldItem.lowest
                && highest == oldItem.highest
                && voltages.size() == oldItem.voltages.size();
    }

    @Override
    public int getItemType() {
        return TYPE_VOLTAGE;
    }
}
