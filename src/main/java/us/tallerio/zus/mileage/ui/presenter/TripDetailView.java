/*
 * Actions TripDetailPresenter exposes for one trip: load it by id, update it, remove it, and check
 * it for modification.
 */
package us.tallerio.zus.mileage.ui.presenter;

import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.lifecycle.LifecycleBindable;

public interface TripDetailView extends LifecycleBindable {
    void getTripDetail(String tripId);

    void updateTrip(Trip trip);
    void removeTrip(Trip trip);
    void checkTripModified(Trip trip);
}
