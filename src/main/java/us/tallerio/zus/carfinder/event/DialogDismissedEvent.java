/*
 * Empty event posted whenever the countdown dialog is dismissed.
 */
package us.tallerio.zus.carfinder.event;

public class DialogDismissedEvent {
}
