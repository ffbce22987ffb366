package us.tallerio.zus.cam.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.ota.args.OtaRequest;
import us.tallerio.zus.cam.ota.view.OTAPrepareActivity;
import us.tallerio.zus.dcam.ota.view.DCamOTAPrepareActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * A device's firmware screen as the vehicle screen opens it: it lists the device's firmware, and a
 * firmware update goes to the backup camera's or the dash cam's own update screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DeviceFirmwareActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ActivityController<DeviceFirmwareActivity> screen;

    /** Destroys the screen, so it leaves the app-wide event bus before the next test. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void backupCameraUpdateGoesToItsPrepareScreen() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("fw@example.com");
        await(vehicle.getDeviceManager().addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD03", "Cam", null));
        DeviceFirmwareActivity firmware = open(vehicle, DeviceType.BCAM);
        RecyclerView list = firmware.findViewById(R.id.device_firmware_rl);
        assertTrue(list.getAdapter().getItemCount() > 0);

        new OtaRequest("/tmp/bcam.bin", DeviceType.BCAM).action();
        shadowOf(Looper.getMainLooper()).idle();

        Intent prepare = started(OTAPrepareActivity.class);
        assertEquals(OTAPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals(vehicle.getId(), prepare.getStringExtra("vehicleId"));
    }

    @Test
    public void dashCamUpdateGoesToTheDashCamPrepareScreen() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcfw@example.com");
        await(vehicle.getDeviceManager().addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00CCDD04", "Dash", null));
        open(vehicle, DeviceType.DCAM);

        new OtaRequest("/tmp/dcam.bin", DeviceType.DCAM).action();
        shadowOf(Looper.getMainLooper()).idle();

        Intent prepare = started(DCamOTAPrepareActivity.class);
        assertEquals(DCamOTAPrepareActivity.class.getName(), prepare.getComponent().getClassName());
    }

    private DeviceFirmwareActivity open(Vehicle vehicle, DeviceType type) {
        Activity vehicleScreen = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceFirmwareActivity.start(vehicleScreen, vehicle.getId(), type);
        screen = Robolectric.buildActivity(DeviceFirmwareActivity.class, started(DeviceFirmwareActivity.class)).setup();
        return screen.get();
    }
}
