/*
 * Marker event with no data that DelayedClose.close posts on the event bus.
 */
package us.tallerio.zus.app.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class ActivityCloseEvent extends ActionTrigger {
    public ActivityCloseEvent() {
    }
}
