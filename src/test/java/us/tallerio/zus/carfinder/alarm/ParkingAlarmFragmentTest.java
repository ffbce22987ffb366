package us.tallerio.zus.carfinder.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.job.polling.PollingManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ParkingAlarmFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("alarm@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void anAlarmChosenInTheSetupDialogCountsDownAndIsScheduled() {
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        VehicleParking.get(vehicle).createLastParking(
                LastParking.create(TestUser.accounts().getCurrentUser(), vehicle, location)).blockingAwait();
        Fragment main = openTab().getChildFragmentManager().findFragmentByTag("CarFinderMain");
        ParkingAlarmFragment alarm = (ParkingAlarmFragment) main.getChildFragmentManager().findFragmentById(R.id.car_finder_alarm);

        alarm.getView().findViewById(R.id.btn_set_alarm).performClick();
        idle(300);
        DialogFragment setup = (DialogFragment) alarm.getChildFragmentManager().findFragmentByTag(ParkingAlarmFragment.SETUP_DIALOG_TAG);
        setup.getDialog().findViewById(R.id.alarm_option_30_mins).performClick();
        // ButterKnife takes one click per main-loop turn.
        idle(50);
        setup.getDialog().findViewById(R.id.set_alarm_save).performClick();
        View countdown = alarm.getView().findViewById(R.id.tv_count_down);
        for (int i = 0; i < 100 && countdown.getVisibility() != View.VISIBLE; i++) {
            idle(50);
        }

        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(PollingManager.getInstance().containsTask(vehicle.getId() + "_alarm_task_key_now"));
        assertTrue(PollingManager.getInstance().containsTask(vehicle.getId() + "_alarm_task_key_ten_mins"));
    }

    private Fragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_car_finder).performClick();
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(CarFinderTab.TAG);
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
