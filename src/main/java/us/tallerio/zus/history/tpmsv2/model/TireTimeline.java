/*
 * Builds a per-tire timeline from realtime, 5-minute or 30-minute records and tags it with a tire
 * index. Each record gives its highest reading and, if present, its lowest; the 5- and 30-minute
 * factories add the final record's last reading. No temperature filtering is applied. One pass
 * then records the first and last readings and the pressure and temperature extremes. Instances
 * come only from the static factories.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TireTimeline {
    private List<TireReading> tireReadings;
    private TireReading start;
    private TireReading end;
    private TireReading highestPressure;
    private TireReading lowestPressure;
    private TireReading highestTemperature;
    private TireReading lowestTemperature;
    /**
     * Passed through unchanged from the factory and not used in any computation here.
     */
    private int tireIndex;

    /**
     * Empty timeline: the list and every reading are null, and tireIndex is 0 because the caller's
     * index is dropped.
     */
    private TireTimeline() {

    }

    private TireTimeline(List<TireReading> tireReadings, TireReading start, TireReading end, TireReading
            highestPressure, TireReading lowestPressure, TireReading highestTemperature, TireReading
            lowestTemperature, int tireIndex) {
        this.tireReadings = tireReadings;
        this.start = start;
        this.end = end;
        this.highestPressure = highestPressure;
        this.lowestPressure = lowestPressure;
        this.highestTemperature = highestTemperature;
        this.lowestTemperature = lowestTemperature;
        this.tireIndex = tireIndex;
    }

    public boolean isEmpty() {
        return tireReadings == null || tireReadings.size() == 0;
    }

    public List<TireReading> getList() {
        return tireReadings;
    }

    /**
     * Requires a non-empty timeline: the empty instance holds a null list, so check isEmpty before
     * calling.
     */
    public List<Float> getPressureList() {
        List<Float> output = new ArrayList<>();
        for (TireReading o : tireReadings) {
            output.add(o.getPressure());
        }
        return output;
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

    public TireReading getHighestTemperature() {
        return highestTemperature;
    }

    public TireReading getLowestTemperature() {
        return lowestTemperature;
    }

    public int getTireIndex() {
        return tireIndex;
    }

    public static TireTimeline createTpmsRTDO(@NonNull List<TpmsRealtimeRecord> boList, int tireIndex) {
        // An empty input returns the empty instance. This also keeps buildTimeline safe, since a
        // non-empty record list always adds at least one highest reading.
        if (boList.size() == 0) return new TireTimeline();
        List<TireReading> output = new ArrayList<>();
        for (TpmsRealtimeRecord trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        return buildTimeline(output, tireIndex);
    }

    public static TireTimeline createTpmsRT5MDO(@NonNull List<TpmsRecord5> boList, int tireIndex) {
        if (boList.size() == 0) return new TireTimeline();
        List<TireReading> output = new ArrayList<>();
        for (TpmsRecord5 trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        // The appended reading becomes the last element, so getEnd returns the final record's last
        // reading.
        output.add(boList.get(boList.size() - 1).getLastTpmsBO());

        return buildTimeline(output, tireIndex);
    }

    public static TireTimeline createTpmsRT30MDO(@NonNull List<TpmsRecord30> boList, int tireIndex) {
        if (boList.size() == 0) return new TireTimeline();
        List<TireReading> output = new ArrayList<>();
        for (TpmsRecord30 trend : boList) {
            output.add(trend.getHighestTpmsBO());
            if (trend.hasLowestPressure()) {
                output.add(trend.getLowestTpmsBO());
            }
        }
        output.add(boList.get(boList.size() - 1).getLastTpmsBO());

        return buildTimeline(output, tireIndex);
    }

    /**
     * Has no empty-list guard and relies on every factory passing at least one reading; an empty
     * list would make get(0) throw.
     */
    private static TireTimeline buildTimeline(@NonNull List<TireReading> output, int tireIndex) {
        TireReading start = output.get(0);
        TireReading end = output.get(output.size() - 1);
        TireReading highestPressure = start;
        TireReading lowestPressure = start;
        TireReading highestTemperature = start;
        TireReading lowestTemperature = start;
        // The four checks are independent strict comparisons, so the extremes can be different
        // readings and ties keep the earliest. Example: (2.4, 30), (2.6, 28), (2.2, 35) give
        // highest pressure to the second, lowest pressure to the third, highest temperature to the
        // third and lowest temperature to the second.
        for (TireReading o : output) {
            if (o.getPressure() > highestPressure.getPressure()) {
                highestPressure = o;
            }
            if (o.getPressure() < lowestPressure.getPressure()) {
                lowestPressure = o;
            }
            if (o.getTemperature() > highestTemperature.getTemperature()) {
                highestTemperature = o;
            }
            if (o.getTemperature() < lowestTemperature.getTemperature()) {
                lowestTemperature = o;
            }
        }
        return new TireTimeline(output, start, end, highestPressure, lowestPressure, highestTemperature,
                lowestTemperature, tireIndex);
    }
}
