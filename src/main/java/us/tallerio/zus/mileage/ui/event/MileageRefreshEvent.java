/*
 * Fieldless event whose type alone signals subscribers; nothing rides along with it.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MileageRefreshEvent extends PostableEvent {
}
