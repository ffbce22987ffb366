/*
 * Drives an OBD device over the inherited connection and passes connection events to a list of
 * ObdListener objects, the first of which is its own ClassicObdDataCollector for the vehicle.
 * initialize must run before release, because it creates the callback that release removes;
 * calling release first throws on the lateinit field. The callback tells every listener on connect
 * and on disconnect, and it starts a FaultCodeCheckTask thread on each connect. release also
 * reports a disconnect to all listeners.
 */
package us.tallerio.zus.app.domain.device

import java.io.IOException
import java.util.concurrent.TimeUnit

import com.github.pires.obd.commands.ObdCommand

import io.reactivex.Observable

import us.tallerio.ble.communication.base.NoOpConnectionListener
import us.tallerio.zus.app.data.entity.DeviceDO
import us.tallerio.zus.app.domain.FaultCodeCheckTask
import us.tallerio.zus.obd.data.ble.ObdListener
import us.tallerio.zus.obdpub.data.ClassicObdDataCollector

class ObdDevice(deviceType: DeviceType, deviceDO: DeviceDO) : BaseDevice(deviceType, deviceDO) {
    private lateinit var obdPubCallback: ObdCallback
    val obdDataHandler = ClassicObdDataCollector(vehicleId)
    private val dataListeners: ArrayList<ObdListener> = arrayListOf()

    init {
        setDataListener(obdDataHandler)
    }

    /**
     * A listener that is already in the list is ignored, so registering it twice does not make it
     * get each event twice.
     */
    fun setDataListener(dataListener: ObdListener) {
        if (!dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener)
        }
    }

    override fun initialize() {
        obdPubCallback = ObdCallback()
        bluetooth.addBluetoothCallback(obdPubCallback)
    }

    override fun release() {
        bluetooth.removeBluetoothCallback(obdPubCallback)
        dataListeners.forEach { it.onDisConnected() }
    }

    @Throws(IOException::class, InterruptedException::class)
    fun runCommand(obdCommand: ObdCommand) {
        bluetooth.runCommand(obdCommand)
    }

    fun connectedStatusNotify(): Observable<Boolean> {
        // The first value comes one second after subscribing, and the value is the connection
        // state at that moment, so there is no value at the start.
        return Observable.interval(1, TimeUnit.SECONDS)
                .map { isConnected }
    }

    private fun startUpdateThread() {
        val runnable = FaultCodeCheckTask(vehicleId)
        Thread(runnable).start()
    }

    override fun onBleVersionChanged(version: String) {

    }

    override fun registerWifiName() {

    }

    inner class ObdCallback : NoOpConnectionListener() {
        override fun onConnected(s: String?) {
            super.onConnected(s)
            dataListeners.forEach { it.onConnected(this@ObdDevice) }
            // Every connect starts a new thread, so each reconnect starts one more task.
            startUpdateThread()
        }

        override fun onDisconnected(s: String?) {
            super.onDisconnected(s)
            dataListeners.forEach { it.onDisConnected() }
        }
    }
}
