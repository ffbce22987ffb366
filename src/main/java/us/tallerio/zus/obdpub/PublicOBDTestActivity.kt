/*
 * Runs a test screen that talks to an OBD adapter over classic Bluetooth and shows command
 * results. Choosing scan from the options menu finds a PinnedDevice and binds a new
 * ClassicObdDataCollector to its MAC, replacing any earlier one, while the start button only walks
 * the bonded devices. The DTC buttons act on the current session if one exists. handleCommand
 * sends DTC results to one text view and routes other results by state to the log, to session
 * teardown or to a running name-to-value list. onDestroy disconnects and releases the scanner.
 */
package us.tallerio.zus.obdpub

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import timber.log.Timber

import us.tallerio.ble.communication.bt.pinning.PinnedDevice
import us.tallerio.zus.elm327.R.id as ViewIds
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.elm327.R
import us.tallerio.zus.obdpub.data.ClassicObdDataCollector
import us.tallerio.zus.obdpub.data.ObdCommandWrapper
import us.tallerio.zus.obdpub.data.OBDPubCommandState
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers

class PublicOBDTestActivity : ZusActivity() {

    /**
     * The live adapter session. Null means not connected; the start button checks for null and
     * disconnect restores it.
     */
    private var obdSession: ClassicObdDataCollector? = null

    private var scanner: ClassicBluetoothFinder? = null

    /**
     * Holds the latest result per command name and is touched only inside runOnUiThread blocks.
     */
    private val obdValues = HashMap<String, String>()

    override fun getLayoutRes() = R.layout.activity_public_obd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle("Public Version OBD")

        findViewById<Button>(ViewIds.btnStart).setOnClickListener { findPairedObdDevice() }
        findViewById<Button>(ViewIds.btnStop).setOnClickListener { disconnect() }
        findViewById<Button>(ViewIds.btnGetCode).setOnClickListener { obdSession?.getDTCCodes() }
        findViewById<Button>(ViewIds.btnClearCode).setOnClickListener { obdSession?.clearDTCCodes() }
    }

    @TargetApi(19)
    private fun findPairedObdDevice() {
        // Bonded devices are searched only while no session exists. The first name containing
        // "OBD" ends the loop, and a null name counts as no match.
        if (obdSession == null) {
            val btAdapter = BluetoothAdapter.getDefaultAdapter()
            val pairedDevices = btAdapter.bondedDevices
            if (!pairedDevices.isEmpty()) {
                for (device in pairedDevices) {
                    val deviceName = device.name
                    if (deviceName?.contains("OBD") == true) {
                        device.address
                        break
                    }
                }
            } else {
                Parrot.chirp("There is no paired OBD device")
            }
        }
    }

    @TargetApi(19)
    private fun handleCommand(command: ObdCommandWrapper) {
        if (command.isDTCCodeCommand()) {
            showDtcResult(command)
        } else {
            handleCommandState(command)
        }
    }

    private fun handleCommandState(command: ObdCommandWrapper) {
        val state = command.getState()
        when (state) {
            OBDPubCommandState.EXECUTION_ERROR -> Timber.e(command.name + "  " + command.result)
            // A broken pipe tears the session down, while the other failure states are only
            // logged.
            OBDPubCommandState.BROKEN_PIPE -> obdSession?.destroy()
            OBDPubCommandState.NOT_SUPPORTED -> Timber.e(command.name + " un support ")
            else -> showObdValue(command)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDtcResult(command: ObdCommandWrapper) {
        // Views must be changed on the main thread, so the update is posted. Names other than the
        // two DTC commands leave the view unchanged.
        runOnUiThread {
            if (command.name == "DTC Codes") {
                val view = findViewById<TextView>(ViewIds.tvDTCCode)
                view.text = command.name + "  " + command.result
            } else if (command.name == "Clear DTC") {
                val view = findViewById<TextView>(ViewIds.tvDTCCode)
                view.text = command.name + "  " + command.result
            }
        }
    }

    @TargetApi(19)
    private fun showObdValue(command: ObdCommandWrapper) {
        Timber.d(command.name + "  " + command.result)
        runOnUiThread {
            // Each name keeps only its newest value: Speed reported as 40 and then 45 lists one
            // line, Speed: 45. HashMap order is unspecified, so lines may reorder between updates.
            obdValues.put(command.name, command.result)
            val builder = StringBuilder()
            for ((key, value) in obdValues) {
                builder.append(key + ": " + value + "\n")
            }

            val view = findViewById<TextView>(ViewIds.tvObdData)
            view.text = builder.toString()
        }
    }

    private fun disconnect() {
        // With no session this does nothing. Nulling the field lets a later scan or start create a
        // new session.
        obdSession?.destroy()
        obdSession = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnect()
        // The scanner is created lazily, so it may still be null here.
        scanner?.release()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_obd_public, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.actionBound -> onBoundAction()
            R.id.actionScan -> scanDevices()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun scanDevices() {
        if (scanner == null) {
            // Created once and reused by later scans.
            scanner = ClassicBluetoothFinder(baseContext)
        }
        scanner!!.scan(mutableListOf("OBDII"))
                .compose(bindToDestroy())
                .compose(Transformers.waiting())
                .subscribe(object : SimpleSingleObserver<PinnedDevice>() {
                    override fun onSuccess(t: PinnedDevice) {
                        // The previous collector is destroyed before it is replaced, so only one
                        // session is held.
                        obdSession?.destroy()
                        obdSession = ClassicObdDataCollector(t.mac)
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e.toString())
                        super.onError(e)
                    }
                })
    }

    private fun onBoundAction() {

    }

    override fun getTrackerPageName(): Nothing? {
        return null
    }

    companion object {

        fun start() {
            val intent = Intent(ZusApplication.getInstance(), PublicOBDTestActivity::class.java)
            // Starting from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }
}
