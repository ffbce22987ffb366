package us.tallerio.zus.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NearbyDeviceScannerTest {

    /** VehicleManager is a singleton of the process-wide injector: the next test starts with none. */
    @After
    public void dropVehicles() {
        AppInjector.getInjector().getInstance(VehicleManager.class).removeAllLocalVehicle();
    }

    @Test
    public void comingToTheForegroundWithNoDeviceScansNearbyForThirtySeconds() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeScanner le = adapter.getBluetoothLeScanner();
        VehicleDO car = new VehicleDO();
        car.realmSet$id("scan-car");
        car.realmSet$nickname("Scan car");
        AppInjector.getInjector().getInstance(VehicleManager.class)
                .syncAllVehicle(Collections.singletonList(car));

        // The callback ZusApplication registers with AppStateWatcher.
        new NearbyDeviceScanner().onEnterForeground();
        assertEquals(1, shadowOf(le).getScanCallbacks().size());
        ScanCallback nearby = shadowOf(le).getScanCallbacks().iterator().next();

        // Its own scan stops after 30 s; other parts of the app may have started theirs meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(shadowOf(le).getScanCallbacks().contains(nearby));
    }
}
