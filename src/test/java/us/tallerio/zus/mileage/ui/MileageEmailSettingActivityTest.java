package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageEmailSettingActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void monthlySwitchTurnsTheReportEmailOffForTheVehicle() {
        String vehicleId = SignedInOwner.signUpWithVehicle("email@example.com").getId();
        MileageEmailSettingActivity activity = Robolectric.buildActivity(MileageEmailSettingActivity.class).setup().get();

        SwitchItemView monthly = activity.findViewById(R.id.item_mileage_email_monthly);
        // A new vehicle gets the monthly report.
        assertEquals(true, monthly.isChecked());
        monthly.setChecked(false);

        String done = RuntimeEnvironment.getApplication().getString(R.string.operation_successful);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        Map<?, ?> config = RequestBuilder.get().url("/zus/vehicle/{vehicleId}/config_v2")
                .addPathParams("vehicleId", vehicleId).call(Map.class).blockingFirst();
        assertEquals(Boolean.FALSE, config.get("mileage_email_monthly_enabled"));
    }
}
