/*
 * Event type holding no data; its class alone is the message.
 */
package us.tallerio.zus.carfinder.event;

public class ParkingEvent {

    public ParkingEvent() {
    }

}
