/*
 * Builds a vehicle from its stored data object by wrapping it in VehicleImpl and passing that to
 * AppInjector.inject before returning it, because the VehicleImpl constructor sets none of its
 * @Inject fields.
 */
package us.tallerio.zus.app.domain.vehicle;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.domain.interfactor.Vehicle;

final class VehicleFactory {

    private VehicleFactory() {
    }

    static Vehicle createVehicle(VehicleDO vehicleDO) {
        VehicleImpl vehicle = new VehicleImpl(vehicleDO);

        AppInjector.inject(vehicle);
        return vehicle;
    }
}
