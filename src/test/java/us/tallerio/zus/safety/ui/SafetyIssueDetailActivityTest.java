package us.tallerio.zus.safety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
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
import us.tallerio.zus.safety.data.model.SafetyIssue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SafetyIssueDetailActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("issue@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void troubleCodeDetailExplainsTheCodeAndOffersNoBookingWithoutADealer() {
        SafetyIssue issue = SafetyIssue.createDTCIssue(vehicle.getId(), "P0300", "dtc1", false);
        SafetyIssueDetailActivity.start(RuntimeEnvironment.getApplication(), issue);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SafetyIssueDetailActivity activity = Robolectric.buildActivity(SafetyIssueDetailActivity.class, opened)
                .setup().get();

        assertEquals(issue.getTitle(), ((TextView) activity.findViewById(R.id.tv_issue_title)).getText().toString());
        assertTrue(issue.getTitle().contains("P0300"));
        // What the code means, from the bundled code table.
        assertEquals("Misfires were detected in more than one cylinder or at random.",
                ((TextView) activity.findViewById(R.id.tv_definition)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_book_dealer).getVisibility());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void aDealerServedObdOffersBookingWhichIsSentOnlyWithADate() {
        // The vehicle's OBD device is bound to a dealership, and reported a trouble code.
        String deviceId = (String) RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicle.getId())
                .addParams("identifier", "0c5e00aabb03")
                .addParams("type", "obd")
                .addParams("dealership_id", "dl-101")
                .call(Map.class).blockingFirst().get("id");
        String dtcId = (String) RequestBuilder.post().url("/zus/device/{device}/dtc")
                .addPathParams("device", deviceId)
                .addParams("code", "P0420")
                .call(Map.class).blockingFirst().get("id");
        TestObserver<?> synced = AppInjector.getInjector().getInstance(IAppManager.class).manualReInit().test();
        for (int i = 0; i < 200 && synced.valueCount() == 0; i++) {
            idle(50);
        }
        SafetyIssueDetailActivity.start(RuntimeEnvironment.getApplication(),
                SafetyIssue.createDTCIssue(vehicle.getId(), "P0420", dtcId, false));
        SafetyIssueDetailActivity activity = Robolectric.buildActivity(SafetyIssueDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        View book = activity.findViewById(R.id.btn_book_dealer);
        assertEquals(View.VISIBLE, book.getVisibility());
        book.performClick();
        Intent report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            idle(50);
            report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertEquals(SafetyIssueSubmitActivity.class.getName(), report.getComponent().getClassName());
        SafetyIssueSubmitActivity submit = Robolectric.buildActivity(SafetyIssueSubmitActivity.class, report)
                .setup().visible().get();
        Button send = submit.findViewById(R.id.btnSubmit);
        assertFalse(send.isEnabled());

        submit.findViewById(R.id.tvDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        submit.findViewById(R.id.tvTime).performClick();
        RecyclerView slots = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        slots.measure(0, 0);
        slots.layout(0, 0, 1000, 1000);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(50);
        assertTrue(send.isEnabled());
        String scheduled = ((TextView) submit.findViewById(R.id.tvDate)).getText() + " "
                + ((TextView) submit.findViewById(R.id.tvTime)).getText();
        send.performClick();
        for (int i = 0; i < 100 && !submit.isFinishing(); i++) {
            idle(50);
        }

        Map dtc = RequestBuilder.get().url("/zus/device/{device}/dtc/{dtcCode}")
                .addPathParams("device", deviceId)
                .addPathParams("dtcCode", "P0420")
                .call(Map.class).blockingFirst();
        assertEquals(scheduled, dtc.get("schedule_time"));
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
