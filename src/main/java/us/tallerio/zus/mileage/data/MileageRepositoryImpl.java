package us.tallerio.zus.mileage.data;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.dto.TripListResponse;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * Server calls through MileageApi, local trips through MileageRepository2. A trip the server has
 * answered for is stored with uploaded set, under the same localId.
 */
public class MileageRepositoryImpl implements MileageRepository {

    private final MileageApi api;
    private final MileageRepository2 localStore = new MileageRepository2();

    /**
     * Used by the injector for MileageRepository.
     */
    public MileageRepositoryImpl() {
        this(PageInfo.EMPTY_INFO);
    }

    public MileageRepositoryImpl(PageInfo pageInfo) {
        api = new MileageApi(pageInfo);
    }

    @Override
    public Observable<Boolean> uploadNewTrip(Trip trip) {
        TripDO tripDO = trip.getTripDO();
        tripDO.realmSet$uploaded(false);
        return localStore.saveTrip(tripDO)
                .flatMap(saved -> uploadLocalTrip(tripDO));
    }

    @Override
    public Observable<Boolean> syncAllLocalTrips() {
        return localStore.getAllUnSyncedTrip()
                .flatMap(trips -> Observable.fromIterable(trips)
                        .concatMap(trip -> uploadLocalTrip(trip).onErrorReturnItem(false))
                        .toList()
                        .map(results -> !results.contains(false))
                        .toObservable());
    }

    private Observable<Boolean> uploadLocalTrip(TripDO trip) {
        return api.uploadTrip(trip.realmGet$vehicleId(), trip)
                .flatMap(uploaded -> storeUploaded(Collections.singletonList(keepLocalId(uploaded, trip))));
    }

    private static TripDO keepLocalId(TripDO uploaded, TripDO local) {
        uploaded.realmSet$localId(local.realmGet$localId());
        if (uploaded.realmGet$vehicleId() == null) {
            uploaded.realmSet$vehicleId(local.realmGet$vehicleId());
        }
        return uploaded;
    }

    private Observable<Boolean> storeUploaded(List<TripDO> trips) {
        for (TripDO trip : trips) {
            trip.realmSet$uploaded(true);
            if (trip.realmGet$localId() == null) {
                trip.updateLocalId();
            }
        }
        if (trips.isEmpty()) {
            return Observable.just(true);
        }
        return localStore.updateTrip(trips);
    }

    @Override
    public Observable<MileageSummary> getMonthReportData(String vehicleId, int year, int month) {
        return api.getMonthSummary(vehicleId, year, month)
                .map(MileageSummary::new);
    }

    @Override
    public Observable<List<Trip>> getMonthTripList(String vehicleId, int year, int month, int page) {
        return api.getMonthTrips(vehicleId, year, month, page)
                .map(MileageRepositoryImpl::toTrips);
    }

    private static List<Trip> toTrips(TripListResponse response) {
        List<Trip> trips = new ArrayList<>();
        if (response.items != null) {
            for (TripDO tripDO : response.items) {
                trips.add(new Trip(tripDO));
            }
        }
        return trips;
    }

    @Override
    public Observable<Trip> getTripDetail(String tripId) {
        return api.getTrip(tripId).map(Trip::new);
    }

    @Override
    public Observable<Trip> updateTrip(Trip trip) {
        return api.updateTrip(trip.getId(), trip.getTripDO()).map(Trip::new);
    }

    @Override
    public Observable<Trip> updateTripType(String tripId, String type, String purpose) {
        return api.updateTripType(tripId, type, purpose).map(Trip::new);
    }

    /**
     * The stored copy goes too, so the timeline no longer counts the trip.
     */
    @Override
    public Observable<Boolean> removeTrip(Trip trip) {
        String localId = trip.getTripDO().realmGet$localId();
        return api.deleteTrip(trip.getId())
                .flatMap(removed -> localId == null ? Observable.just(removed)
                        : localStore.deleteLocalTrip(localId).ignoreElements().andThen(Observable.just(removed)));
    }

    public Single<List<MileageSummary>> getYearReportData(String vehicleId, int year) {
        return api.getYearSummary(vehicleId, year)
                .map(MileageRepositoryImpl::toSummaries)
                .firstOrError();
    }

    private static List<MileageSummary> toSummaries(List<us.tallerio.zus.mileage.data.dto.MileageSummary> list) {
        List<MileageSummary> summaries = new ArrayList<>();
        for (us.tallerio.zus.mileage.data.dto.MileageSummary summary : list) {
            summaries.add(new MileageSummary(summary));
        }
        return summaries;
    }

    public Observable<Boolean> sendYearReport(String vehicleId, int year) {
        return api.sendYearReport(vehicleId, year);
    }

    public Observable<Boolean> sendMonthReport(String vehicleId, int year, int month) {
        return api.sendMonthReport(vehicleId, year, month);
    }

    @Override
    public Single<List<TripDO>> getTripBetweenTime(String vehicleId, long start, long end) {
        return localStore.getTripBetweenTime(vehicleId, start, end).firstOrError();
    }

    @Override
    public Observable<Boolean> syncLastThreeMonthTrip(String vehicleId) {
        return fetchLastThreeMonths(vehicleId)
                .flatMap(this::storeUploaded)
                .doOnNext(synced -> HistoryStore.getInstance().setHasSyncedMileage(vehicleId, synced));
    }

    /**
     * Trips not yet uploaded stay; they are not on the server to be fetched again.
     */
    @Override
    public Single<Boolean> deleteAndUpdateLastThreeMonthTrip(String vehicleId) {
        long start = TimeUtils.getLast90DaysStartTime();
        long end = TimeUtils.getGMTTimestamp();
        return fetchLastThreeMonths(vehicleId)
                .flatMap(trips -> localStore.getTripBetweenTime(vehicleId, start, end).take(1)
                        .flatMapIterable(stored -> stored)
                        .filter(stored -> Boolean.TRUE.equals(stored.realmGet$uploaded()) && stored.realmGet$localId() != null)
                        .flatMapCompletable(stored -> localStore.deleteLocalTrip(stored.realmGet$localId()).ignoreElements())
                        .andThen(storeUploaded(trips)))
                .firstOrError();
    }

    private Observable<List<TripDO>> fetchLastThreeMonths(String vehicleId) {
        return api.getTripsBetween(vehicleId, TimeUtils.getLast90DaysStartTime(), TimeUtils.getGMTTimestamp())
                .map(response -> response.items == null ? new ArrayList<TripDO>() : response.items);
    }

    @Override
    public Single<TripDO> getLatestTrip(String vehicleId) {
        return localStore.getLatestTrip(vehicleId);
    }

    @Override
    public boolean hasShowMileageBasic() {
        return localStore.hasShowMileageBasic();
    }

    @Override
    public void setShowedMileageBasic() {
        localStore.setShowedBasic();
    }
}
