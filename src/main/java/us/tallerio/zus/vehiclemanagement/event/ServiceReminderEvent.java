package us.tallerio.zus.vehiclemanagement.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

/**
 * Posted after a vehicle's service reminder setting was saved; carries whether the reminder is on.
 */
public class ServiceReminderEvent extends PostableEvent {

    public final boolean enabled;

    public ServiceReminderEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
