package us.tallerio.zus.history.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;

@RunWith(RobolectricTestRunner.class)
public class VoltageDataCleanerTest {

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "voltage-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static VoltageRealTimeDO reading(String id, long timestamp) {
        VoltageRealTimeDO reading = new VoltageRealTimeDO();
        reading.realmSet$localId(id);
        reading.realmSet$vehicleId("v1");
        reading.realmSet$timestamp(timestamp);
        reading.realmSet$voltage(12.5f);
        return reading;
    }

    @Test
    public void readingsOlderThanAWeekAreCleared() throws InterruptedException {
        long now = System.currentTimeMillis();
        RealmHelper.insertOrUpdate(reading("old", now - TimeUnit.DAYS.toMillis(9))).blockingGet();
        RealmHelper.insertOrUpdate(reading("recent", now - TimeUnit.DAYS.toMillis(1))).blockingGet();

        VoltageDataCleaner.delete7DaysData(VoltageRealTimeDO.class);

        List<VoltageRealTimeDO> left = null;
        for (int i = 0; i < 50; i++) {
            left = RealmHelper.query(VoltageRealTimeDO.class).findAll().blockingGet();
            if (left.size() == 1) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, left.size());
        assertEquals("recent", left.get(0).realmGet$localId());
    }
}
