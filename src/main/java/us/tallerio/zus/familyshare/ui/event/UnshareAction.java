package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to remove every share of the vehicle.
 */
public class UnshareAction extends ActionTrigger {
}
