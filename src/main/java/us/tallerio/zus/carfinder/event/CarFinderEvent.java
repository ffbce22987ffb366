/*
 * Empty event type with no fields or behaviour.
 */
package us.tallerio.zus.carfinder.event;

public class CarFinderEvent {
}
