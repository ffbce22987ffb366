package us.tallerio.zus.mine.data;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.mine.data.model.MiningDataDO;
import us.tallerio.zus.mine.data.model.MiningDeviceDO;
import us.tallerio.zus.mine.data.model.MiningHistoryDO;

@RunWith(RobolectricTestRunner.class)
public class MiningDatabaseTest {

    private final MiningDatabase database = new MiningDatabase();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "mine-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static MiningHistoryDO history(String id, long createdAt, double amount) {
        MiningHistoryDO history = new MiningHistoryDO();
        history.id = id;
        history.createdAt = createdAt;
        history.amount = amount;
        return history;
    }

    @Test
    public void storedHistoryIsReplacedAndReadWithinExclusiveBounds() {
        database.updateMiningHistory(Arrays.asList(history("old", 150L, 9))).blockingFirst();
        database.updateMiningHistory(Arrays.asList(
                history("a", 100L, 1), history("b", 150L, 2), history("c", 200L, 3))).blockingFirst();

        List<MiningHistoryDO> found = database.getMiningHistory(100L, 200L).blockingFirst();

        assertEquals(1, found.size());
        assertEquals("b", found.get(0).id);
        assertEquals(2, found.get(0).amount, 0);
    }

    @Test
    public void eachDeviceFieldIsKeyedBySetTypeAndFieldType() {
        MiningDataDO speed = new MiningDataDO();
        speed.type = "speed";
        MiningDeviceDO obd = new MiningDeviceDO();
        obd.type = "obd";
        obd.fields = new RealmList<>(speed);

        database.addOrUpdateMiningDevice(Arrays.asList(obd)).blockingFirst();

        List<MiningDeviceDO> stored = database.getMiningDevice().blockingFirst();
        assertEquals(1, stored.size());
        assertEquals("obd_speed", stored.get(0).fields.get(0).deviceType);
    }
}
