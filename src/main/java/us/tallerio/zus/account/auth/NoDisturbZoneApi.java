/*
 * Server calls for a user's no-disturb zones (list, create, update, delete), each turned into an
 * RxJava Single. Every method ends with singleOrError, so a response stream that yields no item or
 * more than one becomes an error instead of a value. Zone fields are read from a
 * NoDisturbZoneRecord through its realmGet$ accessors.
 */
package us.tallerio.zus.account.auth;

import android.support.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;

public class NoDisturbZoneApi extends ExtraParamsBuilder {

    public NoDisturbZoneApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    public Single<List<NoDisturbZoneRecord>> getNoDisturbZoneList() {
        // calls decodes a list of records, and that whole list must arrive as exactly one
        // emission.
        return get2().url("/zus/disturb_free_zone_v2/list")
                .calls(NoDisturbZoneRecord.class)
                .singleOrError();
    }

    public Single<NoDisturbZoneRecord> createNoDisturbZone(@NonNull NoDisturbZoneRecord zone) {
        // Creation sends local_id and zone_type but no server id.
        return post2().url("/zus/disturb_free_zone_v2")
                .addParams("local_id", zone.realmGet$localId())
                .addParams("lat", zone.realmGet$lat())
                .addParams("lng", zone.realmGet$lng())
                .addParams("road_name", zone.realmGet$address())
                .addParams("zone_radius", zone.realmGet$radius())
                .addParams("zone_type", zone.realmGet$type())
                .addParams("name", zone.realmGet$name())
                .call(NoDisturbZoneRecord.class)
                .singleOrError();
    }

    public Single<NoDisturbZoneRecord> updateNoDisturbZone(@NonNull NoDisturbZoneRecord zone) {
        // Update puts the server id in the path and, unlike create, sends neither local_id nor
        // zone_type, so a zone's type is not changed by this call.
        return put().url("/zus/disturb_free_zone_v2/{zoneId}")
                .addPathParams("zoneId", zone.realmGet$id())
                .addParams("lat", zone.realmGet$lat())
                .addParams("lng", zone.realmGet$lng())
                .addParams("road_name", zone.realmGet$address())
                .addParams("zone_radius", zone.realmGet$radius())
                .addParams("name", zone.realmGet$name())
                .call(NoDisturbZoneRecord.class)
                .singleOrError();
    }

    public Single<Boolean> deleteNoDisturbZone(String zoneId) {
        return delete().url("/zus/disturb_free_zone_v2/{zoneId}")
                .addPathParams("zoneId", zoneId)
                .call(Boolean.class)
                .singleOrError();
    }

}
