package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The year report the month tab opens: twelve months from the server, the year report sent, and
 * another year picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageAllMonthActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void showsTheYearSendsItsReportAndPicksAnotherYear() {
        String vehicleId = SignedInOwner.signUpWithVehicle("year@example.com").getId();
        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setDistance(1609.344f);
        trip.setStartTime(new Date(System.currentTimeMillis() - 600_000));
        trip.setEndTime(new Date());
        new MileageRepositoryImpl(PageInfo.EMPTY_INFO).uploadNewTrip(trip).blockingFirst();

        MileageAllMonthActivity activity = Robolectric.buildActivity(MileageAllMonthActivity.class).setup().get();
        RecyclerView months = activity.findViewById(R.id.all_month_view_month_list);
        idleUntil(() -> months.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_month_main_view).getVisibility());

        activity.findViewById(R.id.all_month_view_send_year_report).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String sent = RuntimeEnvironment.getApplication().getString(R.string.all_month_view_send_success);
        idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // The year picker offers the years up to this one; the one picked is the one shown.
        TextView year = activity.findViewById(R.id.all_month_view_year);
        int thisYear = Integer.parseInt(year.getText().toString());
        year.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker years = picker.findViewById(R.id.year_picker);
        assertEquals(thisYear, years.getMaxValue());
        years.setValue(thisYear - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> String.valueOf(thisYear - 1).equals(year.getText().toString()));
    }

    @Test
    public void aPickedYearStaysShownAndSentWhenTheScreenTurns() {
        SignedInOwner.signUpWithVehicle("turn@example.com");
        ActivityController<MileageAllMonthActivity> screen = Robolectric.buildActivity(MileageAllMonthActivity.class).setup();
        TextView year = screen.get().findViewById(R.id.all_month_view_year);
        int lastYear = Integer.parseInt(year.getText().toString()) - 1;
        // The chart stand-in fills the page, so the year lies below it, as in the case above.
        SignedInOwner.clickBound(year);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(lastYear);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> String.valueOf(lastYear).equals(year.getText().toString()));

        screen.recreate();
        MileageAllMonthActivity turned = screen.get();
        assertEquals(String.valueOf(lastYear), ((TextView) turned.findViewById(R.id.all_month_view_year)).getText().toString());
        // The year its report button names is the year the report is sent for.
        assertEquals(turned.getString(R.string.all_month_view_year_report, lastYear),
                ((TextView) turned.findViewById(R.id.all_month_view_send_year_report)).getText().toString());
    }
}
