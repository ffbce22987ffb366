package us.tallerio.zus.dashboard.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.ui.CarFinderNoDeviceFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.AddDeviceActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DeviceGuideActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void addZusGuideShowsTheNoDevicePage() {
        TestUser.signIn("gil@example.com");
        DeviceGuideActivity.addZusGuide(RuntimeEnvironment.getApplication());
        DeviceGuideActivity guide = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(guide.getSupportFragmentManager().findFragmentByTag("addZus") instanceof CarFinderNoDeviceFragment);
    }

    @Test
    public void buyGuideLeadsToAddingTheDeviceToTheCurrentVehicle() {
        Vehicle vehicle = TestUser.signIn("gus@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceGuideActivity.buyTpmsGuide(host);
        DeviceGuideActivity guide = open(shadowOf(host).getNextStartedActivity());

        guide.findViewById(R.id.tv_to_bind_device).performClick();

        assertTrue(guide.isFinishing());
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(add);
        assertEquals(AddDeviceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(vehicle.getId(), add.getStringExtra("VEHICLE_ID"));
    }

    private static DeviceGuideActivity open(Intent intent) {
        return Robolectric.buildActivity(DeviceGuideActivity.class, intent).setup().get();
    }
}
