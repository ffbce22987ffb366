/*
 * Builds a per-tire trend summary from bucketed trend records. Each record contributes its
 * highest-pressure reading and, when present, its lowest; the 5-minute and 30-minute factories
 * also append the final record's last reading. The flattened list is reduced to the readings at
 * the most common temperature. buildHistory then scans it once for its first, last,
 * highest-pressure and lowest-pressure readings, which the holder exposes through getters.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TireHistory {
    private List<TireReading> readings;
    private TireReading start;
    private TireReading end;
    private TireReading highestPressure;
    private TireReading lowestPressure;
    /**
     * Always the same reading as end, since buildHistory takes both from the last filtered
     * element.
     */
    private TireReading latestPressure;
    /**
     * Set to the first filtered reading; every filtered reading shares one temperature, so any of
     * them would give the same temperature value.
     */
    private TireReading accuTemperature;

    /**
     * Empty history: the list and every reading are null and isEmpty returns true.
     */
    public TireHistory() {

    }

    public TireHistory(List<TireReading> readings, TireReading start, TireReading end, TireReading highestPressure,
                       TireReading lowestPressure, TireReading latestPressure, TireReading accuTemperature) {
        this.readings = readings;
        this.start = start;
        this.end = end;
        this.highestPressure = highestPressure;
        this.lowestPressure = lowestPressure;
        this.latestPressure = latestPressure;
        this.accuTemperature = accuTemperature;
    }

    public boolean isEmpty() {
        return readings == null || readings.size() == 0;
    }

    public List<TireReading> getList() {
        return readings;
    }

    public TireReading getStart() {
        return start;
    }

    public TireReading getEnd() {
        return end;
    }

    public TireReading getHighestPressure() {
        return highestPressure;
    }

    public TireReading getLowestPressure() {
        return lowestPressure;
    }

    public TireReading getLastestPressure() {
        return latestPressure;
    }

    public TireReading getAccuTemperature() {
        return accuTemperature;
    }

    public static TireHistory createTpmsRTDO(@NonNull List<TpmsTrendDO> boList) {
        // An empty input returns the no-arg instance, so its getters return null and callers must
        // check isEmpty first.
        if (boList.size() == 0) return new TireHistory();
        List<TireReading> output = new ArrayList<>();
        for (TpmsTrendDO trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        // Filtering comes before building, so start, end and the pressure extremes are chosen only
        // among readings at the dominant temperature.
        return buildHistory(filterMostCommonTemperature(output));
    }

    public static TireHistory createTpmsRT5MDO(@NonNull List<TpmsTrend5MDO> boList) {
        if (boList.size() == 0) return new TireHistory();
        List<TireReading> output = new ArrayList<>();
        for (TpmsTrend5MDO trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        // Only the final record's last reading is appended; two records give high1, [low1], high2,
        // [low2], last2.
        output.add(boList.get(boList.size() - 1).getLastTpmsBO());

        return buildHistory(filterMostCommonTemperature(output));
    }

    public static TireHistory createTpmsTrend30MDO(@NonNull List<TpmsTrend30Record> boList) {
        if (boList.size() == 0) return new TireHistory();
        List<TireReading> output = new ArrayList<>();
        for (TpmsTrend30Record trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        output.add(boList.get(boList.size() - 1).getLastTpmsBO());

        return buildHistory(filterMostCommonTemperature(output));
    }

    private static TireHistory buildHistory(@NonNull List<TireReading> output) {
        // The filter can return an empty list, for example when every count is 0 and no reading is
        // at temperature 0, so this guard is needed before get(0).
        if (output.size() == 0) return new TireHistory();
        TireReading start = output.get(0);
        TireReading end = output.get(output.size() - 1);
        TireReading latestPressure = output.get(output.size() - 1);
        TireReading accurateTemp = start; // or end or anyone
        TireReading highestPressure = start;
        TireReading lowestPressure = start;
        // Strict comparisons keep the earliest of equal values; pressures 2.3, 2.5, 2.5 make the
        // first 2.5 the highest and 2.3 the lowest.
        for (TireReading o : output) {
            if (o.getPressure() > highestPressure.getPressure()) {
                highestPressure = o;
            }
            if (o.getPressure() < lowestPressure.getPressure()) {
                lowestPressure = o;
            }
        }
        return new TireHistory(output, start, end, highestPressure, lowestPressure, latestPressure, accurateTemp);
    }

    /**
     * Sums each reading's count per exact temperature, skipping zero-count readings, then returns
     * every reading at the temperature with the largest total, in input order and including
     * zero-count ones. Example: (30, count 3), (31, 2), (30, 1), (31, 0) totals 30 to 4 and 31 to
     * 2, so the first and third readings are kept.
     */
    private static List<TireReading> filterMostCommonTemperature(@NonNull List<TireReading> list) {
        Map<Float, Integer> map = new HashMap<>();
        for (TireReading tireReading : list) {
            if (tireReading.getCount() == 0) continue;
            if (map.containsKey(tireReading.getTemperature())) {
                map.put(tireReading.getTemperature(), map.get(tireReading.getTemperature()) + tireReading.getCount());
            } else {
                map.put(tireReading.getTemperature(), tireReading.getCount());
            }
        }

        int max = 0;
        float maxTemp = 0;
        // Only a strictly greater total replaces the current pick, so on a tie the key HashMap
        // yields first wins, and that order does not follow input order; with an empty map maxTemp
        // stays 0.
        for (Float temp : map.keySet()) {
            int count = map.get(temp);
            if (count > max) {
                max = count;
                maxTemp = temp;
            }
        }

        List<TireReading> output = new ArrayList<>();
        for (TireReading bo : list) {
            // The comparison is exact float equality against the winning key.
            if (bo.getTemperature() == maxTemp) {
                output.add(bo);
            }
        }

        return output;
    }
}
