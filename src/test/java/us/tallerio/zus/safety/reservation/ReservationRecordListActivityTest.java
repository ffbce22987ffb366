package us.tallerio.zus.safety.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.reservation.data.MaintenanceReservation;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
@SuppressWarnings("rawtypes")
public class ReservationRecordListActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String vehicleId;
    private String deviceId;
    private String dtcId;

    /** A trouble code reported by the vehicle's OBD device, which a dealership serves. */
    @Before
    public void reportTroubleCode() {
        server.signUp("history@example.com", "secret123");
        vehicleId = server.addVehicle("Service car");
        deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicleId)
                .addParams("identifier", "0c5e00aabb01")
                .addParams("dealership_id", "dl-101")
                .call(Map.class).blockingFirst().get("id");
        dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", "P0300")
                .call(Map.class).blockingFirst().get("id");
    }

    @Test
    public void aBookedServiceIsListedInTheHistory() throws Exception {
        MaintenanceReservation reservation = new MaintenanceReservation();
        reservation.setAppointmentTime("2027-01-05 09:30");
        reservation.setTimeZone("America/New_York");
        reservation.setComments("Engine light");
        AppInjector.getInjector().getInstance(DealershipService.class).reserveMaintenance(dtcId, reservation).blockingFirst();

        ReservationRecordListActivity.Companion.start(app, vehicleId);
        ReservationRecordListActivity activity = Robolectric.buildActivity(ReservationRecordListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && activity.getRecordList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        assertEquals(1, activity.getRecordList().size());
        assertEquals("Bayside Motors Downtown", activity.getRecordList().get(0).getStoreName());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }
}
