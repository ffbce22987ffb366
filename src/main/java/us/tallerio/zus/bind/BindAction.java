package us.tallerio.zus.bind;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Posted when a bind flow gives up (Bluetooth or location left off, not the owner, cancelled);
 * BindDeviceActivity closes on it.
 */
public class BindAction extends ActionTrigger {
}
