package us.tallerio.zus.app.ble;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;

/**
 * Scans for nearby ZUS chargers for a while and hands over the MAC addresses it saw.
 */
public class BleScanner {

    public interface OnScanFinished {
        void onFinished(Set<String> macs);
    }

    private final us.tallerio.ble.communication.gatt.BleScanner scanner =
            new us.tallerio.ble.communication.gatt.BleScanner(ZusApplication.getInstance());

    public void startScan(int seconds, OnScanFinished callback) {
        final Set<String> found = new HashSet<>();
        scanner.setPeriod(TimeUnit.SECONDS.toMillis(seconds));
        scanner.setScanNames(DeviceType.ZUS.getDeviceScanName());
        scanner.start(new us.tallerio.ble.communication.gatt.BleScanner.ScanListener() {
            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanStopped() {
                callback.onFinished(found);
            }

            @Override
            public void onDeviceDiscovered(String deviceMac, String scanName, int rssi, byte[] scanRecord) {
                found.add(deviceMac);
            }
        });
    }
}
