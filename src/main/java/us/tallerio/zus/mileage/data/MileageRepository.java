package us.tallerio.zus.mileage.data;

import com.google.inject.ImplementedBy;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * Trips of a vehicle: recorded trips are kept in Realm until the server has them, the month list,
 * the summaries and the reports come from the server. Months are 1-based.
 */
@ImplementedBy(MileageRepositoryImpl.class)
public interface MileageRepository {

    /**
     * Stores the trip locally, then uploads it; a failed upload leaves it for syncAllLocalTrips.
     */
    Observable<Boolean> uploadNewTrip(Trip trip);

    /**
     * Uploads every trip not yet on the server and emits once, true when all of them went up.
     */
    Observable<Boolean> syncAllLocalTrips();

    Observable<MileageSummary> getMonthReportData(String vehicleId, int year, int month);

    Observable<List<Trip>> getMonthTripList(String vehicleId, int year, int month, int page);

    Observable<Trip> getTripDetail(String tripId);

    Observable<Trip> updateTrip(Trip trip);

    Observable<Trip> updateTripType(String tripId, String type, String purpose);

    Observable<Boolean> removeTrip(Trip trip);

    /**
     * The stored trips of the vehicle that overlap the window.
     */
    Single<List<TripDO>> getTripBetweenTime(String vehicleId, long start, long end);

    /**
     * Stores the server's trips of the last three months.
     */
    Observable<Boolean> syncLastThreeMonthTrip(String vehicleId);

    /**
     * Replaces the stored server trips of the last three months with the server's current ones.
     */
    Single<Boolean> deleteAndUpdateLastThreeMonthTrip(String vehicleId);

    /**
     * The newest stored trip, or a blank TripDO when there is none.
     */
    Single<TripDO> getLatestTrip(String vehicleId);

    boolean hasShowMileageBasic();

    void setShowedMileageBasic();
}
