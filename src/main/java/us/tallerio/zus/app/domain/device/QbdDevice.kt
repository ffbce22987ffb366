/*
 * Drives a QBD device: the inherited connection sends connect, disconnect and notify events
 * through QbdCallback to a list of ObdListener objects, the first of which is its own
 * QbdDataSource for the vehicle. On connect the callback turns on notification for the link, and
 * each notified value goes to every listener's onDataReceive. sendCommand writes raw command text
 * to the link. initialize must come before release, which removes the callback and reports a
 * disconnect to all listeners.
 */
package us.tallerio.zus.app.domain.device

import java.util.concurrent.TimeUnit

import io.reactivex.Observable

import us.tallerio.ble.communication.base.NoOpConnectionListener
import us.tallerio.zus.app.data.entity.DeviceDO
import us.tallerio.zus.app.domain.FaultCodeCheckTask
import us.tallerio.zus.obd.data.ble.ObdListener
import us.tallerio.zus.obdpub.qbd.QbdDataSource

class QbdDevice(deviceType: DeviceType, deviceDO: DeviceDO) : BaseDevice(deviceType, deviceDO) {
    private lateinit var qbdCallback: QbdCallback
    val obdDataHandler = QbdDataSource(vehicleId)
    private val dataListeners: ArrayList<ObdListener> = arrayListOf()

    init {
        setDataListener(obdDataHandler)
    }

    fun setDataListener(dataListener: ObdListener) {
        if (!dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener)
        }
    }

    override fun initialize() {
        qbdCallback = QbdCallback()
        bluetooth.addBluetoothCallback(qbdCallback)
    }

    override fun release() {
        bluetooth.removeBluetoothCallback(qbdCallback)
        dataListeners.forEach { it.onDisConnected() }
    }

    fun connectedStatusNotify(): Observable<Boolean> {
        return Observable.interval(1, TimeUnit.SECONDS)
                .map { isConnected }
    }

    /**
     * The command is dropped without notice when the link is not connected, and the string is
     * encoded as UTF-8 bytes.
     */
    fun sendCommand(cmd: String) {
        if (null != bluetooth && bluetooth.isConnected()) {
            bluetooth.write(cmd.toByteArray())
        }
    }

    fun notification() {
        if (null != bluetooth && bluetooth.isConnected()) {
            bluetooth.notification()
        }
    }


    private fun startUpdateThread() {
        val runnable = FaultCodeCheckTask(vehicleId, 10000)
        Thread(runnable).start()
    }

    override fun onBleVersionChanged(version: String) {

    }

    override fun registerWifiName() {

    }

    inner class QbdCallback : NoOpConnectionListener() {
        override fun onConnected(s: String?) {
            super.onConnected(s)
            dataListeners.forEach { it.onConnected(this@QbdDevice) }
            // This runs after the listeners hear of the connection, and notification checks
            // isConnected again before it acts.
            notification()
        }

        override fun onDisconnected(s: String?) {
            super.onDisconnected(s)
            dataListeners.forEach { it.onDisConnected() }
        }

        /**
         * Each notified value reaches the listeners in the order they were registered.
         */
        override fun onNotify(value: String) {
            super.onNotify(value)
            dataListeners.forEach { it.onDataReceive(value) }
        }

    }
}
