package us.tallerio.zus.history.tpmsv2.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.app.domain.HistoryManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class TpmsHistoryActivityV2Test {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("tires@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void syncedTireHistoryChartsTheServersReadingsOfTheChosenTire() {
        long now = System.currentTimeMillis();
        TpmsHistoryActivityV2 activity = openWith(reading("fl", now - 3_600_000L, 32f), reading("fl", now - 1_800_000L, 31f),
                reading("rl", now - 3_600_000L, 26f), reading("rl", now - 1_800_000L, 27f),
                reading("rr", now - 3_600_000L, 36f), reading("rr", now - 1_800_000L, 37f));
        LineChart pressure = activity.findViewById(R.id.chart_tpms_pressure);

        assertTrue(((RadioButton) activity.findViewById(R.id.rb_tpms_tire_fl)).isChecked());
        assertTrue(pressure.getData().getEntryCount() >= 2);

        // The rear buttons chart their own tire: the rear left runs lower than the rear right.
        float rearRight = highestPressure(activity, R.id.rb_tpms_tire_rr);
        float rearLeft = highestPressure(activity, R.id.rb_tpms_tire_rl);
        assertTrue(rearLeft + " < " + rearRight, rearLeft < rearRight);
    }

    @Test
    public void temperatureInfoRunsFromTheLowestToTheHighestReading() {
        long now = System.currentTimeMillis();
        TpmsHistoryActivityV2 activity = openWith(reading("fl", now - 3_600_000L, 240f, 20f),
                reading("fl", now - 1_800_000L, 235f, 30f));

        // 20 and 30 °C in the default °F.
        assertEquals(activity.getString(R.string.tpms_history_temperature_info, 68f, 86f, 18f, ""),
                ((TextView) activity.findViewById(R.id.tv_tpms_temperature_info)).getText().toString());
    }

    @Test
    public void aTireWithoutWarningsChosenAfterAnotherIsNotShownRed() {
        long now = System.currentTimeMillis();
        TpmsHistoryActivityV2 activity = openWith(reading("fl", now - 3_600_000L, 240f, 25f),
                reading("rr", now - 3_600_000L, 245f, 25f), reading("rr", now - 1_800_000L, 250f, 25f));

        highestPressure(activity, R.id.rb_tpms_tire_rr);
        assertNotEquals(Color.RED, ((RadioButton) activity.findViewById(R.id.rb_tpms_tire_rr)).getCurrentTextColor());
    }

    /** The readings as a tire sensor hub uploads them, synced; the history page once its chart shows. */
    private TpmsHistoryActivityV2 openWith(TpmsReadingDTO... readings) {
        RequestBuilder.post().url("/zus/vehicle/{vehicleId}/tire_data")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("data", Arrays.asList(readings))
                .call(Boolean.class)
                .blockingFirst();
        AppInjector.getInjector().getInstance(HistoryManager.class).syncHistory().test();
        for (int i = 0; i < 100 && !HistoryStore.getInstance().hasSyncedTpms(vehicle.getId()); i++) {
            idle(100);
        }
        TpmsHistoryActivityV2.openActivity(RuntimeEnvironment.getApplication(), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TpmsHistoryActivityV2 activity = Robolectric.buildActivity(TpmsHistoryActivityV2.class, opened).setup().get();
        LineChart pressure = activity.findViewById(R.id.chart_tpms_pressure);
        for (int i = 0; i < 100 && pressure.getData() == null; i++) {
            idle(100);
        }
        return activity;
    }

    private static TpmsReadingDTO reading(String position, long time, float pressure, float temperature) {
        TpmsReadingDTO reading = reading(position, time, pressure);
        reading.temperature = temperature;
        return reading;
    }

    /** Taps a tire button and waits for its chart; the highest pressure charted. */
    private static float highestPressure(TpmsHistoryActivityV2 activity, int button) {
        LineChart pressure = activity.findViewById(R.id.chart_tpms_pressure);
        Object before = pressure.getData();
        activity.findViewById(button).performClick();
        for (int i = 0; i < 100 && (pressure.getData() == before || pressure.getData() == null); i++) {
            idle(100);
        }
        return pressure.getData().getYMax();
    }

    private static TpmsReadingDTO reading(String position, long time, float pressure) {
        TpmsReadingDTO reading = new TpmsReadingDTO();
        reading.position = position;
        reading.time = time;
        reading.pressure = pressure;
        reading.temperature = 25f;
        return reading;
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
