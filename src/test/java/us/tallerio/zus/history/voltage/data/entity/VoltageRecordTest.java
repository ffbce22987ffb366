package us.tallerio.zus.history.voltage.data.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;

@RunWith(RobolectricTestRunner.class)
public class VoltageRecordTest {

    private static VoltageHistoryDO day(int year, int month, int day) {
        VoltageRecord record = VoltageRecord.create("v1");
        record.setDate(new GregorianCalendar(year, month, day));
        record.setLocalId();
        return record.getVoltageHistoryDO();
    }

    @Test
    public void eachDayKeepsItsOwnRow() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "voltage-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();

        RealmHelper.insertOrUpdate(Arrays.asList(day(2023, 1, 11), day(2023, 11, 1))).blockingGet();

        assertEquals(2, RealmHelper.query(VoltageHistoryDO.class).equalTo("vehicle_id", "v1").findAll().blockingGet().size());
    }
}
