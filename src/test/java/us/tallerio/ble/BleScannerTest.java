package us.tallerio.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import us.tallerio.ble.communication.gatt.BleScanner;

/**
 * A BLE scan through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void reportsOnlyNamedDevicesAndStopsAfterThePeriod() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // the shadow scanner reports these devices to each scan started
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result("00:11:22:33:44:55", "ZUS-OBD", -60));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result("66:77:88:99:AA:BB", "Headset", -40));

        BleScanner scanner = new BleScanner(context);
        scanner.setPeriod(12000);
        scanner.setScanNames("ZUS-OBD");
        scanner.start(new BleScanner.ScanListener() {
            @Override public void onScanStarted() {
                events.add("started");
            }

            @Override public void onScanStopped() {
                events.add("stopped");
            }

            @Override public void onDeviceDiscovered(String deviceMac, String scanName, int rssi, byte[] scanRecord) {
                events.add(deviceMac + " " + scanName + " " + rssi);
            }
        });
        assertTrue(scanner.isScanning());

        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(12000, TimeUnit.MILLISECONDS);

        assertFalse(scanner.isScanning());
        assertEquals(3, events.size());
        assertEquals("started", events.get(0));
        assertEquals("00:11:22:33:44:55 ZUS-OBD -60", events.get(1));
        assertEquals("stopped", events.get(2));
    }

    /**
     * An advertisement carrying only the complete local name.
     */
    private static ScanResult result(String mac, String name, int rssi) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        return new ScanResult(ShadowBluetoothDevice.newInstance(mac), ScanRecord.parseFromBytes(adv.toByteArray()), rssi, 0);
    }
}
