/*
 * Holds an ordered list of voltage floats together with the timestamps of its first and last
 * reading. Each of the three factories copies voltages from a list of stored records in list order
 * and takes start and end from the first and last element without sorting, so callers pass records
 * in time order. appendRealTimeVoltage extends the series in place, and getIntervalDays hands
 * start and end to TimeUtils.getIntervalDays.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class VoltageRealTimeSeries {
    private List<Float> voltages;
    private long start;
    private long end;

    /**
     * The list is kept by reference and getVoltages returns that same list, so changes made
     * through either side are shared.
     */
    public VoltageRealTimeSeries(List<Float> voltages, long start, long end) {
        this.voltages = voltages;
        this.start = start;
        this.end = end;
    }

    public static VoltageRealTimeSeries createVoltageRealTimeDO(List<VoltageRealTimeDO> voltageRealTimeDO) {
        List<Float> list = new ArrayList<>();
        for (VoltageRealTimeDO realTimeDO : voltageRealTimeDO) {
            list.add(realTimeDO.realmGet$voltage());
        }

        // An empty input leaves start and end at 0 with an empty list, which isEmpty reports as
        // empty and appendRealTimeVoltage treats as an unset start.
        long start = 0;
        long end = 0;
        if (voltageRealTimeDO.size() > 0) {
            start = voltageRealTimeDO.get(0).realmGet$timestamp();
            end = voltageRealTimeDO.get(voltageRealTimeDO.size() - 1).realmGet$timestamp();
        }
        return new VoltageRealTimeSeries(list, start, end);
    }

    public static VoltageRealTimeSeries createVoltageRealTime5MinuteDO(List<VoltageRealTime5MinuteDO> voltageRealTime5MinuteDOList) {
        List<Float> list = new ArrayList<>();
        for (VoltageRealTime5MinuteDO realTime5MinuteDO : voltageRealTime5MinuteDOList) {
            list.add(realTime5MinuteDO.realmGet$voltage());
        }

        long start = 0;
        long end = 0;
        if (voltageRealTime5MinuteDOList.size() > 0) {
            start = voltageRealTime5MinuteDOList.get(0).realmGet$timestamp();
            end = voltageRealTime5MinuteDOList.get(voltageRealTime5MinuteDOList.size() - 1).realmGet$timestamp();
        }
        return new VoltageRealTimeSeries(list, start, end);
    }

    public static VoltageRealTimeSeries createVoltageRealTime30MinuteDO(List<VoltageRealTime30MinuteDO> voltageRealTime30MinuteDOList) {
        List<Float> list = new ArrayList<>();
        for (VoltageRealTime30MinuteDO realTime30MinuteDO : voltageRealTime30MinuteDOList) {
            list.add(realTime30MinuteDO.realmGet$voltage());
        }

        long start = 0;
        long end = 0;
        if (voltageRealTime30MinuteDOList.size() > 0) {
            start = voltageRealTime30MinuteDOList.get(0).realmGet$timestamp();
            end = voltageRealTime30MinuteDOList.get(voltageRealTime30MinuteDOList.size() - 1).realmGet$timestamp();
        }

        return new VoltageRealTimeSeries(list, start, end);
    }

    public boolean isEmpty() {
        return voltages == null || voltages.size() == 0;
    }

    public void appendRealTimeVoltage(float voltage, long timestamp) {
        // A null or empty list is replaced by a new ArrayList, so a caller still holding an empty
        // list passed in through the constructor or setVoltages does not see the additions.
        if (isEmpty()) {
            voltages = new ArrayList<>();
        }

        voltages.add(voltage);
        end = timestamp;
        // Zero marks an unset start, so it is fixed only once: from an empty factory result,
        // append(12.5F, 1000) sets start and end to 1000, then append(12.4F, 2000) moves only end
        // to 2000.
        if (start == 0) {
            start = timestamp;
        }
    }

    public int getIntervalDays() {
        return TimeUtils.getIntervalDays(start, end);
    }

    public List<Float> getVoltages() {
        return voltages;
    }

    public void setVoltages(List<Float> voltages) {
        this.voltages = voltages;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
