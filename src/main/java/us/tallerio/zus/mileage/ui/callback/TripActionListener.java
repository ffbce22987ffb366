/*
 * Callbacks a trip row raises toward its host: open details, change type or purpose, show the
 * purpose chooser, or remove the trip.
 */
package us.tallerio.zus.mileage.ui.callback;

import us.tallerio.zus.mileage.data.model.Trip;

public interface TripActionListener {
    void onGotoDetail(Trip trip);
    void onChangeTripType(String tripType, Trip trip);
    @Deprecated
    void onChangeTripPurpose(String tripType, String purpose, Trip trip);
    void onShowChoosePurPose(String tripType, Trip trip);
    void onRemoveTrip(Trip trip);
}
