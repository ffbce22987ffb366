/*
 * Marker event with no data that DelayedClose.open posts on the event bus.
 */
package us.tallerio.zus.app.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class ActivityOpenEvent extends ActionTrigger {
    public ActivityOpenEvent() {
    }
}
