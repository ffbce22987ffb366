package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to load the vehicle's share list.
 */
public class FetchListEvent extends ActionTrigger {
}
