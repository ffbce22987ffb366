package us.tallerio.zus.safety.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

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
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
@SuppressWarnings("rawtypes")
public class MaintenanceRemindActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String deviceId;
    private String dtcId;

    /** A trouble code reported by the vehicle's OBD device, as the timeline's tips card shows it. */
    @Before
    public void reportTroubleCode() {
        server.signUp("remind@example.com", "secret123");
        String vehicleId = server.addVehicle("Service car");
        deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicleId)
                .addParams("identifier", "0c5e00aabb01")
                .call(Map.class).blockingFirst().get("id");
        dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", "P0300")
                .call(Map.class).blockingFirst().get("id");
    }

    @Test
    public void promptAsksItsQuestionWithItsChoices() {
        MaintenanceRemindActivity activity = open();

        String shown = texts(activity.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains(activity.getString(R.string.maintenance_remind_question)));
        assertEquals(activity.getString(R.string.maintenance_remind_had_service),
                ((TextView) activity.findViewById(R.id.tvHadService)).getText().toString());
        assertEquals("Yes", ((TextView) activity.findViewById(R.id.btnYes)).getText().toString());
        assertEquals("Not yet", ((TextView) activity.findViewById(R.id.btnNotYet)).getText().toString());
    }

    @Test
    public void hadServiceMarksTheCodeDoneOnTheServer() throws Exception {
        MaintenanceRemindActivity activity = open();
        // The overlay is app-wide: one a test before left up would not show again.
        LoadingOverlay.hide();

        activity.findViewById(R.id.tvHadService).performClick();
        // While the server is asked, the loading overlay covers the screen with its spinner.
        View overlay = activity.findViewById(R.id.asshole_container);
        assertTrue(overlay instanceof ViewGroup && hasProgressBar((ViewGroup) overlay));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        Map dtc = RequestBuilder.get().url("/zus/device/{device}/dtc/{dtcCode}")
                .addPathParams("device", deviceId)
                .addPathParams("dtcCode", "P0300")
                .call(Map.class).blockingFirst();
        assertEquals(2, ((Number) dtc.get("status")).intValue());
    }

    @Test
    public void yesOpensTheBookingForTheCode() {
        MaintenanceRemindActivity activity = open();

        activity.findViewById(R.id.btnYes).performClick();

        Intent booking = shadowOf(app).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(dtcId, booking.getStringExtra("dtc_id"));
        assertTrue(activity.isFinishing());
    }

    private static boolean hasProgressBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar || child instanceof ViewGroup && hasProgressBar((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    private MaintenanceRemindActivity open() {
        MaintenanceRemindActivity.MaintenanceRemindLauncher.start(app, dtcId, 5000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MaintenanceRemindActivity.class, opened).setup().get();
    }
}
