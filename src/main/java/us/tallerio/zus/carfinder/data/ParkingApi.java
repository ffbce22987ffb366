/*
 * Builds the car-finder REST calls for parking records and do-not-disturb zones, each as a Single
 * that emits one parsed response or an error. Every method picks an HTTP verb from the inherited
 * builder, fills the path template and body parameters from a record's fields, and maps the
 * response to a typed object. Parking responses pass through localIdTransformer so that their
 * local id equals the server id; zone responses are returned as parsed. The class declares no
 * fields of its own beyond the PageInfo handed to the superclass.
 */
package us.tallerio.zus.carfinder.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

@SuppressWarnings("unused")
class ParkingApi extends ExtraParamsBuilder {

    ParkingApi(PageInfo pageInfo) {
        super(pageInfo);
    }

    Single<LastParkingRecord> fetchLastParking(String vehicleId) {
        // The {vehicleId} placeholder is filled by the addPathParams entry with the same name.
        // singleOrError makes the Single fail if the call emits no item or more than one.
        return get2()
                .url("/zus/vehicle/{vehicleId}/last_parking")
                .addPathParams("vehicleId", vehicleId)
                .call(LastParkingRecord.class)
                .singleOrError()
                .compose(localIdTransformer())
                ;
    }

    Single<LastParkingRecord> createParking(LastParkingRecord parking) {

        // Creation sends only the parking time, accuracy, coordinates and image; the record's own
        // id and address are not sent.
        return post2()
                .url("/zus/vehicle/{vehicleId}/park")
                .addPathParams("vehicleId", parking.realmGet$vehicleId())
                .addParams("parking_at", parking.realmGet$parkingAt())
                .addParams("accuracy", parking.realmGet$accuracy())
                .addParams("lat", parking.realmGet$lat())
                .addParams("lng", parking.realmGet$lng())
                .addParams("image", parking.realmGet$image())
                .call(LastParkingRecord.class)
                .singleOrError()
                .compose(localIdTransformer())
                ;
    }

    Single<LastParkingRecord> updateParking(@NonNull LastParkingRecord  parking) {
        // The path uses the server id, so the record must already carry one. VehicleParking routes
        // a record here only when LastParking.isCreatedFromServer accepts it, and sends others to
        // createParking.
        return put()
                .url("/zus/parking/{parkingId}")
                .addPathParams("parkingId", parking.realmGet$id())
                .addParams("lat", parking.realmGet$lat())
                .addParams("lng", parking.realmGet$lng())
                .addParams("accuracy", parking.realmGet$accuracy())
                .call(LastParkingRecord.class)
                .singleOrError()
                .compose(localIdTransformer())
                ;
    }

    /**
     * Uses the same endpoint as updateParking but sends only the image. A null ufdo is passed to
     * addParams unchanged.
     */
    Single<LastParkingRecord> uploadParkingPhoto(String parkingId, @Nullable UploadFileDO ufdo) {
        return put()
                .url("/zus/parking/{parkingId}")
                .addPathParams("parkingId", parkingId)
                .addParams("image", ufdo)
                .call(LastParkingRecord.class)
                .singleOrError()
                .compose(localIdTransformer())
                ;
    }

    /**
     * calls, in the plural, parses the response as a list, and the list is not passed through
     * localIdTransformer.
     */
    Single<List<NoDisturbZoneRecord>> fetchNoDisturbZones(String vehicleId) {
        return get2()
                .url("/zus/vehicle/{vehicleId}/disturb_free_zone/list")
                .addPathParams("vehicleId", vehicleId)
                .calls(NoDisturbZoneRecord.class)
                .singleOrError()
                ;
    }

    /**
     * Unlike parking creation, this sends the zone's local id in the body, and no id copying is
     * applied to the response.
     */
    Single<NoDisturbZoneRecord> createNoDisturbZone(@NonNull NoDisturbZoneRecord bodyDO) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/disturb_free_zone")
                .addPathParams("vehicleId", bodyDO.realmGet$vehicleId())
                .addParams("local_id", bodyDO.realmGet$localId())
                .addParams("lat", bodyDO.realmGet$lat())
                .addParams("lng", bodyDO.realmGet$lng())
                .addParams("road_name", bodyDO.realmGet$address())
                .addParams("zone_radius", bodyDO.realmGet$radius())
                .addParams("zone_type", bodyDO.realmGet$type())
                .addParams("name", bodyDO.realmGet$name())
                .call(NoDisturbZoneRecord.class)
                .singleOrError()
                ;

    }

    /**
     * zone_type is sent on create but not on update, so this call does not change a zone's type.
     */
    Single<NoDisturbZoneRecord> updateNoDisturbZone(@NonNull NoDisturbZoneRecord bodyDO) {
        return put()
                .url("/zus/disturb_free_zone/{zoneId}")
                .addPathParams("zoneId", bodyDO.realmGet$id())
                .addParams("lat", bodyDO.realmGet$lat())
                .addParams("lng", bodyDO.realmGet$lng())
                .addParams("road_name", bodyDO.realmGet$address())
                .addParams("zone_radius", bodyDO.realmGet$radius())
                .addParams("name", bodyDO.realmGet$name())
                .call(NoDisturbZoneRecord.class)
                .singleOrError()
                ;
    }

    /**
     * The result is whatever boolean the server returns; false arrives as a normal success, not as
     * an error.
     */
    Single<Boolean> deleteNoDisturbZone(String id) {
        return delete()
                .url("/zus/disturb_free_zone/{zoneId}")
                .addPathParams("zoneId", id)
                .call(Boolean.class)
                .singleOrError()
                ;
    }

    /**
     * Applied to every parking response. On success it overwrites the record's local id with its
     * server id, changing the emitted object before downstream sees it; errors pass through
     * untouched.
     */
    private SingleTransformer<LastParkingRecord, LastParkingRecord> localIdTransformer() {
        return new SingleTransformer<LastParkingRecord, LastParkingRecord>() {
            @Override
            public SingleSource<LastParkingRecord> apply(Single<LastParkingRecord> upstream) {
                return upstream.doOnSuccess(new Consumer<LastParkingRecord>() {
                    @Override
                    public void accept(LastParkingRecord recordBody) throws Exception {
                        recordBody.realmSet$localId(recordBody.realmGet$id());
                    }
                });
            }
        };
    }
}
