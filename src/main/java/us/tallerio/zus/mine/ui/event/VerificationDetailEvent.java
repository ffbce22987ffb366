package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.mine.ui.widget.verification.Verification;

/**
 * Verification detail event of one vehicle
 */

public class VerificationDetailEvent extends ActionTrigger {

    public Verification verification;
    public String vehicleId;

    /**
     * Pairs a Verification with the vehicle id it concerns; both fields are public and mutable.
     */
    public VerificationDetailEvent(Verification verification, String vehicleId) {
        this.verification = verification;
        this.vehicleId = vehicleId;
    }
}
