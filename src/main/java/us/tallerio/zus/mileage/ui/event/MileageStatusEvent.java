/*
 * PostableEvent subclass with no state; only its type carries meaning.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MileageStatusEvent extends PostableEvent {

}
