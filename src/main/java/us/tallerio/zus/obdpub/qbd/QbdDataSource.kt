/*
 * Turns text replies from a connected QbdDevice into typed telemetry streams and fault-code
 * queries. onConnected must run first: it stores the device and clears stored data for the vehicle
 * id, and until then isDeviceReady stops the command methods from sending. Each incoming string
 * passes through onDataReceive to dispatchData, which picks a handler from the command that
 * QBDCMD.fromData reports. Data lines are matched against every QBDFinder pattern, and each match
 * becomes a model that is saved through ObdDataRepository where the handler does so, then pushed
 * to its subject. Callers see the subjects only as Observables.
 */
package us.tallerio.zus.obdpub.qbd

import com.github.pires.obd.commands.ObdCommand
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import us.tallerio.zus.app.domain.device.QbdDevice
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.obd.data.ObdDataHandler
import us.tallerio.zus.obd.data.ObdDataRepository
import us.tallerio.zus.obd.data.realm.BoostRecord
import us.tallerio.zus.obd.data.realm.CoolantTempRecord
import us.tallerio.zus.obd.data.realm.LoadRecord
import us.tallerio.zus.obd.data.realm.MphRecord
import us.tallerio.zus.obd.data.realm.RpmRecord
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord
import us.tallerio.zus.obd.data.model.BoostModel
import us.tallerio.zus.obd.data.model.CoolantTempModel
import us.tallerio.zus.obd.data.model.EngineLoadModel
import us.tallerio.zus.obd.data.model.RpmModel
import us.tallerio.zus.obd.data.model.SpeedModel
import us.tallerio.zus.obd.data.model.VehicleSpeedModel
import us.tallerio.zus.obdpub.qbd.data.QBDCMD
import us.tallerio.zus.obdpub.qbd.data.QBDFinder
import us.tallerio.zus.obdpub.qbd.data.ObdPatterns
import java.util.concurrent.TimeUnit

/**
 * mVehicleId is stamped on every record built here and names the data cleared on connect.
 */
class QbdDataSource(val mVehicleId: String) : ObdDataHandler {

    private lateinit var qbdDevice: QbdDevice
    /**
     * Saves are started with a bare subscribe(), so nothing waits for them or observes their
     * errors.
     */
    private val dataStore = ObdDataRepository()
    //data streams
    private val mphSubject = PublishSubject.create<VehicleSpeedModel>().toSerialized()
    /**
     * Each subject is serialized, so onNext calls from different threads reach subscribers one at
     * a time. A PublishSubject keeps no history, so a subscriber sees only values emitted after it
     * subscribes.
     */
    private val rpmSubject = PublishSubject.create<RpmModel>().toSerialized()
    private val speedSubject = PublishSubject.create<SpeedModel>().toSerialized()
    private val loadSubject = PublishSubject.create<EngineLoadModel>().toSerialized()
    private val boostSubject = PublishSubject.create<BoostModel>().toSerialized()
    private val coolantSubject = PublishSubject.create<CoolantTempModel>().toSerialized()
    /**
     * Carries one array of codes for each DTC reply parsed by parseDtcCodes.
     */
    private val faultCodeSubject = PublishSubject.create<Array<String>>().toSerialized()

    override fun mph(): Observable<VehicleSpeedModel> {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // emit into it.
        return mphSubject.hide()
    }

    override fun rpm(): Observable<RpmModel> {
        return rpmSubject.hide()
    }

    override fun load(): Observable<EngineLoadModel> {
        return loadSubject.hide()
    }

    override fun coolant(): Observable<CoolantTempModel> {
        return coolantSubject.hide()
    }

    override fun boost(): Observable<BoostModel> {
        return boostSubject.hide()
    }

    override fun speed(): Observable<SpeedModel> {
        return speedSubject.hide()
    }

    /**
     * Sends the DTC request before returning the stream, which ends with the first reply. If no
     * reply is emitted within 10 seconds, subscribers get a one-element array holding an empty
     * string and the stream completes instead of failing.
     */
    fun queryFaultCode(): Observable<Array<String>> {
        // When the device is not ready nothing is sent, and the returned stream ends with the
        // 10-second fallback.
        requestDtcCode()

        return faultCodeSubject.hide()
                .take(1)
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturnItem(arrayOf(""))
    }

    fun clearDTCCodes() {
        // When the device is not ready, nothing is sent and callers get no signal. A reply to a
        // send only reaches onClearDtcResult.
        if (!isDeviceReady) {
            return
        }

        qbdDevice.sendCommand(QBDCMD.CLEAR_DTC.cmd)
    }

    private fun requestDtcCode() {
        if (!isDeviceReady) {
            return
        }

        val cmd = dtcCommand().cmd
        qbdDevice.sendCommand(cmd)
    }

    //check if device is ready
    private val isDeviceReady: Boolean
        get() = ::qbdDevice.isInitialized && qbdDevice.isConnected() && qbdDevice.isSupportDevice()

    private fun dtcCommand(): QBDCMD {
        return QBDCMD.GET_DTC
    }

    override fun onConnected(device: Device?) {
        // Throws if device is null or not a QbdDevice. Stored data for this vehicle is
        // cleared on every connect.
        qbdDevice = device as QbdDevice
        Timber.d("qbd becomeConnected")
        dataStore.clearData(mVehicleId)
    }

    override fun onDisConnected() {
        Timber.d("qbd becomeDisconnected")
    }

    override fun onDataReceive(data: String) {
        Timber.d("qbd data $data")
        // Empty strings are dropped before QBDCMD.fromData sees them.
        if (data.isEmpty()) {
            return
        }

        dispatchData(data)
    }

    /**
     * This source reports no VIN, ignores monitor requests and always reports that it is
     * unmonitored.
     */
    override val vinCode: String
        get() = ""

    override fun setMonitorState(monitor: Boolean) {}

    override val isMonitored: Boolean
        get() = false

    private fun dispatchData(s: String) {
        val cmd = QBDCMD.fromData(s)
        // Any other command value that fromData returns is ignored.
        when (cmd) {
            QBDCMD.DATA -> parseDataValues(s)
            QBDCMD.GET_DTC -> parseDtcCodes(s)
            QBDCMD.CLEAR_DTC -> onClearDtcResult(s)
            else -> {}
        }
    }

    private fun parseDataValues(s: String) {
        val finders = QBDFinder.values()
        // Every finder is tried against the same string, so one data line can emit several values,
        // one per matching pattern. Only group 1 of the first match for each pattern is used.
        for (qbdFinder in finders) {
            val m = qbdFinder.pattern.matcher(s)
            if (m.find()) {
                val dataValue = m.group(1)
                val pattern = qbdFinder.pattern

                // The branch is chosen by pattern identity, and patterns other than these four
                // produce nothing.
                when (pattern) {
                    ObdPatterns.SPEED -> {
                        if (isNullValue(dataValue)) {
                            speedSubject.onNext(SpeedModel.NULL)
                        } else {
                            // A value containing NULL emits the NULL model and is not stored.
                            // Otherwise the text must parse, so "12.5" becomes 12.5f. Non-numeric
                            // text makes toFloat throw, and the finders after it on this line are
                            // skipped.
                            onSpeedReceived(dataValue.toFloat())
                        }
                    }

                    ObdPatterns.COOLANT -> {
                        if (isNullValue(dataValue)) {
                            coolantSubject.onNext(CoolantTempModel.NULL)
                        } else {
                            onCoolantReceived(dataValue.toInt())
                        }
                    }

                    ObdPatterns.LOAD -> {
                        if (isNullValue(dataValue)) {
                            loadSubject.onNext(EngineLoadModel.NULL)
                        } else {
                            onLoadReceived(dataValue.toFloat())
                        }
                    }

                    ObdPatterns.RPM -> {
                        if (isNullValue(dataValue)) {
                            rpmSubject.onNext(RpmModel.NULL)
                        } else {
                            onRpmReceived(dataValue.toInt())
                        }
                    }

                    else -> {
                        // Nothing
                    }
                }
            }
        }
    }

    private fun parseDtcCodes(s: String) {
        val m = ObdPatterns.DTC.matcher(s)
        if (m.find()) {
            // Group 1 is the reported code count, and Integer.valueOf throws if it is not an
            // integer.
            val count = Integer.valueOf(m.group(1))
            val dtcCodes = ArrayList<String>()

            // The count only decides whether to scan. The codes themselves are every DTC_SINGLE
            // match in the whole string. For example, a count of 2 with matches P0300 and P0000
            // yields ["P0300"].
            if (count > 0) {
                val m2 = ObdPatterns.DTC_SINGLE.matcher(s)
                while (m2.find()) {
                    // groupCount() belongs to the pattern, not the match, so this check gives the
                    // same result for every match.
                    if (m2.groupCount() == 1) {
                        val dtcCode = m2.group(1)
                        if (dtcCode != "P0000") {
                            dtcCodes.add(dtcCode)
                        }
                    }
                }
            }
            // The array is emitted even when empty, so a count of 0 ends queryFaultCode with an
            // empty array rather than the fallback.
            faultCodeSubject.onNext(dtcCodes.toTypedArray())
        }
    }

    private fun onClearDtcResult(s: String) {
        // Only the log records this result. Any other reply to a clear is ignored.
        if (s.contains("CLEAR DTC:SUCCESS")) {
            Timber.d("clear dtc code success")
        }
    }

    private fun isNullValue(s: String?): Boolean {
        // "NULL" and "x NULL" return true, and a null argument returns false.
        return s != null && s.contains("NULL")
    }

    /**
     * Command-object results are ignored, because this source handles only text replies.
     */
    override fun onDataReceive(obdCommand: ObdCommand?) {

    }

    /**
     * The emit does not wait for the save, so subscribers can see a value before it is stored.
     */
    private fun onBoostReceived(value: Int) {
        val model = BoostModel(BoostRecord(mVehicleId, value))
        dataStore.saveBoost(model).subscribe()
        boostSubject.onNext(model)
    }

    private fun onCoolantReceived(value: Int?) {
        // The !! throws on null. parseDataValues always passes a parsed, non-null value.
        val record = CoolantTempRecord(mVehicleId, value!!)
        val model = CoolantTempModel(record)
        dataStore.saveCoolantTemp(model).subscribe()
        coolantSubject.onNext(model)
    }

    private fun onMphReceived(value: Float?) {
        val record = MphRecord(mVehicleId, value!!)
        val model = VehicleSpeedModel(record)
        dataStore.saveMph(model).subscribe()
        mphSubject.onNext(model)
    }

    private fun onRpmReceived(value: Int) {
        val model = RpmModel(RpmRecord(mVehicleId, value))
        dataStore.saveRpm(model).subscribe()
        rpmSubject.onNext(model)
    }

    /**
     * Unlike the other handlers, this one emits the model without calling dataStore.
     */
    private fun onSpeedReceived(value: Float?) {
        val record = VehicleSpeedRecord.NONE
        val record2 = VehicleSpeedRecord(mVehicleId, value!!)
        val model = SpeedModel(record2)
        speedSubject.onNext(model)
    }

    private fun onLoadReceived(value: Float?) {
        // The record is tied to mVehicleId, so clearData on the next connect covers it.
        val record = LoadRecord(mVehicleId, value!!)
        val model = EngineLoadModel(record)
        dataStore.saveLoad(model).subscribe()
        loadSubject.onNext(model)
    }
}
