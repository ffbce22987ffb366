/*
 * Callbacks a trip detail screen receives: render a trip, and confirm that a removal or a save
 * succeeded.
 */
package us.tallerio.zus.mileage.ui.view;

import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.lifecycle.LifecycleSource;

public interface TripDetailView extends LifecycleSource {

    void removeTripSuccess();

    void saveTripDetailSuccess();

    void renderTripDetail(Trip trip);

}
