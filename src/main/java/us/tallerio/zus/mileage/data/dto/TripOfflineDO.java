/*
 * Holds start time, end time and distance for a trip built from three strings, with the end time
 * computed as start plus duration.
 */
package us.tallerio.zus.mileage.data.dto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import us.tallerio.util.NumberUtils;

public class TripOfflineDO {

    public long startedAt;
    public long endAt;
    public float distance;

    @NotNull
    public static TripOfflineDO create(@Nullable String startedAt, @Nullable String duration, @Nullable String distance) {
        TripOfflineDO tripOffline = new TripOfflineDO();
        // Each string goes through NumberUtils.toInt, so the values are whole numbers. For
        // example, "1000", "60" and "5" give startedAt 1000, endAt 1060 and distance 5.0. distance
        // is stored as a float but never carries a fraction.
        tripOffline.startedAt = NumberUtils.toInt(startedAt);
        tripOffline.endAt = tripOffline.startedAt + NumberUtils.toInt(duration);
        tripOffline.distance = NumberUtils.toInt(distance);
        return tripOffline;
    }

    @Override
    public String toString() {
        return "TripOfflineDO{" +
                "startedAt=" + startedAt +
                ", endAt=" + endAt +
                ", distance=" + distance +
                '}';
    }
}
