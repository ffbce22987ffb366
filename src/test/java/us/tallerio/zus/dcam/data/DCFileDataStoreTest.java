package us.tallerio.zus.dcam.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;

/**
 * Dash-cam videos downloaded to the phone are remembered per vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class DCFileDataStoreTest {
    private final DCFileDataStore store = new DCFileDataStore();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "dcam-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    private static DCFileDO file(String vehicleId, String name) {
        DCFileDO file = new DCFileDO();
        file.vehicleId = vehicleId;
        file.fileName = name;
        file.localId = vehicleId + name;
        file.download = true;
        return file;
    }

    @Test
    public void aDownloadedFileIsListedForItsVehicleOnlyUntilDeleted() throws Exception {
        DCFileDO saved = file("v1", "a.MP4");
        store.saveDCFile(saved);
        store.saveDCFile(file("v2", "b.MP4"));
        Thread.sleep(200);

        List<DCFileDO> files = store.getFileList("v1").blockingGet();
        assertEquals(1, files.size());
        assertEquals("a.MP4", files.get(0).getFileName());

        store.deleteFile(saved);
        Thread.sleep(200);
        assertTrue(store.getFileList("v1").blockingGet().isEmpty());
    }

    @Test
    public void neverShowIsKeptPerVehicle() {
        store.setNeverShow("v1");
        assertTrue(store.isNeverShow("v1"));
        assertFalse(store.isNeverShow("v2"));
    }
}
