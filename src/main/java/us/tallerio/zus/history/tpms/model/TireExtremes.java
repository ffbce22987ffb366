/*
 * Holds two tire readings for one tire, the highest and the last, set once at construction and
 * only read afterwards; toString serializes them to JSON with fastjson.
 */
package us.tallerio.zus.history.tpms.model;

import com.alibaba.fastjson.JSON;

public final class TireExtremes {
    private TireState highest;
    private TireState last; // the last state of the tire

    public TireExtremes(TireState highest, TireState last) {
        this.highest = highest;
        this.last = last;
    }

    public TireState getHighest() {
        return highest;
    }

    public TireState getLast() {
        return last;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
