/*
 * Marker event with no fields; subscribers tell it apart by type alone.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MileageActionEvent extends PostableEvent {
}
