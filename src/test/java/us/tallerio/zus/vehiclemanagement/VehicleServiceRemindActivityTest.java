package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.reservation.ReservationRecordListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VehicleServiceRemindActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("dee@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void serviceRowsOpenReservationsAndDriveMode() {
        VehicleServiceRemindActivity remind = openFromVehicleEdit();

        remind.findViewById(R.id.rlReminder).performClick();
        Intent next = shadowOf(remind).getNextStartedActivity();
        assertEquals(ReservationRecordListActivity.class.getName(), next.getComponent().getClassName());

        assertEquals("Normal", ((TextView) remind.findViewById(R.id.tvDriveModel)).getText().toString());
        remind.findViewById(R.id.rlDriveMode).performClick();
        next = shadowOf(remind).getNextStartedActivity();
        assertEquals(VehicleDriveModeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chosenDriveModeIsSavedToTheVehicle() throws Exception {
        VehicleServiceRemindActivity remind = openFromVehicleEdit();
        remind.findViewById(R.id.rlDriveMode).performClick();
        VehicleDriveModeActivity mode = Robolectric.buildActivity(VehicleDriveModeActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();

        RecyclerView list = mode.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        mode.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        for (int i = 0; i < 300 && !mode.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(mode.isFinishing());
        Map<?, ?> stored = RequestBuilder.get().url("/zus/vehicle/" + vehicle.getId()).call(Map.class).blockingFirst();
        assertEquals("severe", stored.get("drive_mode"));
        Intent edit = shadowOf(mode).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(VehicleEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    private VehicleServiceRemindActivity openFromVehicleEdit() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentNavigator(host).openVehicleManagementActivityForEdit(vehicle.getId());
        VehicleEditActivity edit = Robolectric.buildActivity(VehicleEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.rl_car_service).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        return Robolectric.buildActivity(VehicleServiceRemindActivity.class, intent).setup().get();
    }
}
