/*
 * Holds one tire sample: pressure, temperature, leak, low-battery and lost flags, a timestamp, and
 * a count that TireHistory uses as a weight when picking the most common temperature. toTireBO
 * converts the sample to a TireState.
 */
package us.tallerio.zus.history.tpmsv2.model;

import us.tallerio.zus.history.tpms.model.TireState;
import us.tallerio.zus.history.tpms.entity.RealTimeDO;

public class TireReading {
    private float pressure;
    private float temperature;
    private boolean leak;
    private boolean lowBattery;
    private boolean lost;
    private long timestamp;
    /**
     * Weight in TireHistory's temperature vote; a reading with count 0 adds nothing to any total.
     */
    private int count;

    public TireReading(float pressure, float temperature, boolean isLeak, boolean isLowBattery,
                       boolean isLost, long timestamp) {
        this.pressure = pressure;
        this.temperature = temperature;
        this.leak = isLeak;
        this.lowBattery = isLowBattery;
        this.lost = isLost;
        this.timestamp = timestamp;
        // Readings from this constructor never sway the temperature vote, though they are still
        // kept if they sit at the winning temperature.
        count = 0;
    }

    public TireReading(float pressure, float temperature, boolean isLeak, boolean isLowBattery,
                       boolean isLost, long timestamp, int count) {
        this.pressure = pressure;
        this.temperature = temperature;
        this.leak = isLeak;
        this.lowBattery = isLowBattery;
        this.lost = isLost;
        this.timestamp = timestamp;
        this.count = count;
    }

    public float getPressure() {
        return pressure;
    }

    public float getTemperature() {
        return temperature;
    }

    public boolean isLeak() {
        return leak;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isLost() {
        return lost;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    /**
     * Copies pressure, temperature and the three flags into a new RealTimeDO and wraps it;
     * timestamp and count are not carried over.
     */
    public TireState toTireBO() {
        RealTimeDO tireDO = new RealTimeDO();
        tireDO.realmSet$pressure(this.pressure);
        tireDO.realmSet$temperature(this.temperature);
        tireDO.realmSet$isLeak(isLeak());
        tireDO.realmSet$isLost(isLost());
        tireDO.realmSet$isLowBattery(isLowBattery());
        return new TireState(tireDO);
    }
}
