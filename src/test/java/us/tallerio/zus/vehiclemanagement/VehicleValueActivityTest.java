package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VehicleValueActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void vehicleEditShowsTheNewestStoredEstimate() throws Exception {
        Vehicle vehicle = TestUser.signIn("val@example.com");
        vehicle.getCarvanaManager().saveCarvanaInfo(estimate(100, "12000"));
        vehicle.getCarvanaManager().saveCarvanaInfo(estimate(200, "11500"));

        VehicleValueActivity value = openFromVehicleEdit(vehicle);

        TextView shown = value.findViewById(R.id.tvVehicleValue);
        for (int i = 0; i < 200 && !"$11500".equals(shown.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("$11500", shown.getText().toString());
    }

    @Test
    public void vehicleWithoutEstimateShowsItsEmptyState() {
        Vehicle vehicle = TestUser.signIn("none@example.com");
        // What ends the app on a phone: an error no observer takes reaches the thread's handler.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The screen's query is queued on the store while the screen opens.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            VehicleValueActivity value = openFromVehicleEdit(vehicle);
            RxJavaPlugins.setIoSchedulerHandler(null);
            // The store answers in turn, so once this is answered the screen's answer is on the main looper.
            TestUser.await(vehicle.getCarvanaManager().getCarvanaInfo(0, System.currentTimeMillis() + 1));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(Collections.emptyList(), crashes);
            assertEquals(value.getString(R.string.vehicle_value_none),
                    ((TextView) value.findViewById(R.id.tvVehicleValue)).getText().toString());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            main.setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void timelineCardHandsOverItsEstimate() {
        TestUser.signIn("tim@example.com");
        VehicleValueActivity.VehicleValueLauncher.INSTANCE.start(estimate(300, "9000"));
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VehicleValueActivity value = Robolectric.buildActivity(VehicleValueActivity.class, intent).setup().get();

        assertEquals("$9000", ((TextView) value.findViewById(R.id.tvVehicleValue)).getText().toString());
    }

    private static VehicleValueActivity openFromVehicleEdit(Vehicle vehicle) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentNavigator(host).openVehicleManagementActivityForEdit(vehicle.getId());
        VehicleEditActivity edit = Robolectric.buildActivity(VehicleEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.rl_car_value).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        return Robolectric.buildActivity(VehicleValueActivity.class, intent).setup().get();
    }

    private static CarvanaInfoDO estimate(long time, String value) {
        CarvanaInfoDO info = new CarvanaInfoDO();
        info.time = time;
        info.vehicleValue = value;
        info.valueMileage = "40000";
        return info;
    }
}
