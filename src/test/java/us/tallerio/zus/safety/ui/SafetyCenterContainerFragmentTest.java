package us.tallerio.zus.safety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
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
    public void addZusDeviceOpensTheWelcomeBindPageWithTheObdKinds() {
        Fragment addDevice = openTab().getChildFragmentManager().findFragmentByTag(SafetyCenterContainerFragment.ADD_DEVICE_TAG);
        addDevice.getView().findViewById(R.id.btn_action).performClick();

        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                SignedInOwner.started(BindDeviceActivity.class)).setup().get();
        ViewGroup rows = bind.findViewById(R.id.welcome_bind_devices);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            offered.add(((TextView) rows.getChildAt(i).findViewById(R.id.text_center)).getText().toString());
        }
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList(bind.getString(R.string.device_name_obd),
                bind.getString(R.string.device_name_obd_dealership), bind.getString(R.string.default_obd_pro))));
    }

    @Test
    public void aScannedVehicleGetsTheSafetyCenterWithTheScansIssue() {
        // A vehicle with no monitor: the scan asks to connect an OBD device.
        SafetyScanResult result = vehicle.getSafetyManager().scan().blockingFirst();
        assertEquals(1, result.getIssueList().size());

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
