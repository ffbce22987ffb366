package us.tallerio.zus.dashboard.voltage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.VoltageHistoryFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VoltageHistoryActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("volts@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void batteryMonitorChartsTheServersVoltagesOfTheLastDay() {
        long now = System.currentTimeMillis();
        // As a charger device uploads them.
        RequestBuilder.post().url("/zus/vehicle/{vehicleId}/full_voltage")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("data", Arrays.asList(point(now - 3_600_000L, 12.6f), point(now - 1_800_000L, 14.1f)))
                .addParams("device_id", "dev1")
                .call(Boolean.class)
                .blockingFirst();

        new IntentNavigator(RuntimeEnvironment.getApplication()).openBatteryMonitor();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoltageHistoryActivity activity = Robolectric.buildActivity(VoltageHistoryActivity.class, opened).setup().get();
        LineChart chart = activity.findViewById(R.id.chart_voltage);
        for (int i = 0; i < 100 && chart.getData() == null; i++) {
            idle(100);
        }

        assertEquals(View.VISIBLE, chart.getVisibility());
        assertTrue(chart.getData().getEntryCount() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_voltage_no_data).getVisibility());
    }

    @Test
    public void turningTheScreenKeepsOneHistoryOnIt() {
        new IntentNavigator(RuntimeEnvironment.getApplication()).openBatteryMonitor();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VoltageHistoryActivity> screen = Robolectric.buildActivity(VoltageHistoryActivity.class, opened).setup();
        screen.recreate();
        idle(100);

        int histories = 0;
        for (Object fragment : screen.get().getSupportFragmentManager().getFragments()) {
            histories += fragment instanceof VoltageHistoryFragment ? 1 : 0;
        }
        assertEquals(1, histories);
    }

    private static VoltagePoint point(long time, float voltage) {
        VoltagePoint point = new VoltagePoint();
        point.time = time;
        point.voltage = voltage;
        return point;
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
