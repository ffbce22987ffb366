package us.tallerio.zus.safety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.base.tab.SafetyTab;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.ObdReaderOnBluetooth;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.safety.data.model.SafetyScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SafetyCenterContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;
    private ObdReaderOnBluetooth reader;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("safety@example.com");
    }

    @After
    public void signOut() {
        if (reader != null) {
            reader.disconnect();
        }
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
        assertEquals(1, result.getIssueList().size());

        Fragment tab = openTab();

        assertTrue(tab.getChildFragmentManager().findFragmentByTag(SafetyCenterContainerFragment.SAFETY_CENTER_TAG)
                instanceof SafetyCenterFragment);
        assertEquals(result.getLastScanTime(), vehicle.getSafetyManager().getLastScanResult().getLastScanTime());
    }

    @Test
    public void addZusDeviceOpensTheWelcomeBindPageWithTheObdKinds() {
        Fragment addDevice = openTab().getChildFragmentManager().findFragmentByTag(SafetyCenterContainerFragment.ADD_DEVICE_TAG);
        TextView add = onScreen(addDevice.getView().findViewById(R.id.btn_action));
        assertEquals("Add ZUS device", add.getText().toString());
        add.performClick();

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
    public void aScanOfAReaderWithTwoCodesShowsBothAndTheIssueLogListsThem() {
        Fragment tab = scanTwoCodes("0C:5E:00:AA:BB:44");
        View list = tab.getView().findViewById(R.id.rv_safety);

        assertTrue(texts(list), texts(list).contains("P0300 Random/Multiple Cylinder Misfire Detected"));
        assertTrue(texts(list), texts(list).contains("P0420 Catalyst System Efficiency Below Threshold"));
        ((Toolbar) tab.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_issue_log)
                .getActionView().performClick();
        Intent log = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SafetyIssueLogActivity logScreen = Robolectric.buildActivity(SafetyIssueLogActivity.class, log)
                .setup().visible().get();
        View logList = logScreen.findViewById(R.id.rv_issue_log);
        for (int i = 0; i < 100 && !texts(logList).contains("P0420"); i++) {
            idle(50);
        }
        assertTrue(texts(logList), texts(logList).contains("P0300") && texts(logList).contains("P0420"));
    }

    @Test
    public void twoIssuesRemovedOneRightAfterTheOtherBothLeaveTheLog() {
        scanTwoCodes("0C:5E:00:AA:BB:45");
        SafetyIssueLogActivity logScreen = Robolectric.buildActivity(SafetyIssueLogActivity.class).setup().visible().get();
        RecyclerView rows = logScreen.findViewById(R.id.rv_issue_log);
        idleUntil(() -> rows.getChildCount() == 2);

        // The first removal is confirmed, and the second row long-pressed before the first is gone.
        onScreen(rows.getChildAt(0)).performLongClick();
        idle(50);
        onScreen(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)).performClick();
        onScreen(rows.getChildAt(1)).performLongClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        onScreen(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);

        assertTrue(texts(logScreen.findViewById(R.id.tv_no_issue_tip)), logScreen.findViewById(R.id.tv_no_issue_tip).isShown());
    }

    /** Opens the safety tab and scans a reader at mac that answers two codes, until both are shown. */
    private Fragment scanTwoCodes(String mac) {
        reader = ObdReaderOnBluetooth.connect(vehicle, mac);
        Fragment tab = openTab();
        onScreen(tab.getView().findViewById(R.id.btn_action)).performClick();

        // The scan asks the reader for its codes; the reader answers two.
        for (int i = 0; i < 100 && !"ATDTC".equals(reader.written()); i++) {
            idle(50);
        }
        reader.reply("#ATDTC$DTC:2,&P0300&P0420");
        View list = tab.getView().findViewById(R.id.rv_safety);
        for (int i = 0; i < 200 && !(texts(list).contains("P0300") && texts(list).contains("P0420")); i++) {
            idle(50);
        }
        return tab;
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
