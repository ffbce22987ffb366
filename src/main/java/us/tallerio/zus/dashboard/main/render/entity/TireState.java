/*
 * Tire device state holding a list of tire readings and a sparse map of changed flags by index; it
 * reports a warning when any tire has at least one.
 */
package us.tallerio.zus.dashboard.main.render.entity;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;

public class TireState extends DeviceState {
    public final List<TireData> tireInfoItems = new ArrayList<>(4);
    private final SparseBooleanArray changedFlags = new SparseBooleanArray(4);

    public List<TireData> getTireInfoItemList() {
        // Returns the live list, so a caller's edits change this state directly.
        return tireInfoItems;
    }

    public void setTireChanged(int i, boolean changed) {
        changedFlags.put(i, changed);
    }

    public boolean isTireChanged(int i) {
        return changedFlags.get(i, false);
    }


    @Override
    public boolean hasWarnnings() {
        if (tireInfoItems.size() == 0) return false;
        boolean has = false;
        for (TireData data : tireInfoItems) {
            // Once has is true, the || skips getWarnings for the remaining tires; e.g. tires with
            // 0 and then 2 warnings give true.
            has = has || data.getWarnings().size() > 0;
        }
        return has;
    }

}
