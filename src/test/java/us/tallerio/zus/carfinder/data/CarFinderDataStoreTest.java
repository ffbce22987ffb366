package us.tallerio.zus.carfinder.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;

/**
 * The local last-parking store: one record per vehicle, and a synced server record never
 * replaces a newer parking.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFinderDataStoreTest {

    private final CarFinderDataStore store = CarFinderDataStore.getInstance();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "carfinder-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static LastParkingRecord parking(String id, String localId, long at) {
        LastParkingRecord record = new LastParkingRecord();
        record.realmSet$id(id);
        record.realmSet$localId(localId);
        record.realmSet$vehicleId("v1");
        record.realmSet$parkingAt(at);
        return record;
    }

    @Test
    public void olderServerParkingDoesNotReplaceANewerLocalOne() {
        store.resetLastParking(parking(null, "local", 2_000L)).blockingGet();

        LastParkingRecord kept = store.saveLastParking(parking("s1", "x", 1_000L)).blockingGet();

        assertEquals(2_000L, kept.realmGet$parkingAt());
        assertEquals("local", store.findLastParking("v1").blockingGet().realmGet$localId());
    }

    @Test
    public void newerServerParkingReplacesTheStoredOneAndIsMarkedSynced() {
        store.resetLastParking(parking(null, "local", 1_000L)).blockingGet();

        store.saveLastParking(parking("s2", "x", 3_000L)).blockingGet();

        LastParkingRecord stored = store.findLastParking("v1").blockingGet();
        assertEquals("s2", stored.realmGet$id());
        // Re-keyed by the server id, and only one row is left for the vehicle.
        assertEquals("s2", stored.realmGet$localId());
        assertTrue(stored.realmGet$isSynced());
        assertEquals(1, RealmHelper.query(LastParkingRecord.class).equalTo("vehicleId", "v1").findAll().blockingGet().size());
    }
}
