package us.tallerio.zus.mileage.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.mileage.data.dto.MileageSummary;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.dto.TripListResponse;

/**
 * REST calls for trips and mileage summaries. Times are epoch milliseconds, months are 1-based.
 */
class MileageApi extends ExtraParamsBuilder {

    MileageApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * The server keeps the trip under its local_id, so sending the same trip again updates it.
     */
    Observable<TripDO> uploadTrip(String vehicleId, TripDO trip) {
        return post().url("/zus/vehicle/{vehicleId}/trip")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(trip)
                .call(TripDO.class);
    }

    Observable<TripListResponse> getMonthTrips(String vehicleId, int year, int month, int page) {
        return get().url("/zus/vehicle/{vehicleId}/trip/list")
                .addPathParams("vehicleId", vehicleId)
                .addParams("year", year)
                .addParams("month", month)
                .addParams("page", page)
                .call(TripListResponse.class);
    }

    Observable<TripListResponse> getTripsBetween(String vehicleId, long startTime, long endTime) {
        return get().url("/zus/vehicle/{vehicleId}/trip/list")
                .addPathParams("vehicleId", vehicleId)
                .addParams("start_time", startTime)
                .addParams("end_time", endTime)
                .call(TripListResponse.class);
    }

    Observable<TripDO> getTrip(String tripId) {
        return get().url("/zus/trip/{tripId}")
                .addPathParams("tripId", tripId)
                .call(TripDO.class);
    }

    Observable<TripDO> updateTrip(String tripId, TripDO trip) {
        return put().url("/zus/trip/{tripId}")
                .addPathParams("tripId", tripId)
                .addBodyParam(trip)
                .call(TripDO.class);
    }

    /**
     * Only the type and purpose change; the server keeps the other values of the trip.
     */
    Observable<TripDO> updateTripType(String tripId, String type, String purpose) {
        return put().url("/zus/trip/{tripId}")
                .addPathParams("tripId", tripId)
                .addParams("type", type)
                .addParams("purpose", purpose)
                .call(TripDO.class);
    }

    Observable<Boolean> deleteTrip(String tripId) {
        return delete().url("/zus/trip/{tripId}")
                .addPathParams("tripId", tripId)
                .call(Boolean.class);
    }

    Observable<MileageSummary> getMonthSummary(String vehicleId, int year, int month) {
        return get().url("/zus/vehicle/{vehicleId}/mileage/summary/{year}/{month}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("year", year)
                .addPathParams("month", month)
                .call(MileageSummary.class);
    }

    Observable<List<MileageSummary>> getYearSummary(String vehicleId, int year) {
        return get().url("/zus/vehicle/{vehicleId}/mileage/summary/{year}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("year", year)
                .calls(MileageSummary.class);
    }

    Observable<Boolean> sendYearReport(String vehicleId, int year) {
        return post().url("/zus/vehicle/{vehicleId}/mileage/report/{year}/send")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("year", year)
                .call(Boolean.class);
    }

    Observable<Boolean> sendMonthReport(String vehicleId, int year, int month) {
        return post().url("/zus/vehicle/{vehicleId}/mileage/report/{year}/{month}/send")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("year", year)
                .addPathParams("month", month)
                .call(Boolean.class);
    }
}
