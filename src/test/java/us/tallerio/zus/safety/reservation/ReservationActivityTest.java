package us.tallerio.zus.safety.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.pickFromGallery;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.tap;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.verification.VerificationAddPhoto;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ReservationActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("booking@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    /** Backing out of the booking tells the server the service is still needed, then closes. */
    @Test
    @SuppressWarnings("rawtypes")
    public void leavingAMaintenanceBookingMarksTheCodeNeeded() throws Exception {
        // The vehicle's OBD device, bound to a dealership, reported a trouble code.
        String deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("identifier", "0c5e00aabb02")
                .addParams("type", "obd")
                .addParams("dealership_id", "d1")
                .call(Map.class).blockingFirst().get("id");
        String dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", "P0420")
                .call(Map.class).blockingFirst().get("id");
        TestObserver<?> synced = AppInjector.getInjector().getInstance(IAppManager.class).manualReInit().test();
        for (int i = 0; i < 200 && synced.valueCount() == 0; i++) {
            idle(50);
        }

        ReservationActivity.ReservationLauncher.startMaintenance(RuntimeEnvironment.getApplication(), dtcId, 5000);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(50);
        }

        assertTrue(activity.isFinishing());
        Map dtc = RequestBuilder.get().url("/zus/device/{device}/dtc/{dtcCode}")
                .addPathParams("device", deviceId)
                .addPathParams("dtcCode", "P0420")
                .call(Map.class).blockingFirst();
        assertEquals(1, ((Number) dtc.get("status")).intValue());
    }

    /**
     * A booking with a dashboard photo and a date and time reaches the dealer through the server;
     * its row in the history opens its detail, which shows the photo.
     */
    @Test
    @SuppressWarnings("rawtypes")
    public void aBookingWithAPhotoAndADateReachesTheServerAndItsDetailShowsThePhoto() throws Exception {
        String dtcId = reportedCode("0c5e00aabb05", "P0171");
        ReservationActivity.ReservationLauncher.startMaintenance(RuntimeEnvironment.getApplication(), dtcId, 5000);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();

        // The dashboard photo, picked from the album.
        pickFromGallery(activity, activity.findViewById(R.id.rl_photo), "dashboard.png");
        VerificationAddPhoto photoView = activity.findViewById(R.id.photoDashboard);
        for (int i = 0; i < 100 && photoView.isVerifyInvalid(); i++) {
            idle(50);
        }
        activity.findViewById(R.id.tvDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        activity.findViewById(R.id.tvTime).performClick();
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 0);
        idle(50);
        String scheduled = ((TextView) activity.findViewById(R.id.tvDate)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tvTime)).getText();
        activity.findViewById(R.id.btnSubmit).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(50);
        }

        Map history = RequestBuilder.get().url("/zus/maintenance/vehicle/{vehicleId}/appointment/history")
                .addPathParams("vehicleId", vehicle.getId())
                .call(Map.class).blockingFirst();
        Map booked = (Map) ((List) history.get("data")).get(0);
        assertEquals(scheduled, booked.get("schedule_time"));
        assertTrue(((String) ((Map) booked.get("image")).get("url")).contains("/common/file/"));

        ReservationRecordListActivity.Companion.start(RuntimeEnvironment.getApplication(), vehicle.getId());
        RecyclerView rows = Robolectric.buildActivity(ReservationRecordListActivity.class,
                started(ReservationRecordListActivity.class)).setup().visible().get().findViewById(R.id.recycleView);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle(50);
        }
        tap(rows.getChildAt(0));
        ReservationDetailsActivity detail = Robolectric.buildActivity(ReservationDetailsActivity.class,
                started(ReservationDetailsActivity.class)).setup().visible().get();
        ImageView dashboard = detail.findViewById(R.id.imgDashboard);
        for (int i = 0; i < 100 && dashboard.getDrawable() == null; i++) {
            idle(50);
        }
        assertNotNull(dashboard.getDrawable());
    }

    /** A trouble code reported by the vehicle's OBD device, which a dealership serves; its id. */
    @SuppressWarnings("rawtypes")
    private String reportedCode(String identifier, String code) {
        String deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("identifier", identifier)
                .addParams("type", "obd")
                .addParams("dealership_id", "d1")
                .call(Map.class).blockingFirst().get("id");
        String dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", code)
                .call(Map.class).blockingFirst().get("id");
        TestObserver<?> synced = AppInjector.getInjector().getInstance(IAppManager.class).manualReInit().test();
        for (int i = 0; i < 200 && synced.valueCount() == 0; i++) {
            idle(50);
        }
        return dtcId;
    }

    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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
