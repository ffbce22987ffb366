package us.tallerio.zus.obd.data.saving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.obd.data.realm.TripSummary;

@RunWith(RobolectricTestRunner.class)
public class EzzySavingRepositoryTest {

    private final EzzySavingRepository repository = new EzzySavingRepository();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "ezzy-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static TripSummary trip(String vehicleId, long endTime, int efficient) {
        TripSummary trip = TripSummary.create();
        trip.vehicleId = vehicleId;
        trip.endTime = endTime;
        trip.efficient = efficient;
        return trip;
    }

    @Test
    public void theLatestTripOfTheVehicleIsRead() {
        repository.insertOrUpdate(trip("v1", 1_000L, 1)).blockingGet();
        repository.insertOrUpdate(trip("v1", 3_000L, 3)).blockingGet();
        repository.insertOrUpdate(trip("v2", 9_000L, 9)).blockingGet();

        assertEquals(3, repository.getLatestEzzySaving("v1").blockingGet().efficient);
        assertSame(TripSummary.NULL, repository.getLatestEzzySaving("none").blockingGet());
    }
}
