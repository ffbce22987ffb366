package us.tallerio.zus.carfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.carfinder.alarm.ParkingAlarmFragment;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.ui.compass.CompassMainFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.vehiclemanagement.VehicleEditActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class CarFinderContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("finder@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void aVehicleWithoutParkingOrDeviceGetsTheNoDevicePageWhoseButtonOpensTheVehiclePage() {
        Fragment tab = openTab();

        Fragment noDevice = tab.getChildFragmentManager().findFragmentByTag("CarFinderNoDevice");
        assertTrue(noDevice instanceof CarFinderNoDeviceFragment);
        SignedInOwner.onScreen(noDevice.getView().findViewById(R.id.btn_action)).performClick();
        assertEquals(vehicle.getId(), SignedInOwner.started(VehicleEditActivity.class).getStringExtra("vehicle_id"));
    }

    @Test
    public void aParkedVehicleGetsTheFinderWithMapCompassAlarmAndPhoto() {
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        VehicleParking.get(vehicle).createLastParking(
                LastParking.create(TestUser.accounts().getCurrentUser(), vehicle, location)).blockingAwait();

        Fragment tab = openTab();

        Fragment main = tab.getChildFragmentManager().findFragmentByTag("CarFinderMain");
        assertTrue(main instanceof CarFinderMainFragment);
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.map) instanceof CarFinderMapFragment);
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.car_finder_compass) instanceof CompassMainFragment);
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.car_finder_alarm) instanceof ParkingAlarmFragment);
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.car_finder_photo) instanceof ParkingPhotoFragment);
        assertNotNull(main.getView().findViewById(R.id.parking_time));
    }

    private Fragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_car_finder).performClick();
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(CarFinderTab.TAG);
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
