package us.tallerio.zus.timeline;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.timeline.alarm.AlarmStore;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;

/**
 * The alarm store behind the timeline's tire alarm cards: a page gets only its vehicle's alarms
 * strictly inside the page's window.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmStoreTest {

    private final AlarmStore store = new AlarmStore();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "alarms-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static AlarmRecord alarm(String id, String vehicleId, long at) {
        AlarmRecord record = new AlarmRecord();
        record.realmSet$id(id);
        record.realmSet$vehicleId(vehicleId);
        record.realmSet$createAt(at);
        return record;
    }

    @Test
    public void aWindowGetsOnlyItsVehiclesAlarmsStrictlyInside() {
        store.saveAlarms(Arrays.asList(
                alarm("a", "v1", 1_000L),
                alarm("b", "v1", 1_500L),
                alarm("c", "v1", 2_000L),
                alarm("d", "v2", 1_500L))).blockingAwait();

        List<AlarmRecord> found = store.queryAlarm("v1", 1_000L, 2_000L).blockingFirst();

        assertEquals(1, found.size());
        assertEquals("b", found.get(0).realmGet$id());
    }
}
