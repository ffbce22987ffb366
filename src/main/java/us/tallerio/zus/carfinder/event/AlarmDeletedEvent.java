/*
 * Empty event posted when the countdown dialog deletes the alarm.
 */
package us.tallerio.zus.carfinder.event;

public class AlarmDeletedEvent {
}
