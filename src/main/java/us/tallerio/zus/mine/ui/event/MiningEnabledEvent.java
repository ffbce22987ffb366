/*
 * Event bus message carrying whether mining is switched on or off.
 */
package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class MiningEnabledEvent extends PostableEvent {
    public boolean enabled;

    public MiningEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
