package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to share the vehicle with this address (a first share or a retry).
 */
public class RetryInviteAction extends ActionTrigger {
    public final String email;

    public RetryInviteAction(String email) {
        this.email = email;
    }
}
