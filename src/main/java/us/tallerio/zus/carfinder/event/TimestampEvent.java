/*
 * Event carrying one timestamp, stored exactly as it is passed in.
 */
package us.tallerio.zus.carfinder.event;

public class TimestampEvent {

    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
