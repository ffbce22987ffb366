package us.tallerio.zus.mileage.data.sync;

import static org.junit.Assert.assertEquals;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepository2;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The background sync sends trips recorded while offline, once, and marks them sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageSyncTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void tripKeptOfflineReachesTheServer() {
        String vehicleId = SignedInOwner.signUpWithVehicle("offline@example.com").getId();
        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setDistance(2500f);
        trip.setStartTime(new Date(System.currentTimeMillis() - 600_000));
        trip.setEndTime(new Date());
        TripDO offline = trip.getTripDO();
        MileageRepository2 local = new MileageRepository2();
        local.saveTrip(offline).blockingFirst();

        new MileageSync().sync();

        idleUntil(() -> local.getAllUnSyncedTrip().blockingFirst().isEmpty());
        Calendar now = Calendar.getInstance();
        MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        assertEquals(1, repository.getMonthTripList(vehicleId, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1)
                .blockingFirst().size());
        // A second run has nothing left to send: still one trip.
        new MileageSync().sync();
        assertEquals(1, repository.getMonthTripList(vehicleId, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1)
                .blockingFirst().size());
    }
}
