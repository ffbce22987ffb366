/*
 * Guice Provider that asks the injected VehicleManager for the current vehicle on every get, so
 * each call returns the vehicle current at that moment.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class CurrentVehicleProvider implements Provider<Vehicle> {

    @Inject
    private VehicleManager vehicleManager;

    @NonNull
    @Override
    public Vehicle get() {
        return vehicleManager.currentVehicle();
    }
}
