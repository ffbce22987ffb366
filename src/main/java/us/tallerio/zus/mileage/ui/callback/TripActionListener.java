package us.tallerio.zus.mileage.ui.callback;

import us.tallerio.zus.mileage.data.model.Trip;

/**
 * Actions raised on a single trip. The deprecated purpose change receives the purpose directly.
 */
public interface TripActionListener {
    void onGotoDetail(Trip trip);
    void onChangeTripType(String tripId, Trip trip);
    @Deprecated
    void onChangeTripPurpose(String tripId, String purpose, Trip trip);
    void onShowChoosePurPose(String tripId, Trip trip);
    void onRemoveTrip(Trip trip);
}
