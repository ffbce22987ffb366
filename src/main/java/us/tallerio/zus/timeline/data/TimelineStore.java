package us.tallerio.zus.timeline.data;

/**
 * Persisted timeline open flag and per-vehicle welcome timestamps, keyed by vin.
 */
public interface TimelineStore {
    boolean isTimelineOpened();

    void openTimeline();

    void closeTimeline();

    long getWelcomeByVehicleId(String vin);

    void setWelcomeByVehicleId(String vin);
}
