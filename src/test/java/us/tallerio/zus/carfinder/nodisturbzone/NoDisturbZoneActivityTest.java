package us.tallerio.zus.carfinder.nodisturbzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;
import static us.tallerio.zus.familyshare.SignedInOwner.started;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.sdk.map.UniversalMapView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.CarFinderStateManager;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.RangeSeekBar;

/**
 * No-disturb zones where the geocoder names no address (Robolectric's finds none): the zones are
 * still saved and listed with the radius the bar shows, and a parking inside one sends no notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NoDisturbZoneActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("zones@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void zonesWithoutAnAddressKeepTheirRadiusAndAParkingInsideOneSendsNoNotice() throws Exception {
        NoDisturbZoneActivity list = openList();
        ((SwitchItemView) list.findViewById(R.id.dnd_enable)).setChecked(true);
        idleUntil(() -> TestUser.accounts().getUserConfigManager().getUserConfig().isDisturbFreeZoneEnabled());

        // The Home placeholder row, the bar dragged to its end; then the add row, the bar left at
        // the layout's start; then Home opened again and saved as it is. The label under the map
        // reads the radius that is saved.
        onScreen(row(list, 0)).performClick();
        List<String> labels = new ArrayList<>();
        labels.add(saveZoneAt(null, 40.70, -74.00, 500));
        list = openList();
        onScreen(row(list, rows(list).getAdapter().getItemCount() - 1)).performClick();
        labels.add(saveZoneAt("Gym", 40.75, -73.99, null));
        list = openList();
        assertEquals(Arrays.asList("Home", "Office", "Gym", list.getString(R.string.nodisturbzone_region_add)),
                titles(list));
        onScreen(row(list, 0)).performClick();
        labels.add(saveZoneAt(null, 40.70, -74.00, null));
        List<Float> radii = new ArrayList<>();
        for (NoDisturbZoneRecord zone : RequestBuilder.get().url("/zus/disturb_free_zone_v2/list")
                .calls(NoDisturbZoneRecord.class).blockingFirst()) {
            radii.add(zone.radius);
        }
        assertEquals(Arrays.asList(500f, 100f), radii);
        assertEquals(Arrays.asList(app.getString(R.string.nodisturbzone_range_meter, 500),
                app.getString(R.string.nodisturbzone_range_meter, 100),
                app.getString(R.string.nodisturbzone_range_meter, 500)), labels);

        // The engine stops about 15 m from the gym's centre.
        CarFinderStateManager finder = (CarFinderStateManager) vehicle.getCarFinderManager();
        finder.onEngineStart();
        finder.onMayStop();
        shadowOf(locations).simulateLocation(fix(40.75013, -73.99));
        finder.onStopping();
        idleUntil(vehicle::hasLastParking);
        assertTrue(TestUser.accounts().getUserDataManager().checkNoDisturbZone(fix(40.75013, -73.99)).blockingGet());
        // The zone check that follows the stored parking reads the local zones; a notice would be
        // posted within these passes of the main looper (CarFinderStateManagerTest sees one).
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** The zone screen just opened (as the car finder settings open it), once its list has loaded. */
    private NoDisturbZoneActivity openList() {
        NoDisturbZoneActivity.start(app);
        NoDisturbZoneActivity activity = Robolectric.buildActivity(NoDisturbZoneActivity.class,
                started(NoDisturbZoneActivity.class)).setup().visible().get();
        idleUntil(() -> rows(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * In the map screen the row opened: the camera goes to the phone's fix, the bar is dragged to
     * the radius (m) if one is given, and Save. Gives the radius label as it read before Save.
     */
    private String saveZoneAt(String name, double lat, double lng, Integer radius) {
        NoDisturbZoneMapActivity map = Robolectric.buildActivity(NoDisturbZoneMapActivity.class,
                started(NoDisturbZoneMapActivity.class)).setup().visible().get();
        UniversalMapView mapView = map.findViewById(R.id.dnd_map_view);
        // The GPS fixes the phone keeps giving, until the screen has taken the first.
        idleUntil(() -> {
            shadowOf(locations).simulateLocation(fix(lat, lng));
            return mapView.isInitialized() && mapView.getCameraPosition().getTarget().latitude == lat;
        });
        if (radius != null) {
            RangeSeekBar bar = onScreen(map.findViewById(R.id.sb_radius));
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * (radius - bar.getRangeMin()) / (float) bar.getMax();
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        }
        if (name != null) {
            ((EditText) map.findViewById(R.id.et_name)).setText(name);
        }
        String label = ((TextView) map.findViewById(R.id.tv_radius)).getText().toString();
        shadowOf(map).clickMenuItem(R.id.action_save);
        idleUntil(() -> map.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(map.getString(R.string.operation_successful), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        return label;
    }

    private static RecyclerView rows(NoDisturbZoneActivity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    /** The row once the list has laid it out (it lays out in the next frames). */
    private static View row(NoDisturbZoneActivity activity, int position) {
        for (int i = 0; i < 100 && rows(activity).findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return rows(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item);
    }

    private static List<String> titles(NoDisturbZoneActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(activity).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.tv_item_title)).getText().toString());
        }
        return titles;
    }

    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
