/*
 * Guice Provider that resolves the current vehicle through CurrentVehicleProvider on each get and
 * returns that vehicle's DeviceManager.
 */
package us.tallerio.zus.app.domain.interfactor;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class DeviceManagerProvider implements Provider<DeviceManager> {

    @Inject
    CurrentVehicleProvider currentVehicleProvider;

    @Override
    public DeviceManager get() {
        return currentVehicleProvider.get().getDeviceManager();
    }
}
