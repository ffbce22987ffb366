package us.tallerio.zus.carfinder.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LastParkingSyncTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("sync@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void aParkingSavedWhileOfflineIsUploadedByTheSync() throws Exception {
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // Stored but not uploaded: the phone had no network at parking time.
        String online = ApiConfig.BASE_URL;
        ApiConfig.BASE_URL = "http://127.0.0.1:1";
        try {
            VehicleParking.get(vehicle).createLastParking(
                    LastParking.create(TestUser.accounts().getCurrentUser(), vehicle, location)).blockingAwait();
            throw new AssertionError("uploaded while offline");
        } catch (RuntimeException offline) {
            ApiConfig.BASE_URL = online;
        }

        new LastParkingSync().sync();

        Map last = null;
        for (int i = 0; i < 100 && last == null; i++) {
            idle(50);
            try {
                last = RequestBuilder.get().url("/zus/vehicle/{vehicleId}/last_parking")
                        .addPathParams("vehicleId", vehicle.getId())
                        .call(Map.class).blockingFirst();
            } catch (RuntimeException notYet) {
                last = null;
            }
        }
        assertNotNull(last);
        assertEquals(40.7, ((Number) last.get("lat")).doubleValue(), 1e-9);
    }

    @Test
    public void removingTheParkingPhotoKeepsTheParkingsLookedUpAddress() {
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        VehicleParking parking = VehicleParking.get(vehicle);
        parking.createLastParking(LastParking.create(TestUser.accounts().getCurrentUser(), vehicle, location)).blockingAwait();
        // The address looked up on the phone is kept locally; the server's record has none.
        parking.getLastParking().setAddress("5 Main St");
        parking.updateParkingAddress().blockingGet();

        parking.updateParkingPhoto(null).blockingAwait();

        assertEquals("5 Main St", parking.getLastParking().getAddress());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
