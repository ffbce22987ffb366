package us.tallerio.zus.carfinder.data;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;

@RunWith(RobolectricTestRunner.class)
public class ParkingApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final ParkingApi api = new ParkingApi(PageInfo.EMPTY_INFO);

    @Test
    public void postedParkingIsReadBackAsTheLastOne() {
        server.signUp("dan@example.com", "secret1");
        String vehicleId = server.addVehicle("Blue car");

        LastParkingRecord earlier = parking(vehicleId, 1000L, 40.0, -74.0);
        api.createParking(earlier).blockingGet();
        LastParkingRecord later = parking(vehicleId, 2000L, 40.5, -73.5);
        LastParkingRecord created = api.createParking(later).blockingGet();

        LastParkingRecord last = api.fetchLastParking(vehicleId).blockingGet();
        assertEquals(created.realmGet$id(), last.realmGet$id());
        assertEquals(created.realmGet$id(), last.realmGet$localId());
        assertEquals(40.5, last.realmGet$lat(), 1e-9);
        assertEquals(-73.5, last.realmGet$lng(), 1e-9);
        assertEquals(2000L, last.realmGet$parkingAt());
        assertEquals("dan@example.com", last.realmGet$user().realmGet$email());
    }

    @Test(expected = NoSuchElementException.class)
    public void aVehicleWithoutParkingHasNoLastParking() {
        server.signUp("eve@example.com", "secret1");
        api.fetchLastParking(server.addVehicle("Red car")).blockingGet();
    }

    private static LastParkingRecord parking(String vehicleId, long at, double lat, double lng) {
        LastParkingRecord record = new LastParkingRecord();
        record.realmSet$vehicleId(vehicleId);
        record.realmSet$parkingAt(at);
        record.realmSet$lat(lat);
        record.realmSet$lng(lng);
        record.realmSet$accuracy(5f);
        return record;
    }
}
