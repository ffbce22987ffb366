/*
 * Gives a device a BLE communicator and, on each connection, reads the software revision
 * characteristic from the device information service. The value that arrives in onBleDataRead is
 * saved through versionManager and then passed to onBleVersionChanged.
 */
package us.tallerio.zus.app.domain.device

import java.util.UUID
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import us.tallerio.ble.communication.base.Communicator
import us.tallerio.ble.communication.base.NB
import us.tallerio.zus.app.ble.BleContract
import us.tallerio.zus.app.data.entity.DeviceDO
import us.tallerio.zus.app.tool.MacAddressUtils

abstract class SoftwareRevisionDevice(mDeviceType: DeviceType, mDeviceDO: DeviceDO) : AbstractRxDevice(mDeviceType, mDeviceDO) {
    private val bleCommunicator: Communicator =
            NB.newNBle(MacAddressUtils.recoverMac(identifier))

    // Reads the software revision shortly after connecting, retrying while the link is busy.
    private fun readSoftwareRevision() {
        // The read waits 3 seconds and runs on the main thread, and a false return throws.
        // retry(3) subscribes again and restarts the timer, which gives up to four attempts about
        // 3 seconds apart, after which onErrorReturnItem swallows the error.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (!bluetooth.read(BleContract.DEVICE_INFO_SERVICE, BleContract.DEVICE_INFO_SOFTWARE_REVISION_CH)) throw IllegalStateException("ble maybe in use") }
                .retry(3)
                .onErrorReturnItem(0)
                .subscribe()
    }

    override fun bluetoothProvider(): Communicator {
        return bleCommunicator
    }

    override fun onReset() {}

    override fun onConnectedMac(mac: String?) {
        readSoftwareRevision()
    }

    override fun onBleDataRead(mac: String?, uuid: UUID?, data: ByteArray?) {
        if (BleContract.DEVICE_INFO_SOFTWARE_REVISION_CH == uuid) {
            // Null data is saved as an empty version, and other bytes are decoded as UTF-8.
            val version = if (data != null) String(data) else ""
            versionManager.saveBluetoothVersion(version, null)
            onBleVersionChanged(version)
        }
    }
}
