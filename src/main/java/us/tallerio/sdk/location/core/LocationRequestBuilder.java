package us.tallerio.sdk.location.core;

/**
 * What a location provider is asked for: how often to report and at which priority. By default
 * updates come every second at balanced power.
 */
public class LocationRequestBuilder {

    private long interval = 1000;
    private LocationPriority priority = LocationPriority.BALANCED_POWER_ACCURACY;

    public static LocationRequestBuilder create() {
        return new LocationRequestBuilder();
    }

    /**
     * Milliseconds between two updates.
     */
    public LocationRequestBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequestBuilder setPriority(LocationPriority priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationPriority getPriority() {
        return priority;
    }
}
