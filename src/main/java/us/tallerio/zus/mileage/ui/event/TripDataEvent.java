/*
 * ActionTrigger that carries a chosen Purpose and a trip type string together; both are public
 * fields that its only constructor sets.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.mileage.data.model.Purpose;

public class TripDataEvent extends ActionTrigger {

    public Purpose purpose;
    public String tripType;

    public TripDataEvent(Purpose purpose, String tripType) {
        this.purpose = purpose;
        this.tripType = tripType;
    }
}
