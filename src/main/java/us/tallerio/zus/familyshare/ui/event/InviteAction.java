package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to send an invitation email to this address.
 */
public class InviteAction extends ActionTrigger {
    public final String email;

    public InviteAction(String email) {
        this.email = email;
    }
}
