package us.tallerio.zus.dashboard.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DashBoardFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void signIn() {
        TestUser.signIn("basic@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    /**
     * The container always picks the pro dashboard (needShowPro answers true), so the basic one is
     * hosted here as the container would add it.
     */
    @Test
    public void aVehicleWithoutDevicesGetsTheNoDevicePage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DashBoardFragment dashboard = new DashBoardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dashboard, "DashBoardFragment").commitNow();
        idle(300);

        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.layout_dashboard_no_device).getVisibility());
        assertEquals(View.GONE, dashboard.getView().findViewById(R.id.layout_dashboard_vehicle).getVisibility());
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
