/*
 * Maps a VehiclePair to its second element. The presenter uses this to turn vehicle-change events
 * into a Vehicle.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter

import io.reactivex.functions.Function
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager

internal object VehicleExtractor : Function<VehicleManager.VehiclePair, Vehicle> {

    override fun apply(vehicleChangedNode: VehicleManager.VehiclePair): Vehicle {
        return vehicleChangedNode.second
    }
}
