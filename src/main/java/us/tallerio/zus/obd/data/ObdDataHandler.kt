/*
 * Contract for a live OBD data source that publishes each reading type (engine load, coolant,
 * speed, vehicle speed, boost, RPM) as its own Observable and, through ObdListener, also receives
 * connection and data callbacks.
 */
package us.tallerio.zus.obd.data

import io.reactivex.Observable
import us.tallerio.zus.obd.data.ble.ObdListener
import us.tallerio.zus.obd.data.model.BoostModel
import us.tallerio.zus.obd.data.model.CoolantTempModel
import us.tallerio.zus.obd.data.model.EngineLoadModel
import us.tallerio.zus.obd.data.model.RpmModel
import us.tallerio.zus.obd.data.model.SpeedModel
import us.tallerio.zus.obd.data.model.VehicleSpeedModel

interface ObdDataHandler : ObdListener {

  val isMonitored: Boolean
  val vinCode: String

  fun load(): Observable<EngineLoadModel>

  fun coolant(): Observable<CoolantTempModel>

  fun speed(): Observable<SpeedModel>

  fun mph(): Observable<VehicleSpeedModel>

  fun boost(): Observable<BoostModel>

  fun rpm(): Observable<RpmModel>

  fun setMonitorState(monitor: Boolean)
}
