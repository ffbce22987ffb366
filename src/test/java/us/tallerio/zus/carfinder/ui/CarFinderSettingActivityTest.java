package us.tallerio.zus.carfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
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
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.carfinder.nodisturbzone.NoDisturbZoneActivity;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class CarFinderSettingActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void signIn() {
        TestUser.signIn("settings@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void parkingNotificationSwitchIsSavedAndZonesOpenFromHere() {
        CarFinderSettingActivity activity = Robolectric.buildActivity(CarFinderSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarFinderSettingActivity.class)).setup().get();
        SwitchItemView parkingNotification = activity.findViewById(R.id.parking_notification_item);
        assertTrue(parkingNotification.isChecked());

        parkingNotification.setChecked(false);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }

        assertEquals(activity.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(TestUser.accounts().getUserConfigManager().getUserConfig().isParkingNotificationEnabled());

        activity.findViewById(R.id.no_disturb_zone).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoDisturbZoneActivity.class.getName(), next.getComponent().getClassName());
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
