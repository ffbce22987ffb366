package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.mine.ui.widget.verification.Verification;

/**
 * Verification email  detail event
 */

public class VerificationDetailEvent extends ActionTrigger {

    public Verification verification;
    public String email;

    /**
     * Pairs a Verification with the email address it concerns; both fields are public and mutable.
     */
    public VerificationDetailEvent(Verification verification, String email) {
        this.verification = verification;
        this.email = email;
    }
}
