package us.tallerio.zus.familyshare.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Asks FamilyShareFragment to delete one share (cancel an invite, remove a sharee or leave).
 */
public class PendingCancelAction extends ActionTrigger {
    public final String id;
    public final String email;

    public PendingCancelAction(String id, String email) {
        this.id = id;
        this.email = email;
    }
}
