package us.tallerio.zus.carfinder.nodisturbzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class, shadows = NoDisturbZoneActivityTest.OneAddressGeocoder.class)
public class NoDisturbZoneActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestUser.signIn("zones@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void aZoneAddedOnTheMapIsSavedAndListed() throws Exception {
        int before = zoneCount();

        NoDisturbZoneMapActivity.start(app, null);
        NoDisturbZoneMapActivity map = Robolectric.buildActivity(NoDisturbZoneMapActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        idle(500);
        ((EditText) map.findViewById(R.id.et_name)).setText("Gym");
        shadowOf(map).clickMenuItem(R.id.action_save);
        for (int i = 0; i < 100 && !map.isFinishing(); i++) {
            idle(50);
        }

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), map.isFinishing());
        assertEquals(map.getString(R.string.operation_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, zoneCount());
    }

    /** Rows the zone screen lists once it has loaded. */
    private int zoneCount() {
        NoDisturbZoneActivity.start(app);
        NoDisturbZoneActivity activity = Robolectric.buildActivity(NoDisturbZoneActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(500);
        int count = ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount();
        activity.finish();
        return count;
    }

    /** The device's geocoder, which names every point with one street address. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected void __constructor__(Context context, Locale locale) {
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main St");
            return Collections.singletonList(address);
        }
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
