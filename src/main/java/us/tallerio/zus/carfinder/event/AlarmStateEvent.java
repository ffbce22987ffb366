/*
 * Empty event type; only its class carries meaning.
 */
package us.tallerio.zus.carfinder.event;

public class AlarmStateEvent {
}
