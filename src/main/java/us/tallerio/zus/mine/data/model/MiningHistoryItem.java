/*
 * Wraps a possibly null MiningHistoryDO for listing and sorting.
 */
package us.tallerio.zus.mine.data.model;

import android.support.annotation.NonNull;

public class MiningHistoryItem implements Comparable<MiningHistoryItem> {

    private MiningHistoryDO history;

    /**
     * history may be null; only isNull handles that, while the getters and compareTo dereference
     * it.
     */
    public MiningHistoryItem(MiningHistoryDO history) {
        this.history = history;
    }

    public long getCreate() {
        return history.createdAt;
    }

    public double getAmount() {
        return history.amount;
    }

    public double getPercent(){
        return history.percent;
    }

    public boolean isNull() {
        return history == null;
    }

    /**
     * Delegates to MiningHistoryDO.compareTo, so items sort newest first by createdAt.
     */
    @Override
    public int compareTo(@NonNull MiningHistoryItem another) {
        return this.history.compareTo(another.history);
    }
}
