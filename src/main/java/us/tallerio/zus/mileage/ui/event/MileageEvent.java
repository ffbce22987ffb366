/*
 * Empty PostableEvent subclass posted as a signal; it carries no data.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MileageEvent extends PostableEvent {

}
