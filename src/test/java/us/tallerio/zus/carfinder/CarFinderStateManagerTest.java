package us.tallerio.zus.carfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class CarFinderStateManagerTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("engine@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void aStoppedEngineParksAtTheGpsFixAndNotifiesTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CarFinderStateManager finder = (CarFinderStateManager) vehicle.getCarFinderManager();

        finder.onEngineStart();
        finder.onMayStop();
        idle(100);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7);
        fix.setLongitude(-74.0);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        idle(100);
        finder.onStopping();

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
        assertTrue(vehicle.hasLastParking());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            idle(50);
        }
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void anAlarmWhoseTimeHasPassedIsClearedOnce() {
        CarFinderStateManager finder = (CarFinderStateManager) vehicle.getCarFinderManager();
        List<ParkingAlarm> cleared = new ArrayList<>();
        finder.parkingAlarmChanges().filter(alarm -> alarm.getTriggerTime() == 0).subscribe(cleared::add);
        cleared.clear();

        finder.setParkingAlarm(1000).blockingGet();
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
            idle(50);
        }

        assertEquals(1, cleared.size());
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
