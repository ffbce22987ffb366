/*
 * Actions TripListPresenter implements for the trip list screen: paged month loading, trip removal
 * and type changes, the basic-mileage prompt flag, and vehicle ownership.
 */
package us.tallerio.zus.mileage.ui.presenter;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.mileage.data.model.Trip;

public interface TripListView {

    void getTripList(int year, int month, int page);

    void removeTrip(Trip trip);

    void updateTripType(Trip trip, String type, String purpose);

    boolean needShowMileageBasic();

    void setShowedMileageBasic();

    boolean getIsOwner();

    Vehicle getCurrentVehicle();
}
