/*
 * Gives a read-only view of one RealTimeDO reading. Pressure, temperature and the leak,
 * low-battery and lost flags come from the entity, and the position string becomes a tire index
 * via TirePositions.
 */
package us.tallerio.zus.history.tpms.model;

import com.alibaba.fastjson.JSON;

import us.tallerio.zus.history.tpms.entity.RealTimeDO;
import us.tallerio.zus.history.tpms.entity.SimpleDateTime;
import us.tallerio.zus.history.tpms.util.TirePositions;

public class TireState {
    private RealTimeDO entity;

    public TireState(RealTimeDO entity) {
        this.entity = entity;
    }

    public int getTireIndex() {
        return TirePositions.position2TireIndex(entity.realmGet$position());
    }

    public SimpleDateTime getFakeTime() {
        return SimpleDateTime.createFakeTime(entity);
    }

    public float getPressure() {
        return entity.realmGet$pressure();
    }

    public float getTemperature() {
        return entity.realmGet$temperature();
    }

    public boolean isLeak() {
        return entity.realmGet$isLeak();
    }

    public boolean isLowBattery() {
        return entity.realmGet$isLowBattery();
    }

    public boolean isLost() {
        return entity.realmGet$isLost();
    }

    /**
     * A reading is available when pressure or temperature is nonzero. Float.compare treats -0.0 as
     * different from 0, so a pressure of -0.0 still counts as available.
     */
    public boolean checkAvailable() {
        return Float.compare(getPressure(), 0) != 0
                || Float.compare(getTemperature(), 0) != 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
