package us.tallerio.zus.timeline.data;

/**
 * Persisted timeline open flag and per-vehicle welcome timestamps, keyed by vehicle id.
 */
public interface TimelineStore {
    boolean isTimelineOpened();

    void openTimeline();

    void closeTimeline();

    long getWelcomeByVehicleId(String vehicleId);

    void setWelcomeByVehicleId(String vehicleId);
}
