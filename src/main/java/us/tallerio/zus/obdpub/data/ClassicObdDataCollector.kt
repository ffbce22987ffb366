/*
 * Polls an OBD adapter from one background worker thread that drains a blocking queue of command
 * wrappers, runs each on the connected device and sends the parsed result to per-metric Rx
 * subjects and to a repository. onConnected stores the device, clears this vehicle's stored data
 * and starts collection; setMonitorState, onDisConnected and destroy start or stop it. Starting
 * queues the adapter setup commands and then one poll round, and each time the queue empties while
 * the device is ready another round is queued, so polling repeats until stopped. Fault-code read
 * and clear requests set volatile flags that the worker serves ahead of the queue. The monitored
 * flag gates both the worker loop and isDeviceReady.
 */
package us.tallerio.zus.obdpub.data

import com.github.pires.obd.commands.ObdCommand
import com.github.pires.obd.enums.ObdProtocols
import com.github.pires.obd.exceptions.UnsupportedCommandException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import us.tallerio.ble.communication.bt.obd.ObdCommandSet
import us.tallerio.zus.app.domain.device.ObdDevice
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.obd.data.ObdDataHandler
import us.tallerio.zus.obd.data.ObdDataRepository
import us.tallerio.zus.obd.data.model.BoostModel
import us.tallerio.zus.obd.data.model.CoolantTempModel
import us.tallerio.zus.obd.data.model.EngineLoadModel
import us.tallerio.zus.obd.data.model.RpmModel
import us.tallerio.zus.obd.data.model.SpeedModel
import us.tallerio.zus.obd.data.model.VehicleSpeedModel
import us.tallerio.zus.obd.data.realm.BoostRecord
import us.tallerio.zus.obd.data.realm.CoolantTempRecord
import us.tallerio.zus.obd.data.realm.LoadRecord
import us.tallerio.zus.obd.data.realm.RpmRecord
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * vehicleId tags every record that is saved or published, and is the key passed to clearData on
 * connect.
 */
class ClassicObdDataCollector(private val vehicleId: String) : ObdDataHandler {

    companion object {
        /**
         * Pause in milliseconds after a fresh poll round is queued in executeNextCommand.
         */
        const val dataInterval = 10L // ms
    }

    private var errorCount = 0

    private lateinit var obdDevice: ObdDevice

    private var dataThread: Thread? = null

    @Volatile
    private var monitored = false

    private var vin: String? = null

    /**
     * Set by handleResult when a command returns an empty or null result; the worker clears it and
     * sleeps one second before the next command. It is only touched on the worker thread.
     */
    private var needsDelay = false

    /**
     * Written by caller threads through getDTCCodes and read and reset by the worker, so it is
     * volatile; clearRequested follows the same pattern.
     */
    @Volatile
    private var dtcRequested = false
    @Volatile
    private var clearRequested = false

    private val dataRepository = ObdDataRepository()

    /**
     * take() blocks the worker while the queue is empty; stopDataThread's interrupt releases it.
     */
    private val commandQueue = LinkedBlockingQueue<ObdCommandWrapper>() //create a thread safe queue

    /**
     * toSerialized lets onNext be called from the worker without racing subscribers on other
     * threads.
     */
    private val mphSubject = PublishSubject.create<VehicleSpeedModel>().toSerialized()
    private val rpmSubject = PublishSubject.create<RpmModel>().toSerialized()
    private val speedSubject = PublishSubject.create<SpeedModel>().toSerialized()
    private val loadSubject = PublishSubject.create<EngineLoadModel>().toSerialized()
    private val boostSubject = PublishSubject.create<BoostModel>().toSerialized()
    private val coolantSubject = PublishSubject.create<CoolantTempModel>().toSerialized()
    private val faultCodeSubject = PublishSubject.create<Array<String>>().toSerialized()


    /**
     * Returns early if already monitored, so a repeated call neither queues duplicate commands nor
     * starts a second worker. Commands are queued before monitored is set, and the thread is
     * started last.
     */
    private fun startDataCollect() {
        Timber.d("classic obd startDataCollect")

        if (isMonitored) {
            return
        }

        queueInitCommands()
        queuePollCommands()

        monitored = true

        // The worker waits 100 ms once, then loops until it is interrupted or monitoring is turned
        // off.
        dataThread = Thread {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                Timber.e("classic error = $e")
            }
            while (!Thread.currentThread().isInterrupted && isMonitored) {
                try {
                    // While the device is not ready, the worker sleeps and retries instead of
                    // taking commands that would only fail.
                    if (!isDeviceReady()) {
                        Timber.v("can not send command so go to bed~")
                        Thread.sleep(100)
                        continue
                    }

                    if (needsDelay) {
                        needsDelay = false
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    Timber.e("classic error = $e")
                }

                executeNextCommand()
            }
            val thread = Thread.currentThread()
            Timber.i("get data thread finished ${thread.name}")
        }
        dataThread!!.start()
    }

    private fun stopDataThread() {
        val thread = dataThread
        if (thread != null && thread.isAlive) {
            Timber.i("classic data thread interrupt by self")
            thread.interrupt()
        }
        dataThread = null
    }


    /**
     * monitored is cleared first so the loop and isDeviceReady turn false, then the worker is
     * interrupted and pending commands are dropped, so the next start queues setup again.
     */
    private fun stopDataCollect() {
        if (!isMonitored) {
            return
        }
        Timber.d("classic obd stopDataCollect")
        monitored = false

        stopDataThread()
        commandQueue.clear()
    }

    private fun executeNextCommand() {
        // handle queue empty state
        var commandItem: ObdCommandWrapper? = null
        try {
            // Refills the queue when it drains. For example, after all nine poll commands are
            // taken, the next call queues nine more and sleeps 10 ms.
            if (isDeviceReady() && commandQueue.isEmpty()) {
                queuePollCommands()
                Thread.sleep(dataInterval)
            }

            // A fault-code read takes priority over a clear, and both take priority over the
            // queue; they are built fresh, not queued. If both flags are set, the read runs on
            // this pass and the clear on the next.
            commandItem = when {
                dtcRequested -> newCommandItem(ObdCommandSet.DtcCodesQuery()).apply { dtcRequested = false }
                clearRequested -> newCommandItem(ObdCommandSet.ClearDtcCommand()).apply { clearRequested = false }
                else -> commandQueue.take()
            }

            Timber.v("classic obd execute command ${commandItem?.name}")

            if (commandItem != null) {
                // Only NEW wrappers run, and each is marked RUNNING before it is sent. Its
                // sleepTime is paid just before it runs, for example 400 ms for the reset.
                if (commandItem.getState() == OBDPubCommandState.NEW) {
                    commandItem.setState(OBDPubCommandState.RUNNING)
                    if (isDeviceReady()) {
                        if (commandItem.sleepTime != 0L) {
                            Thread.sleep(commandItem.sleepTime)
                        }
                        obdDevice.runCommand(commandItem.obdCommand)
                    } else {
                        // A command taken while the device dropped out is marked failed and is not
                        // re-queued.
                        commandItem.setState(OBDPubCommandState.EXECUTION_ERROR)
                    }
                } else {
                    Timber.d("classic OBD command state is not new")
                }
            }

        } catch (ie: InterruptedException) {
            Thread.currentThread().interrupt()
            Timber.e("classic error = $ie")
        } catch (e: UnsupportedCommandException) {
            commandItem?.setState(OBDPubCommandState.NOT_SUPPORTED)
        } catch (ie: IOException) {
            // An IOException whose message contains "Broken pipe" is recorded as BROKEN_PIPE, and
            // any other failure as EXECUTION_ERROR.
            commandItem?.setState(if (ie.message?.contains("Broken pipe") == true) OBDPubCommandState.BROKEN_PIPE else OBDPubCommandState.EXECUTION_ERROR)
        } catch (e: Exception) {
            commandItem?.setState(OBDPubCommandState.EXECUTION_ERROR)
        } finally {
            // Results are handled even after a failed run, as long as the device is still ready;
            // an empty result then sets needsDelay.
            if (commandItem != null && isDeviceReady()) {
                val command = commandItem.obdCommand
                val commandResult = command.result ?: "name is null"
                Timber.v("classic command result = $commandResult")
                handleResult(command)
            }
        }
    }

    /**
     * Adapter setup order matters: AtdCommand runs first without a pause, the reset gets 400 ms
     * and each later setting gets 10 ms, ending with automatic protocol selection.
     */
    private fun queueInitCommands() {

        enqueueCommand(ObdCommandSet.AtdCommand())

        enqueueCommand(ObdCommandSet.ResetSetting(), 400)
        enqueueCommand(ObdCommandSet.VersionQuery(), 10)
        enqueueCommand(ObdCommandSet.EchoOffSetting(), 10)
        enqueueCommand(ObdCommandSet.LineFeedOffSetting(), 10)
        enqueueCommand(ObdCommandSet.SpacesOffSetting(), 10)
        enqueueCommand(ObdCommandSet.HeadersOffSetting(), 10)
        enqueueCommand(ObdCommandSet.ProtocolSetting(ObdProtocols.AUTO), 10)
    }

    /**
     * One poll round has nine commands. Speed and RPM appear three times each, and load, turbo and
     * coolant once each, so speed and RPM are sampled three times as often.
     */
    private fun queuePollCommands() {
        enqueueCommand(ObdCommandSet.SpeedQuery())
        enqueueCommand(ObdCommandSet.RpmQuery())
        enqueueCommand(ObdCommandSet.LoadQuery())
        enqueueCommand(ObdCommandSet.TurboQuery())

        enqueueCommand(ObdCommandSet.SpeedQuery())
        enqueueCommand(ObdCommandSet.RpmQuery())
        enqueueCommand(ObdCommandSet.CoolantTempQuery())

        enqueueCommand(ObdCommandSet.SpeedQuery())
        enqueueCommand(ObdCommandSet.RpmQuery())
    }

    private fun enqueueCommand(command: ObdCommand, sleepTime: Long = 0) {
        // The queue is unbounded, so put does not block here.
        commandQueue.put(ObdCommandWrapper(command, sleepTime))
    }

    private fun newCommandItem(command: ObdCommand, sleepTime: Long = 0): ObdCommandWrapper {
        return ObdCommandWrapper(command, sleepTime)
    }

    private fun isDeviceReady(): Boolean {
        // monitored is checked first, and the isInitialized guard keeps the lateinit device from
        // being read before onConnected has set it.
        return isMonitored && ::obdDevice.isInitialized && obdDevice.isConnected && obdDevice.isSupportDevice()
    }

    private fun handleResult(command: ObdCommand) {
        // A null or empty result only triggers the one-second delay. Results containing NODATA are
        // dropped; every other result is routed by the command's type.
        if (command.result.isNullOrEmpty()) {
            needsDelay = true
            return
        }

        if (command.result.contains("NODATA")) {
            return
        }
        when (command) {
            is ObdCommandSet.SpeedQuery -> {
                publishSpeed(command.metricSpeed.toFloat())
            }
            is ObdCommandSet.LoadQuery -> {
                publishLoad(command.percentage)
            }
            is ObdCommandSet.TurboQuery -> {
                publishBoost(command.getTurboValue())
            }
            is ObdCommandSet.CoolantTempQuery -> {
                publishCoolantTemp(command.temperature.toInt())
            }
            is ObdCommandSet.RpmQuery -> {
                publishRpm(command.rpm)
            }
            is ObdCommandSet.DtcCodesQuery -> {
                publishFaultCodes(command.formattedResult)
            }
            is ObdCommandSet.VinQuery -> {
                setVinCode(command.formattedResult)
            }
        }
    }

    private fun countEmptyResults(command: ObdCommand) {
        if (command.result.isNullOrEmpty()) {
            errorCount++
            if (errorCount >= 10 || command is ObdCommandSet.ResetSetting) {
                commandQueue.clear()
                queueInitCommands()
                return
            }
            return
        }
        errorCount = 0
    }

    /*
        Public methods - begin
     */
    fun destroy() {
        stopDataCollect()
    }

    fun getDTCCodes() {
        // Requests made while the device is not ready are ignored.
        if (!isDeviceReady()) return
        dtcRequested = true
    }

    /**
     * Raises the read request and returns the next fault-code emission. If nothing arrives within
     * 10 seconds, or on any error, it emits an array holding one empty string.
     */
    fun queryFaultCode(): Observable<Array<String>> {
        getDTCCodes()
        return faultCodeSubject.hide()
                .take(1)
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturnItem(arrayOf(""))
    }

    fun clearDTCCodes() {
        if (!isDeviceReady()) return
        clearRequested = true
    }

    fun getMVehicleId(): String = vehicleId

    /*
        Public methods - End
     */

    /*
        Data publish methods - begin
     */

    private fun publishBoost(boost: Int) {
        // Negative boost values are dropped. Valid values are saved through the repository first,
        // then emitted.
        if (boost < 0) return

        val model = BoostModel(BoostRecord(vehicleId, boost))
        dataRepository.saveBoost(model).subscribe()
        boostSubject.onNext(model)
    }

    private fun publishCoolantTemp(temperature: Int) {
        // Unlike the other metrics, coolant temperature is not filtered for negative values.
        val model = CoolantTempModel(CoolantTempRecord(vehicleId, temperature))
        dataRepository.saveCoolantTemp(model).subscribe()
        coolantSubject.onNext(model)
    }

    private fun publishRpm(rpm: Int) {
        if (rpm < 0) return
        val model = RpmModel(RpmRecord(vehicleId, rpm))
        dataRepository.saveRpm(model).subscribe()
        rpmSubject.onNext(model)
    }

    private fun publishFaultCodes(faultCodes: String) {
        // Each newline-separated line of the formatted result becomes one element of the emitted
        // array.
        val codes = faultCodes.split("\n")
        faultCodeSubject.onNext(codes.toTypedArray())
    }

    /**
     * Speed is only emitted on speedSubject and is not saved to the repository.
     */
    private fun publishSpeed(speed: Float) {
        if (speed < 0) return
        val speedModel = SpeedModel(VehicleSpeedRecord(vehicleId, speed))
        speedSubject.onNext(speedModel)
    }

    private fun publishLoad(load: Float) {
        if (load < 0) return
        val model = EngineLoadModel(LoadRecord(vehicleId, load))
        dataRepository.saveLoad(model).subscribe()
        loadSubject.onNext(model)
    }

    private fun setVinCode(code: String) {
        vin = code
    }

    /*
        Data publish methods - End
     */


    /*
        Observable - start
     */

    override fun mph(): Observable<VehicleSpeedModel> = mphSubject.hide()

    override fun rpm(): Observable<RpmModel> = rpmSubject.hide()

    override fun load(): Observable<EngineLoadModel> = loadSubject.hide()

    override fun coolant(): Observable<CoolantTempModel> = coolantSubject.hide()

    override fun boost(): Observable<BoostModel> = boostSubject.hide()

    override fun speed(): Observable<SpeedModel> = speedSubject.hide()

    /*
        Observable - end
     */


    override fun setMonitorState(monitor: Boolean) {
        // No-op when the state is unchanged. After start or stop, monitored is set again to the
        // requested value.
        if (monitored == monitor) return

        when (monitor) {
            true -> startDataCollect()
            else -> stopDataCollect()
        }

        monitored = monitor
    }


    override val isMonitored: Boolean
        get() = monitored

    override val vinCode: String
        get() = vin ?: ""


    override fun onConnected(device: Device?) {
        // A null device or a Device that is not an ObdDevice fails this cast with an exception. If
        // collection is already running, startDataCollect returns early, so the existing queue and
        // worker continue with the new device.
        obdDevice = device as ObdDevice
        Timber.d("classic obd becomeConnected")
        dataRepository.clearData(vehicleId)
        startDataCollect()
    }

    override fun onDisConnected() {
        Timber.d("classic obd becomeDisconnected")
        stopDataCollect()
    }

    /**
     * Left empty; this class reads each result from the command object after runCommand returns.
     */
    override fun onDataReceive(data: String?) {

    }

    override fun onDataReceive(obdCommand: ObdCommand?) {

    }
}
