package us.tallerio.zus.dashboard.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.base.tab.DashboardTab;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.dashboard.pro.ui.EzzySaverFragment;
import us.tallerio.zus.dashboard.pro.ui.ProDashboardContainerFragment;
import us.tallerio.zus.dashboard.pro.ui.ProDashboardFragment;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DashboardContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void signIn() {
        TestUser.signIn("dash@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dashboardTabShowsTheProDashboardPager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_dashboard).performClick();
        idle(1000);

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(DashboardTab.TAG);
        assertTrue(tab instanceof DashboardContainerFragment);
        assertEquals("Default Vehicle", ((android.widget.TextView) tab.getView().findViewById(R.id.tv_name)).getText().toString());
        Fragment pro = tab.getChildFragmentManager().findFragmentByTag(DashboardContainerFragment.CHILD_FRAGMENT_TAG);
        assertTrue(pro instanceof ProDashboardContainerFragment);
        ViewPager pager = pro.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pro.getChildFragmentManager().getFragments().get(0) instanceof ProDashboardFragment);
        assertTrue(((ProDashboardContainerFragment) pro).canRotateScreen());

        // Page 1 is the Ezzy Saver score, which keeps the screen upright.
        pager.setCurrentItem(1);
        idle(300);
        assertTrue(pro.getChildFragmentManager().getFragments().get(1) instanceof EzzySaverFragment);
        assertFalse(((ProDashboardContainerFragment) pro).canRotateScreen());
    }
}
