package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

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
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.data.DeviceCategory;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class AddDeviceActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void pickedDeviceOpensItsBindScreenForTheVehicle() {
        Vehicle vehicle = TestUser.signIn("ada@example.com");
        // A phone with Bluetooth on and precise location allowed.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

        AddDeviceActivity.Companion.start(vehicle.getId(), DeviceCategory.ZUSTPMS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();

        RecyclerView list = add.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent bind = shadowOf(add).getNextStartedActivity();
        assertNotNull(bind);
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
    }
}
