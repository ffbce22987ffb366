package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.base.tab.MileageTab;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.list.MileageAdapter;

/**
 * The mileage tab of a vehicle with trips: the month's trips from the server in the list, each
 * with its static map picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageMainFragmentTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        AppInjector.getInjector().getInstance(AccountManager.class).logout().blockingAwait();
    }

    @Test
    public void monthListShowsTheVehiclesTrips() {
        String vehicleId = SignedInOwner.signUpWithVehicle("month@example.com").getId();
        await(AppInjector.getInjector().getInstance(AccountManager.class).getUserConfigManager().enableMileage());
        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setStartLocationName("Depot");
        trip.setStartLocation(location(40.70, -74.00));
        trip.setEndLocation(location(40.73, -73.99));
        trip.setDistance(4000f);
        trip.setStartTime(new Date(System.currentTimeMillis() - 600_000));
        trip.setEndTime(new Date());
        new MileageRepositoryImpl(PageInfo.EMPTY_INFO).uploadNewTrip(trip).blockingFirst();
        // The sync times live on across tests; the trip flag comes with a fresh vehicle list.
        SyncTag.VEHICLE_LIST.reset();
        await(AppInjector.getInjector().getInstance(IAppManager.class).manualReInit());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_mileage).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG);
        idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_container) instanceof MileageMainFragment);

        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fl_container);
        MileageAdapter trips = (MileageAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_trip)).getAdapter();
        idleUntil(() -> firstTrip(trips) != null);
        assertEquals("Depot", firstTrip(trips).getStartLocationName());
        assertTrue(firstTrip(trips).getId() != null);

        // The row's static map picture comes from the map service setting (the stand-in here).
        RecyclerView list = page.getView().findViewById(R.id.rv_trip);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ImageView map = mapOfFirstTrip(list);
            return map != null && map.getDrawable() != null;
        });
    }

    /** The map of the first trip row, scrolled into view; null until the list has laid it out. */
    private static ImageView mapOfFirstTrip(RecyclerView list) {
        MileageAdapter adapter = (MileageAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getMileageItem(i).getTrip() != null) {
                list.scrollToPosition(i);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                return row == null ? null : row.itemView.findViewById(R.id.map_item_trip_mileage);
            }
        }
        return null;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location("network");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static Trip firstTrip(MileageAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getMileageItem(i).getTrip() != null) {
                return adapter.getMileageItem(i).getTrip();
            }
        }
        return null;
    }
}
