/*
 * Contract for reading and saving CarvanaInfoDO records between the from and to bounds while also
 * receiving vehicle events; Guice injects CarvanaInfoRepository wherever no other binding is
 * given.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import com.google.inject.ImplementedBy
import io.reactivex.Observable
import us.tallerio.zus.app.domain.interfactor.VehicleListener
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO

@ImplementedBy(CarvanaInfoRepository::class)
interface CarvanaInfoStore : VehicleListener {

    fun getCarvanaInfo(from: Long, to: Long): Observable<List<CarvanaInfoDO>>

    fun saveCarvanaInfo(carvanaInfoDO: CarvanaInfoDO)
}
