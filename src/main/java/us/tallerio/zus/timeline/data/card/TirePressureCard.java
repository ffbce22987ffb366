/*
 * Holds per-tire pressure summaries keyed by tire index, built from tire timelines.
 * updatePressures fills the map and sets the card time to the latest timeline end. update then
 * converts each shown tire's highest and lowest pressure to the user's unit and sets the warning
 * flags. getSortedPressureBeans returns tires 0, 1, 3 and 2 in that order.
 */
package us.tallerio.zus.timeline.data.card;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.history.tpms.presentation.ui.util.WarningEvaluator;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;

public class TirePressureCard extends BaseTimelineCard {

    /**
     * Starts as psi and is replaced on each call to update.
     */
    private String unit = "psi";
    public SparseArray<TirePressureItem> pressures = new SparseArray<>();

    /**
     * Refreshes only the four items from getSortedPressureBeans; for an index missing from the map
     * it refreshes a throwaway item, so that result is not kept.
     */
    public void update(TireSettings tireSettings, WarningEvaluator evaluator) {
        unit = tireSettings.getPressureUnit();
        for (TirePressureItem item : getSortedPressureBeans()) {
            item.refresh(tireSettings, evaluator);
        }
    }

    public String getUnit() {
        return unit;
    }

    /**
     * An empty timeline still stores an empty item under its index. If every timeline is empty or
     * the list is empty, the time becomes 0 and isNull reports true. Entries for indices not in
     * the list remain from earlier calls.
     */
    public void updatePressures(List<TireTimeline> timelines) {
        long maxTime = 0;

        for (TireTimeline t : timelines) {
            if (!t.isEmpty()) {
                TirePressureItem item = new TirePressureItem(t);
                pressures.put(t.getTireIndex(), item);
                maxTime = Math.max(t.getEnd().getTimestamp(), maxTime);
            } else {
                pressures.put(t.getTireIndex(), new TirePressureItem());
            }
        }
        setCardTime(maxTime);
    }

    public boolean isNull() {
        return getCardTime() == 0;
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_TIRE_PRESSURE;
    }

    /**
     * A missing index yields a new empty item that is not stored in pressures.
     */
    public List<TirePressureItem> getSortedPressureBeans() {
        List<TirePressureItem> sorted = new ArrayList<>();
        sorted.add(pressureAt(0));
        sorted.add(pressureAt(1));
        sorted.add(pressureAt(3));
        sorted.add(pressureAt(2));
        return sorted;
    }

    private TirePressureItem pressureAt(int i) {
        TirePressureItem item = pressures.get(i);
        return item == null ? new TirePressureItem() : item;
    }

    public class TirePressureItem {
        private float highest;
        public float displayHighest;
        /**
         * An item built from an empty timeline keeps 0 for all values, false flags and an empty
         * values list.
         */
        public boolean highWarning;
        private float lowest;
        public float displayLowest;
        public boolean lowWarning;

        public List<Float> values = new ArrayList<>();

        TirePressureItem() {
        }

        TirePressureItem(TireTimeline t) {
            if (!t.isEmpty()) {
                values = t.getPressureList();
                if (values.size() == 1) { // if only one, duplicate it for dual lines
                    values.add(values.get(0));
                }

                highest = t.getHighestPressure().getPressure();
                displayHighest = highest;
                lowest = t.getLowestPressure().getPressure();
                displayLowest = lowest;
            }
        }

        /**
         * highest and lowest keep the raw readings and only the display fields are converted, so
         * repeated refreshes never convert twice; warnings are evaluated on the raw values.
         */
        void refresh(TireSettings tireSettings, WarningEvaluator evaluator) {
            displayHighest = toUserUnit(tireSettings, highest);
            displayLowest = toUserUnit(tireSettings, lowest);

            highWarning = evaluator.hasPressureWarning(highest);
            lowWarning = evaluator.hasPressureWarning(lowest);
        }

        private float toUserUnit(TireSettings tireSettings, float pressure) {
            return tireSettings.getPressureAccordingToUserSettings(pressure);
        }
    }
}
