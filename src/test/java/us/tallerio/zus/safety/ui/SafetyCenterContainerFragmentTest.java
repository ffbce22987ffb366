package us.tallerio.zus.safety.ui;

import static org.junit.Assert.assertEquals;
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

import us.tallerio.base.tab.SafetyTab;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.data.model.SafetyScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SafetyCenterContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("safety@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void aVehicleWithoutDeviceOrScanGetsTheAddDevicePage() {
        Fragment tab = openTab();

        assertTrue(tab.getChildFragmentManager().findFragmentByTag(SafetyCenterContainerFragment.ADD_DEVICE_TAG)
                instanceof SafetyCenterAddDeviceFragment);
    }

    @Test
    public void aScannedVehicleGetsTheSafetyCenterWithTheScansIssue() {
        // A vehicle with no monitor: the scan asks to connect an OBD device.
        SafetyScanResult result = vehicle.getSafetyManager().scan().blockingFirst();
        // The stored copy: the scan's own result is still read (and sorted in place) by the save's
        // timeline step on another thread.
        assertEquals(1, vehicle.getSafetyManager().getLastScanResult().getIssueList().size());

        Fragment tab = openTab();

        assertTrue(tab.getChildFragmentManager().findFragmentByTag(SafetyCenterContainerFragment.SAFETY_CENTER_TAG)
                instanceof SafetyCenterFragment);
        assertEquals(result.getLastScanTime(), vehicle.getSafetyManager().getLastScanResult().getLastScanTime());
    }

    private Fragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_safety).performClick();
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(SafetyTab.TAG);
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
