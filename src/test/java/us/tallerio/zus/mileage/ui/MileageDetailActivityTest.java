package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.observers.TestObserver;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The trip page the month list opens: it shows the server's trip, saves edits and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageDetailActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);

    @Test
    public void editsAndDeletesTheTrip() {
        String vehicleId = SignedInOwner.signUpWithVehicle("detail@example.com").getId();
        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setStartLocationName("Home");
        trip.setEndLocationName("Office");
        trip.setDistance(8046.72f);
        trip.setStartTime(new Date(System.currentTimeMillis() - 900_000));
        trip.setEndTime(new Date());
        repository.uploadNewTrip(trip).blockingFirst();
        java.util.Calendar now = java.util.Calendar.getInstance();
        String tripId = repository.getMonthTripList(vehicleId, now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH) + 1, 1).blockingFirst().get(0).getId();

        MileageDetailActivity.startMileageDetailPage(RuntimeEnvironment.getApplication(), tripId);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MileageDetailActivity activity = Robolectric.buildActivity(MileageDetailActivity.class, opened).setup().get();
        EditText start = activity.findViewById(R.id.et_start_location_mileage_detail);
        idleUntil(() -> "Home".equals(start.getText().toString()));
        assertEquals("Office", ((EditText) activity.findViewById(R.id.et_end_location_mileage_detail)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_trip_distance_mileage_detail)).getText().toString().contains("5.0"));

        ((EditText) activity.findViewById(R.id.et_tolls_mileage_detail)).setText("2.5");
        ((RadioButton) activity.findViewById(R.id.rb_business_mileage_detail)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idleUntil(activity::isFinishing);
        Trip saved = repository.getTripDetail(tripId).blockingFirst();
        assertEquals(2.5, saved.getTolls(), 0);
        assertEquals(Trip.BUSINESS, saved.getType());
        assertEquals(5 * 0.535f, saved.getMoney(), 0.001f);

        MileageDetailActivity again = Robolectric.buildActivity(MileageDetailActivity.class, opened).setup().get();
        idleUntil(() -> "Home".equals(((EditText) again.findViewById(R.id.et_start_location_mileage_detail)).getText().toString()));
        again.findViewById(R.id.btn_delete_mileage_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(again::isFinishing);
        TestObserver<Trip> gone = repository.getTripDetail(tripId).test();
        gone.awaitTerminalEvent();
        assertEquals(1, gone.errorCount());
    }
}
