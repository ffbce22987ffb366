package us.tallerio.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

/**
 * RealmHelper as the app uses it: init, then writes and queries through its Rx sources.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    private static final AtomicInteger REALMS = new AtomicInteger();

    public static class Reading extends RealmObject {
        @PrimaryKey
        public String id;
        public String vehicleId;
        public long timestamp;
        public int value;

        public Reading() {
        }

        Reading(String id, String vehicleId, long timestamp, int value) {
            this.id = id;
            this.vehicleId = vehicleId;
            this.timestamp = timestamp;
            this.value = value;
        }
    }

    @Before
    public void init() {
        // A realm of its own per test, so that stored records don't carry over.
        RealmHelper.init(RuntimeEnvironment.getApplication(), "test-" + REALMS.incrementAndGet() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static <T> T await(io.reactivex.Single<T> single) {
        return single.timeout(10, TimeUnit.SECONDS).blockingGet();
    }

    private static void store(Reading... readings) {
        await(RealmHelper.insertOrUpdate(Arrays.asList(readings)));
    }

    @Test
    public void storesRecordsAndReadsBackCopies() {
        await(RealmHelper.insertOrUpdate(new Reading("a", "v1", 10, 7)));

        List<Reading> found = await(RealmHelper.query(Reading.class).findAll());
        assertEquals(1, found.size());
        assertEquals("v1", found.get(0).vehicleId);
        assertEquals(7, found.get(0).value);

        // What the query hands out is detached: changing it does not change the stored record.
        found.get(0).value = 99;
        assertEquals(7, await(RealmHelper.query(Reading.class).findAll()).get(0).value);
    }

    @Test
    public void aRecordWithAStoredPrimaryKeyIsUpdated() {
        store(new Reading("a", "v1", 10, 1));
        store(new Reading("a", "v1", 10, 2), new Reading("b", "v1", 20, 3));

        List<Reading> found = await(RealmHelper.query(Reading.class).ascending("id").findAll());
        assertEquals(2, found.size());
        assertEquals("a", found.get(0).id);
        assertEquals(2, found.get(0).value);
    }

    @Test
    public void queriesFilterAndSort() {
        store(new Reading("a", "v1", 10, 0), new Reading("b", "v1", 30, 0),
                new Reading("c", "v1", 20, 0), new Reading("d", "v2", 40, 0));

        List<Reading> found = await(RealmHelper.query(Reading.class).equalTo("vehicleId", "v1")
                .descending("timestamp").findAll());
        assertEquals(3, found.size());
        assertEquals(30, found.get(0).timestamp);
        assertEquals(20, found.get(1).timestamp);
        assertEquals(10, found.get(2).timestamp);

        assertEquals("d", RealmHelper.query(Reading.class).ascending("timestamp").equalTo("timestamp", 40L)
                .findFirst().timeout(10, TimeUnit.SECONDS).blockingGet().id);
        // No match completes the Maybe empty.
        assertNull(RealmHelper.query(Reading.class).equalTo("vehicleId", "v3").findFirst()
                .timeout(10, TimeUnit.SECONDS).blockingGet());
    }

    @Test
    public void liveResultsReflectALaterWrite() {
        store(new Reading("a", "v1", 10, 0));

        String sizes = RealmHelper.observable(realm -> {
            RealmResults<Reading> results = realm.where(Reading.class).equalTo("vehicleId", "v1").findAll();
            int before = results.size();
            realm.insertOrUpdate(new Reading("b", "v1", 20, 0));
            return before + "->" + results.size();
        }).timeout(10, TimeUnit.SECONDS).blockingFirst();

        assertEquals("1->2", sizes);
    }

    @Test
    public void deleteAllRemovesOnlyTheMatches() {
        store(new Reading("a", "v1", 10, 0), new Reading("b", "v2", 20, 0));

        RealmHelper.query(Reading.class).equalTo("vehicleId", "v1").deleteAll()
                .timeout(10, TimeUnit.SECONDS).blockingAwait();

        List<Reading> left = await(RealmHelper.query(Reading.class).findAll());
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).id);
    }

    @Test
    public void aNullFilterValueFailsTheQuery() {
        Throwable error = RealmHelper.query(Reading.class).equalTo("vehicleId", null).findAll()
                .test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertTrue(error instanceof IllegalArgumentException);
        assertTrue(error.getMessage().contains("vehicleId"));
    }
}
