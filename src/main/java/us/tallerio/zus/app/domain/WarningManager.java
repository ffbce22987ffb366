package us.tallerio.zus.app.domain;

import android.support.annotation.NonNull;

import com.google.inject.Inject;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleWarningManager;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireNotifyCounter;

/**
 * Forwards vehicle add and remove events to TireNotifyCounter, and runs start, stop and refresh of
 * warnings only when the vehicle from the latest onVehicleAdd has TPMS.
 */
public class WarningManager implements VehicleWarningManager {

    @Inject
    TireNotifyCounter tpmsWarningManager;

    /**
     * Set only by onVehicleAdd, and not cleared on removal; the TPMS checks dereference it, so
     * onVehicleAdd must run first.
     */
    private Vehicle vehicle;

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean hasAddNewDevice) {
        this.vehicle = vehicle;
        tpmsWarningManager.onVehicleAdd(vehicle, hasAddNewDevice);
    }

    @Override
    public void onPostVehicleAdded() {
        tpmsWarningManager.onPostVehicleAdded();
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicleToRemove) {
        // Warnings are stopped before the counter drops the vehicle; the check uses the stored
        // vehicle, not vehicleToRemove.
        stopWarning();
        tpmsWarningManager.onVehicleRemove(vehicleToRemove);
    }

    @Override
    public void startWarning() {
        if (hasTpmsVehicle()) {
            tpmsWarningManager.startWarning();
        }
    }

    @Override
    public void stopWarning() {
        if (hasTpmsVehicle()) {
            tpmsWarningManager.stopWarning();
        }
    }

    @Override
    public void refreshWarning() {
        if (hasTpmsVehicle()) {
            tpmsWarningManager.refreshNotifyCounter();
        }
    }

    boolean hasTpmsVehicle() {
        return vehicle.hasGeneralTpms();
    }
}
