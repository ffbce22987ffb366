package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.mileage.data.model.Purpose;

public class TripDataEvent extends ActionTrigger {

    /**
     * Despite its name, this field holds a Purpose, not a Trip.
     */
    public Purpose trip;
    public String tripType;

    public TripDataEvent(Purpose trip, String tripType) {
        this.trip = trip;
        this.tripType = tripType;
    }
}
