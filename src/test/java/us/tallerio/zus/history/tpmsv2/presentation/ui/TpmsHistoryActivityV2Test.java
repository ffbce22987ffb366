package us.tallerio.zus.history.tpmsv2.presentation.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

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
        // As a tire sensor hub uploads them.
        RequestBuilder.post().url("/zus/vehicle/{vehicleId}/tire_data")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("data", Arrays.asList(reading("fl", now - 3_600_000L, 32f), reading("fl", now - 1_800_000L, 31f)))
                .call(Boolean.class)
                .blockingFirst();

        // The background history sync brings the server's summary into the local store.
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

        assertTrue(((RadioButton) activity.findViewById(R.id.rb_tpms_tire_fl)).isChecked());
        assertTrue(pressure.getData().getEntryCount() >= 2);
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
