/*
 * Chooses the ObdDataHandler for a vehicle. It returns null when the vehicle has no general
 * monitor. Otherwise it checks the device types in order (OBD pub, then QBD, then the default
 * ObdDevice2), casts the matching device and returns that device's handler.
 */
@file:JvmName("ObdDataProvider")

package us.tallerio.zus.obd.data

import us.tallerio.zus.app.domain.device.ObdDevice
import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.app.domain.device.QbdDevice
import us.tallerio.zus.app.domain.interfactor.Vehicle

fun providerObdDataHandler(vehicle: Vehicle): ObdDataHandler? {
  if (!vehicle.hasGeneralMonitor()) {
    return null
  }

  return if (vehicle.isOBDPubDevice()) {
    (vehicle.deviceManager.generalObdPub as ObdDevice).obdDataHandler
  } else if (vehicle.isQBDDevice()) {
    (vehicle.deviceManager.generalQBD as QbdDevice).obdDataHandler
  } else {
    (vehicle.deviceManager.generalObd as ObdDevice2).obdDataHandler
  }
}
