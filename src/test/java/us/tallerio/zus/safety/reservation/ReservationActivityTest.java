package us.tallerio.zus.safety.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ReservationActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("booking@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    /** Backing out of the booking tells the server the service is still needed, then closes. */
    @Test
    @SuppressWarnings("rawtypes")
    public void leavingAMaintenanceBookingMarksTheCodeNeeded() throws Exception {
        // The vehicle's OBD device, bound to a dealership, reported a trouble code.
        String deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("identifier", "0c5e00aabb02")
                .addParams("type", "obd")
                .addParams("dealership_id", "d1")
                .call(Map.class).blockingFirst().get("id");
        String dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", "P0420")
                .call(Map.class).blockingFirst().get("id");
        TestObserver<?> synced = AppInjector.getInjector().getInstance(IAppManager.class).manualReInit().test();
        for (int i = 0; i < 200 && synced.valueCount() == 0; i++) {
            idle(50);
        }

        ReservationActivity.ReservationLauncher.startMaintenance(RuntimeEnvironment.getApplication(), dtcId, 5000);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(50);
        }

        assertTrue(activity.isFinishing());
        Map dtc = RequestBuilder.get().url("/zus/device/{device}/dtc/{dtcCode}")
                .addPathParams("device", deviceId)
                .addPathParams("dtcCode", "P0420")
                .call(Map.class).blockingFirst();
        assertEquals(1, ((Number) dtc.get("status")).intValue());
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
