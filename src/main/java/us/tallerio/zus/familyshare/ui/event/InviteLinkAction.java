package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to send an invite link through a plain-text chooser.
 */
public class InviteLinkAction extends ActionTrigger {
}
