package us.tallerio.zus.vehiclemanagement.devicebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.ZusActivityTest;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.dealership.ui.RegistrationInfoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DeviceBinderTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void dealershipObdGoesThroughTheRegistrationFirst() {
        Vehicle vehicle = TestUser.signIn("dan@example.com");
        bluetoothAndLocationOn();
        ZusActivityTest.QuietScreen screen = Robolectric.buildActivity(ZusActivityTest.QuietScreen.class).setup().get();

        new DeviceBinder(screen).checkBleAndBind(DeviceType.OBD, true, vehicle.getId());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vehicle.getId(), next.getStringExtra("vehicle_id"));
        RegistrationInfoActivity registration = Robolectric.buildActivity(RegistrationInfoActivity.class, next).setup().get();
        assertFalse(registration.isFinishing());
    }

    @Test
    public void bluetoothOffOpensNothingButObdProNeedsNoBluetooth() {
        Vehicle vehicle = TestUser.signIn("eve@example.com");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        ZusActivityTest.QuietScreen screen = Robolectric.buildActivity(ZusActivityTest.QuietScreen.class).setup().get();

        new DeviceBinder(screen).checkBleAndBind(DeviceType.ZUS, false, vehicle.getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        new DeviceBinder(screen).checkBleAndBind(DeviceType.OBDPRO, false, vehicle.getId());
        assertEquals(BindDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void bluetoothAndLocationOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }
}
