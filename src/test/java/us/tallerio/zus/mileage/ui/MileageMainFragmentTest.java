package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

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
import us.tallerio.zus.api.common.request.RequestBuilder;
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
 * The mileage tab's month list: the month's trips from the server under how to sort them, each
 * with its static map picture, or the word that the month has none.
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

        RecyclerView list = openMonthList();
        MileageAdapter trips = (MileageAdapter) list.getAdapter();
        idleUntil(() -> firstTrip(trips) != null);
        assertEquals("Depot", firstTrip(trips).getStartLocationName());
        assertTrue(firstTrip(trips).getId() != null);
        // Above the trips, how to sort them.
        String instruction = list.getContext().getString(R.string.mileage_instruction);
        assertTrue(shows(list, instruction));

        // The row's static map picture comes from the map service setting (the stand-in here).
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ImageView map = mapOfFirstTrip(list);
            return map != null && map.getDrawable() != null;
        });
    }

    @Test
    @SuppressWarnings("rawtypes")
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void aMonthWithoutTripsSaysSo() {
        String vehicleId = SignedInOwner.signUpWithVehicle("notrips@example.com").getId();
        await(AppInjector.getInjector().getInstance(AccountManager.class).getUserConfigManager().enableMileage());
        // A vehicle with a device logs its drives, so its month list shows even before the first.
        RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicleId)
                .addParams("identifier", "0c5e00aabb06")
                .addParams("type", "obd")
                .call(Map.class).blockingFirst();
        SyncTag.VEHICLE_LIST.reset();
        await(AppInjector.getInjector().getInstance(IAppManager.class).manualReInit());

        RecyclerView list = openMonthList();

        String noTrips = list.getContext().getString(R.string.mileage_no_trips);
        assertTrue(shows(list, noTrips));

        // Above it, the guide to the mileage log's basics, whose page offers restore and upgrade.
        SignedInOwner.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_go_to_guide));
        MileageLogBasicActivity basics = Robolectric.buildActivity(MileageLogBasicActivity.class,
                SignedInOwner.started(MileageLogBasicActivity.class)).setup().visible().get();
        onScreen(basics.findViewById(R.id.tv_restore_purchase));
        SignedInOwner.tap(basics.findViewById(R.id.tv_upgrade_mileage));
        SignedInOwner.started(MileageSubscriptionActivity.class);
    }

    /** The mileage tab's month list, opened from the main screen. */
    private static RecyclerView openMonthList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_mileage).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG);
        idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_container) instanceof MileageMainFragment);
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fl_container);
        return page.getView().findViewById(R.id.rv_trip);
    }

    /** Whether a row of the list comes to show the text (10 s at most), scrolled to in turn. */
    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < 500; i++) {
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (texts(list).contains(text)) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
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
