package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO;
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoStore;

/**
 * Vehicle value estimates as the timeline reads them: per vehicle, strictly inside the window.
 */
@RunWith(RobolectricTestRunner.class)
public class CarvanaInfoStoreTest {

    @Before
    public void init() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "carvana-test.realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    @Test
    public void estimatesAreReadPerVehicleInsideTheWindow() {
        CarvanaInfoStore store = new CarvanaInfoStore();
        store.saveCarvanaInfo(estimate("a", 100, "12000"));
        store.saveCarvanaInfo(estimate("a", 200, "11500"));
        store.saveCarvanaInfo(estimate("b", 150, "9000"));

        List<CarvanaInfoDO> inWindow = store.getCarvanaInfo("a", 100, 300)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();

        assertEquals(1, inWindow.size());
        assertEquals("11500", inWindow.get(0).vehicleValue);
    }

    private static CarvanaInfoDO estimate(String vehicleId, long time, String value) {
        CarvanaInfoDO info = new CarvanaInfoDO();
        info.id = vehicleId + time;
        info.vehicleId = vehicleId;
        info.time = time;
        info.vehicleValue = value;
        return info;
    }
}
