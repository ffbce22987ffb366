package us.tallerio.zus.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class GeneralSettingActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void chosenSpeedUnitIsSavedToTheUsersConfig() throws Exception {
        TestUser.signIn("kim@example.com");
        GeneralSettingActivity settings = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        RadioButton kmh = settings.findViewById(R.id.generalUnitKMH);
        RadioButton mph = settings.findViewById(R.id.generalUnitMPH);
        RadioButton other = kmh.isChecked() ? mph : kmh;

        other.performClick();

        Object wanted = other == kmh ? "km/h" : "mph";
        Object stored = null;
        for (int i = 0; i < 200 && !wanted.equals(stored); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            stored = RequestBuilder.get().url("/auth/user/config").call(Map.class).blockingFirst().get("speed_unit");
        }
        assertEquals(wanted, stored);
        assertTrue(other.isChecked());
    }
}
