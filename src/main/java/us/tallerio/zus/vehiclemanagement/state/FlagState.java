/*
 * An event object for the app event bus that carries one public boolean flag, set by the
 * constructor and changeable afterwards.
 */
package us.tallerio.zus.vehiclemanagement.state;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class FlagState extends PostableEvent {
    public boolean enabled;

    public FlagState(boolean enabled) {
        this.enabled = enabled;
    }
}
