/*
 * Wraps one Verification in an ActionTrigger so it can be passed through the app's event bus.
 */
package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.mine.ui.widget.verification.Verification;

public class VerificationEvent extends ActionTrigger {

    public Verification verification;

    public VerificationEvent(Verification verification) {
        this.verification = verification;
    }
}
