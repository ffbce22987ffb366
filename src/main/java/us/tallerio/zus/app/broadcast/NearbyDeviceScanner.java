/*
 * On each return to the foreground, checks whether the user has at least one vehicle but no listed
 * devices and, if so, runs a BLE scan whose results are logged as a "found_nearby_zus" event.
 * Background transitions do nothing.
 */
package us.tallerio.zus.app.broadcast;

import com.google.inject.Inject;

import java.util.Set;

import timber.log.Timber;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ble.BleScanner;
import us.tallerio.zus.app.domain.interfactor.DeviceManagerProvider;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.AppStateWatcher;

public class NearbyDeviceScanner implements AppStateWatcher.AppStateCallback {

    @Inject
    private DeviceManagerProvider deviceManagerProvider;

    @Inject
    private VehicleManager vehicleManager;

    public NearbyDeviceScanner() {
        // Injection fills both managers here, before any callback can use them.
        AppInjector.inject(this);
    }

    @Override
    public void onEnterForeground() {
        try {
            if (vehicleManager.listVehicle().size() == 0) {
                return;
            }
            if (deviceManagerProvider.get().listDevice().size() == 0) {
                // Reached only when at least one vehicle exists and the device list is empty.
                new BleScanner().startScan(30, NearbyDeviceScanner::logNearbyDevices);
            }
        } catch (Exception e) {
            // Any failure, including from the managers, is logged as a warning and swallowed, so
            // the callback never throws.
            Timber.w(e, "ScanNearbyDeviceCallback onEnterForeground");
        }
    }

    private static void logNearbyDevices(Set devices) {
        new LogicEvent("found_nearby_zus")
                .putValue("mac", devices.toString())
                .log();
    }

    @Override
    public void onEnterBackground() {

    }
}
