package us.tallerio.zus.dashboard.tpms.domain.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * One tire of a TPMS frame: its clockwise index 0..3, pressure (kPa), temperature (°C), the three
 * sensor flags and the time of the reading (0 when unknown). All zero and false is the default,
 * "no reading", tire.
 */
public class SingleTireDO implements Serializable, Comparable<SingleTireDO> {

    private final int index;
    private float pressure;
    private float temperature;
    private boolean leak;
    private boolean lowBattery;
    private boolean lost;
    private long timestamp;

    public SingleTireDO(int index, float pressure, float temperature, boolean leak, boolean lowBattery, boolean lost) {
        this(index, pressure, temperature, leak, lowBattery, lost, 0L);
    }

    public SingleTireDO(int index, float pressure, float temperature, boolean leak, boolean lowBattery, boolean lost,
                        long timestamp) {
        this.index = index;
        this.pressure = pressure;
        this.temperature = temperature;
        this.leak = leak;
        this.lowBattery = lowBattery;
        this.lost = lost;
        this.timestamp = timestamp;
    }

    public int getIndex() {
        return index;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public boolean isLeak() {
        return leak;
    }

    public void setLeak(boolean leak) {
        this.leak = leak;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public boolean isLost() {
        return lost;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * True while the tire holds no reading: zero pressure and temperature and no flag set.
     */
    public boolean isSingleTireDefault() {
        return pressure == 0 && temperature == 0 && !leak && !lowBattery && !lost;
    }

    /**
     * True once the tire holds a reading.
     */
    public boolean isSingleTireAvaliable() {
        return !isSingleTireDefault();
    }

    /**
     * 0 when the readings (pressure, temperature and flags) are the same; the time is not compared.
     */
    @Override
    public int compareTo(@NonNull SingleTireDO o) {
        int result = Float.compare(pressure, o.pressure);
        if (result == 0) {
            result = Float.compare(temperature, o.temperature);
        }
        if (result == 0) {
            result = Boolean.compare(leak, o.leak);
        }
        if (result == 0) {
            result = Boolean.compare(lowBattery, o.lowBattery);
        }
        if (result == 0) {
            result = Boolean.compare(lost, o.lost);
        }
        return result;
    }

    @Override
    public String toString() {
        return "SingleTireDO{index=" + index + ", pressure=" + pressure + ", temperature=" + temperature
                + ", leak=" + leak + ", lowBattery=" + lowBattery + ", lost=" + lost + ", timestamp=" + timestamp + '}';
    }
}
