package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The rate page: the country the web page picks is saved, and the server prices trips with it; the
 * custom choice opens the custom rate screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageRateActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void pickedCountrySetsTheRateOfTheMonthTotals() {
        String vehicleId = SignedInOwner.signUpWithVehicle("rate@example.com").getId();
        MileageRateActivity.start(RuntimeEnvironment.getApplication());
        MileageRateActivity activity = Robolectric.buildActivity(MileageRateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        activity.onInterceptUrlLoad(Uri.parse(
                "https://s3-us-west-2.amazonaws.com/zusapp/mileage/static_pages/setratecountry?selected_country=UK"));
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idleUntil(activity::isFinishing);

        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setDistance(16093.44f);
        trip.setStartTime(new Date(System.currentTimeMillis() - 600_000));
        trip.setEndTime(new Date());
        MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        repository.uploadNewTrip(trip).blockingFirst();
        Calendar now = Calendar.getInstance();
        MileageSummary summary = repository.getMonthReportData(vehicleId, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1).blockingFirst();
        assertEquals("£", summary.getCurrencySymbol());
        assertEquals(10 * 0.45f, summary.getAllPotentialValue(), 0.001f);
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void theCustomChoiceOpensTheCustomRateScreenWhichSavesAKmRate() {
        SignedInOwner.signUpWithVehicle("custom-rate@example.com");
        MileageRateActivity.start(RuntimeEnvironment.getApplication());
        MileageRateActivity rates = Robolectric.buildActivity(MileageRateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        rates.onInterceptUrlLoad(Uri.parse(
                "https://s3-us-west-2.amazonaws.com/zusapp/mileage/static_pages/setratecountry?selected_country=CUSTOM"));
        MileageRateCustomActivity custom = Robolectric.buildActivity(MileageRateCustomActivity.class,
                SignedInOwner.started(MileageRateCustomActivity.class)).setup().visible().get();
        ((RadioButton) custom.findViewById(R.id.rb_rate_unit_km)).setChecked(true);
        ((EditText) custom.findViewById(R.id.et_personal_rate)).setText("0.30");
        ((EditText) custom.findViewById(R.id.et_business_rate)).setText("0.45");
        shadowOf(custom).clickMenuItem(R.id.action_save);
        idleUntil(custom::isFinishing);

        Map config = RequestBuilder.get().url("/auth/user/config").call(Map.class).blockingFirst();
        assertEquals("km", config.get("mileage_custom_distance_unit"));
        assertEquals(0.30, ((Number) config.get("mileage_custom_rate_personal")).doubleValue(), 1e-9);
        assertEquals(0.45, ((Number) config.get("mileage_custom_rate_business")).doubleValue(), 1e-9);
    }
}
