/*
 * Wraps a DigestDO and exposes its position, count and fake time, turning the stored position
 * string into a tire index through TirePositions. Every getter and the setter go straight to the
 * wrapped digest.
 */
package us.tallerio.zus.history.tpms.model;

import com.alibaba.fastjson.JSON;

import us.tallerio.zus.history.tpms.entity.DigestDO;
import us.tallerio.zus.history.tpms.entity.SimpleDateTime;
import us.tallerio.zus.history.tpms.util.TirePositions;

public class TireHistoryItem {
    private DigestDO digest;

    public TireHistoryItem(DigestDO digest) {
        this.digest = digest;
    }

    public int getTireIndex() {
        return TirePositions.position2TireIndex(digest.realmGet$position());
    }

    @Deprecated
    public void setTireIndex(int tireIndex) {
        // Writes into the wrapped digest, so any other holder of the same DigestDO object sees the
        // new position too.
        digest.realmSet$position(TirePositions.tireIndex2Position(tireIndex));
    }

    public String getPosition() {
        return digest.realmGet$position();
    }

    public SimpleDateTime getFakeTime() {
        return SimpleDateTime.createFakeTime(digest);
    }

    public int getCount() {
        return digest.realmGet$count();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
