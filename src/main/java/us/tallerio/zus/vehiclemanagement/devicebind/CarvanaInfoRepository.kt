/*
 * Remembers the id of the vehicle most recently passed to onVehicleAdd and scopes the saving and
 * querying of info records to it through the store. Until a vehicle has been added, saves are
 * dropped and queries emit an empty list.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import io.reactivex.Observable
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoStore

class CarvanaInfoRepository : us.tallerio.zus.vehiclemanagement.devicebind.CarvanaInfoStore {

    private var vehicle: Vehicle? = null
    private var vehicleId: String? = null
    private val carvanaInfoStore = CarvanaInfoStore()

    override fun onVehicleAdd(vehicle: Vehicle, vehicleAdded: Boolean) {
        this.vehicle = vehicle
        this.vehicleId = vehicle.id
    }

    override fun onPostVehicleAdded() {

    }

    override fun onVehicleRemove(vehicle: Vehicle) {

    }

    override fun saveCarvanaInfo(carvanaInfoDO: CarvanaInfoDO) {
        vehicleId?.let {
            carvanaInfoDO.vehicleId = it
            // A record without an id gets the vehicle id followed by its time; for example,
            // vehicle "v7" and time 1500 give "v71500".
            if (carvanaInfoDO.id == null) carvanaInfoDO.id = it + carvanaInfoDO.time
            carvanaInfoStore.saveCarvanaInfo(carvanaInfoDO)
        }
    }

    override fun getCarvanaInfo(from: Long, to: Long): Observable<List<CarvanaInfoDO>> {
        return vehicleId?.let {
            carvanaInfoStore.getCarvanaInfo(it, from, to)
        } ?: Observable.just(listOf())
    }

}
