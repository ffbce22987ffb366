package us.tallerio.zus.obd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The Ezzy Saver settings screen (opened from the debug screen) switches the vehicle's OBD
 * monitoring, and leads to the OBD terminal, which holds monitoring off while it is in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class EzzySaverSettingActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ObdDevice2 reader;

    @After
    public void disconnect() {
        if (reader != null) {
            reader.getObdDataHandler().onDisConnected();
        }
    }

    @Test
    public void switchTurnsMonitoringOffAndTheTerminalPausesIt() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("ezzy@example.com");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABBEE", "OBD", null));
        reader.getObdDataHandler().onConnected(reader);
        ObdMonitorManager monitor = vehicle.getEzzySaverManager();

        EzzySaverSettingActivity settings = Robolectric.buildActivity(EzzySaverSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EzzySaverSettingActivity.class)).setup().get();
        SwitchItemView monitorSwitch = settings.findViewById(R.id.item_switch_monitor);
        assertTrue(monitorSwitch.isChecked());
        monitorSwitch.setChecked(false);
        assertFalse(monitor.isMonitored());
        monitorSwitch.setChecked(true);

        settings.findViewById(R.id.item_debug_terminal).performClick();
        Intent terminalIntent = started(ObdDebugTerminalActivity.class);
        assertEquals(ObdDebugTerminalActivity.class.getName(), terminalIntent.getComponent().getClassName());
        ActivityController<ObdDebugTerminalActivity> terminal =
                Robolectric.buildActivity(ObdDebugTerminalActivity.class, terminalIntent).setup();
        assertFalse(monitor.isMonitored());
        assertFalse(terminal.get().isFinishing());

        terminal.pause();
        assertTrue(monitor.isMonitored());
    }
}
