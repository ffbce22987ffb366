package us.tallerio.zus.carfinder.data;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;

/**
 * Amending the parked car's location (dragging the car marker on the map) through ParkingApi
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingAmendTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private ParkingApi api;
    private String vehicleId;

    @Before
    public void signIn() {
        server.signUp("parker@example.com", "secret123");
        vehicleId = server.addVehicle("Blue car");
        api = new ParkingApi(PageInfo.EMPTY_INFO);
    }

    private LastParkingRecord parkedAt(double lat, double lng, long at) {
        LastParkingRecord record = new LastParkingRecord();
        record.realmSet$localId("local-1");
        record.realmSet$vehicleId(vehicleId);
        record.realmSet$lat(lat);
        record.realmSet$lng(lng);
        record.realmSet$accuracy(12f);
        record.realmSet$parkingAt(at);
        return record;
    }

    @Test
    public void amendedLocationReplacesTheServerRecord() {
        LastParkingRecord created = api.createParking(parkedAt(10.0, 20.0, 1_700_000_000_000L)).blockingGet();
        created.realmSet$lat(10.5);
        created.realmSet$lng(20.5);
        created.realmSet$accuracy(5f);

        api.updateParking(created).blockingGet();

        LastParkingRecord last = api.fetchLastParking(vehicleId).blockingGet();
        assertEquals(10.5, last.realmGet$lat(), 1e-9);
        assertEquals(20.5, last.realmGet$lng(), 1e-9);
        // The parking time is not sent on an amend, so it stays.
        assertEquals(1_700_000_000_000L, last.realmGet$parkingAt());
    }
}
