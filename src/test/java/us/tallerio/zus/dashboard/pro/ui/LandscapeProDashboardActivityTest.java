package us.tallerio.zus.dashboard.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LandscapeProDashboardActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void signIn() {
        TestUser.signIn("landscape@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void turningSidewaysOpensTheLandscapeDashboardAndItsCloseButtonEndsIt() {
        LandscapeProDashboardActivity.Companion.start(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LandscapeProDashboardActivity activity = Robolectric.buildActivity(LandscapeProDashboardActivity.class, opened)
                .setup().get();
        // The dashboard fragment is added 100 ms after start.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentById(R.id.container) == null; i++) {
            idle(50);
        }

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LandscapeProDashboardFragment);
        // Each tray reading shows its title and unit.
        List<String> trays = new ArrayList<>();
        for (int tray : new int[]{R.id.tray_rev, R.id.tray_voltage, R.id.tray_load}) {
            View item = activity.findViewById(tray);
            trays.add(((TextView) item.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tv_unit)).getText());
        }
        assertEquals(Arrays.asList("RPM rpm", "Battery V", "Engine load %"), trays);

        activity.findViewById(R.id.ivFinish).performClick();
        idle(300);
        assertTrue(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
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
