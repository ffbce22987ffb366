/*
 * Fieldless PostableEvent subclass; its class alone identifies it to subscribers.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MileageDataEvent extends PostableEvent {
}
