package us.tallerio.zus.carservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.chad.library.adapter.base.BaseQuickAdapter;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.carservice.item.ServiceStoreItem;
import us.tallerio.zus.carservice.ui.fragment.CSAmericanFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The car-service store finder: a US user gets the server's stores near where the phone is,
 * nearest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VehicleServiceActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void usUserSeesTheStoresNearby() {
        SignedInOwner.signUpWithVehicle("service@example.com");

        BaseQuickAdapter<?, ?> stores = (BaseQuickAdapter<?, ?>) storesNearby().getAdapter();
        assertEquals(2, stores.getData().size());
        assertEquals("TirePro SoMa", ((ServiceStoreItem) stores.getData().get(0)).storeName);
        assertEquals("QuickLube Mission", ((ServiceStoreItem) stores.getData().get(1)).storeName);
    }

    @Test
    public void directionsToAStoreOnACornerLeadToThatCorner() {
        SignedInOwner.signUpWithVehicle("directions@example.com");
        ComponentName maps = installMapApp("google.navigation");

        RecyclerView list = storesNearby();
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View direction = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_direction);
        // The nearest store's row is taller than the list's room: it is scrolled up to its direction.
        list.scrollBy(0, direction.getTop());
        SignedInOwner.tap(direction);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!maps.getPackageName().equals(started.getPackage())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Read as the map app reads its query.
        Uri query = Uri.parse("query:/?" + started.getData().getEncodedSchemeSpecificPart());
        assertEquals("TirePro SoMa Howard St & 4th St, San Francisco", query.getQueryParameter("q"));
        assertEquals("d", query.getQueryParameter("mode"));
    }

    @Test
    public void searchNearbyOpensTheInstalledMapApp() {
        SignedInOwner.signUpWithVehicle("search@example.com");
        ComponentName maps = installMapApp("geo");

        TextView search = storesNearby().getRootView().findViewById(R.id.tv_search_click);
        Spanned text = (Spanned) search.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(search);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !maps.getPackageName().equals(started.getPackage())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("the map app was not opened", started != null);
        assertEquals("geo", started.getData().getScheme());
    }

    /** Installs the map app's package with an activity that views URIs of the given scheme. */
    private static ComponentName installMapApp(String scheme) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        return maps;
    }

    /** The store list of a US user near Union Square, once the server's stores there are listed. */
    private static RecyclerView storesNearby() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        VehicleServiceActivity.start(app);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VehicleServiceActivity activity = Robolectric.buildActivity(VehicleServiceActivity.class, opened).setup().visible().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof CSAmericanFragment);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7820);
        here.setLongitude(-122.4040);
        RecyclerView list = page.getView().findViewById(R.id.rv_service_store);
        // The GPS fixes the phone keeps giving (the page asks for them off the main thread),
        // until the page has listed the stores near the first.
        idleUntil(() -> {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            return !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
        });
        return list;
    }
}
