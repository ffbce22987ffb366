/*
 * Keeps a classic Bluetooth RFCOMM link to one device address, used to run OBD commands and to
 * stream data through a reader thread. Construction registers an adapter-state receiver, an ACL
 * receiver and an app-foreground watcher. connect() either hands off to PinEnsurer or opens a
 * socket on a single-thread executor, falling back to a reflective channel-1 socket. Results are
 * posted as ConnectState ordinals to a main-looper handler, which updates the connected and
 * connecting flags, tells CallbackDispatcher listeners, and may post a retry delayed by
 * RetryBackoff. free() ends the object's use: once freed is set, every dispatch is dropped.
 */
package us.tallerio.ble.communication.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable

import com.github.pires.obd.commands.ObdCommand

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

import us.tallerio.ble.communication.base.ConnectionListener
import us.tallerio.ble.communication.base.NullCommunicator
import us.tallerio.ble.communication.bt.pinning.PinEnsurer
import us.tallerio.ble.communication.bt.pinning.RetryBackoff
import us.tallerio.ble.communication.gatt.CallbackDispatcher

/**
 * The first value from appForegroundSource is skipped. Later values record foreground state and
 * may trigger an immediate reconnect.
 */
class ClassicBluetoothConnection constructor(private val context: Context,
                                             private val address: String,
                                             private val debugging: Boolean,
                                             appForegroundSource: Observable<Boolean>)
    : NullCommunicator() {

    /**
     * The socket is shared by the executor's connect task, runCommand and notification.
     * closeSocket sets it to null.
     */
    private var socket: BluetoothSocket? = null
    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Stays null when the address is invalid, so every callback call is skipped.
     */
    private var callbackManager: CallbackDispatcher? = null

    @Volatile
    private var connected = false
    /**
     * Set in startConnect before the blocking connect and cleared on connect, disconnect or
     * teardown. While it is true, further attempts, adapter-on and foreground triggers are
     * ignored.
     */
    @Volatile
    private var connecting = false

    private var dataThread: BluetoothSocketThread? = null

    private var device: BluetoothDevice? = null

    /**
     * free() emits on this subject to end the foreground subscription.
     */
    private val stopSignal = PublishSubject.create<Any>()
    /**
     * Every state transition, including those sent from the executor thread, runs in order on the
     * main thread.
     */
    private val handler: ConnectHandler = ConnectHandler(Looper.getMainLooper())

    private var pinEnsurer: PinEnsurer? = null

    /**
     * When this is true, failures and ACL drops post a delayed RECONNECT. Otherwise they post a
     * plain DISCONNECTED.
     */
    @Volatile private var reconnectEnabled = true
    /**
     * free() sets this flag, and every dispatch method then returns without posting.
     */
    @Volatile private var freed = false

    @Volatile private var foreground = true
    private val retryBackoff = RetryBackoff()
    /**
     * The single thread runs blocking socket connects one at a time.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    @SuppressLint("HandlerLeak")
    inner class ConnectHandler constructor (looper: Looper) : Handler(looper) {
        // For DISCONNECTED and RECONNECT, disconnect runs before onDisconnected, so listeners are
        // told only after the data thread and socket are gone. RECONNECT then starts a fresh
        // attempt.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg!!.what == ConnectState.CONNECTED.ordinal) {
                onConnected()
            } else if (msg.what == ConnectState.DISCONNECTED.ordinal) {
                disconnect()
                onDisconnected()
            } else if (msg.what == ConnectState.RECONNECT.ordinal) {
                disconnect()
                onDisconnected()
                reconnect()
            }
        }
    }

    private val sysBleOnOffReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) return
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1)
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        Timber.d("classic bluetooth - BleAdapter ON  <%s> ", address)
                        // An attempt already in flight is left alone. Only an idle, unconnected
                        // link restarts through the PIN step.
                        if (connecting) return
                        if (!isConnected()) {
                            retryBackoff.speedUp()
                            prepareEnsurePin()
                        }
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        Timber.d("classic bluetooth - BleAdapter OFF  <%s> ", address)
                        // OFF is ignored while PIN ensuring runs. Otherwise the link is torn down
                        // without posting a retry, and the later STATE_ON starts one.
                        if (!pinEnsurer!!.isEnsuring()) {
                            disconnect()
                            onDisconnected()
                            socket = null
                        }
                    }
                    else -> {
                        Timber.d("classic bluetooth - BleAdapter else  <%s>  from [%s] to [%s]",
                                address, previousState, state)
                    }
                }
            }
        }
    }

    /**
     * ACL_CONNECTED and ACL_DISCONNECT_REQUESTED are also registered, but only ACL_DISCONNECTED
     * for this address has a branch.
     */
    private val btConnectionReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val device = intent!!.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
                Timber.e("classic onReceiver action = " + intent.getAction() + ", address = " + device.address)
                if (device.address != address) return
                when (intent.getAction()) {
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        if (pinEnsurer!!.isEnsuring()) {
                            return
                        }
                        // Only a link this object counted as connected leads to a retry. A failed
                        // attempt is handled by the connect task itself.
                        if (isConnected()) {
                            disconnect()
                            onDisconnected()
                            dispatchReconnectOrDisconnect()
                        }
                    }
                }
            }
        }
    }

    /**
     * With an invalid address, device, callbackManager and pinEnsurer stay null and no receiver is
     * registered. The public methods and free() then return early on device == null.
     */
    init {
        try {
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                Timber.d("mac address is not available: " + address)
            } else {
                this.device = adapter.getRemoteDevice(address)
                callbackManager = CallbackDispatcher()

                registerAdapterStateReceiver()
                registerAclReceiver()
                subscribeAppForeground(appForegroundSource)

                pinEnsurer = PinEnsurer(context, address)
                // Whenever PinEnsurer reports that ensuring is done, a normal connect attempt
                // follows.
                pinEnsurer!!.setEnsureListener {
                    connect()
                }
            }
        } catch (e: IllegalArgumentException) {
            Timber.e("mac address=" + address + " is invalid");
        }

    }

    private fun registerAdapterStateReceiver() {
        context.applicationContext.registerReceiver(sysBleOnOffReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun registerAclReceiver() {
        val filter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        context.applicationContext.registerReceiver(btConnectionReceiver, filter)
    }

    @SuppressLint("CheckResult")
    private fun subscribeAppForeground(observable: Observable<Boolean>) {
        observable
                .takeUntil(stopSignal.serialize())
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    Timber.i("classic bluetooth - app foreground=%s, device isConnected=%s",
                            it, isConnected())
                    foreground = it
                }
                .filter { it && !isConnected() && !connecting && !pinEnsurer!!.isEnsuring() }
                .subscribe({
                    Timber.i("classic bluetooth- appState foreground, try connect %s", address)
                    // The retry runs at once rather than after the backoff delay.
                    retryBackoff.speedUp()
                    disconnect()
                    onDisconnected()
                    reconnect()
                }, AppStateErrorLogger)
    }

    private fun dispatchDisconnected() {
        if (freed) return
        Timber.d("classic bluetooth dispatchDisconnected " + address)
        handler.sendEmptyMessage(ConnectState.DISCONNECTED.ordinal)
    }

    private fun dispatchNeedReconnected() {
        if (freed) return
        Timber.d("classic bluetooth dispatchNeedReconnected " + address)
        // Delay comes from retryBackoff; speedUp() is called on success, adapter-on and return
        // to foreground.
        handler.sendEmptyMessageDelayed(ConnectState.RECONNECT.ordinal,
                retryBackoff.intervalTime)
    }

    /**
     * While a scan is running, the handler polls every 1000 ms through RECONNECT until
     * ScanState.isScanning is false.
     */
    private fun dispatchWaitForScan() {
        if (freed) return
        Timber.d("classic bluetooth is scanning,just wait...")
        handler.sendEmptyMessageDelayed(ConnectState.RECONNECT.ordinal, 1000)
    }

    private fun dispatchConnected() {
        if (freed) return
        Timber.d("classic bluetooth dispatchConnected " + address)
        handler.sendEmptyMessage(ConnectState.CONNECTED.ordinal)
    }

    private fun dispatchReconnectOrDisconnect() {
        if (reconnectEnabled) {
            dispatchNeedReconnected()
        } else {
            dispatchDisconnected()
        }
    }

    @Synchronized
    private fun onConnected() {
        Timber.d("classic bluetooth onConnected " + address)
        // A repeated CONNECTED message does not call speedUp again or re-notify listeners.
        if (isConnected()) return
        retryBackoff.speedUp()
        connecting = false
        connected = true
        callbackManager?.onConnected(address)
    }

    @Synchronized
    private fun onDisconnected() {
        Timber.d("classic bluetooth onDisconnected " + address)
        // Listeners get at most one onDisconnected per connected period, even when several
        // teardown paths run.
        if (!isConnected()) return
        connecting = false
        connected = false
        callbackManager?.onDisconnected(address)
    }

    @Synchronized
    @Throws(Exception::class)
    override fun connect() {
        if (device == null) {
            Timber.d("device is null " + address)
            return
        }
        // In the background with no pairing, no socket is tried. The same check repeats after the
        // backoff delay.
        if (needsPairing()) {
            dispatchNeedReconnected()
            return
        }
        try {
            device = adapter.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
        }

        // When a PIN step is needed, PinEnsurer runs instead of the socket. Its listener calls
        // connect() again afterwards.
        if (pinEnsurer!!.needEnsurePinFirst()) {
            Timber.d("classic bluetooth startEnsurePin " + device!!.address)
            pinEnsurer!!.startEnsurePin()
        } else {
            Timber.d("classic bluetooth start connect " + device!!.address)

            if (freed) return
            if (isBluetoothUnavailable()) return
            if (isConnected()) return
            if (ScanState.isScanning) {
                dispatchWaitForScan()
                return
            }
            startConnect()
        }
    }

    /**
     * Example: foreground=false and hasPaired()=false gives true, so connect only re-posts a
     * retry.
     */
    private fun needsPairing() = !foreground && !pinEnsurer!!.hasPaired()

    @Throws(Exception::class)
    private fun startConnect() {
        if (connecting) return
        connecting = true
        connectRfcomm()
    }

    @Synchronized
    @Throws(Exception::class)
    private fun connectRfcomm() {
        if (device == null) {
            Timber.d("device is null " + address)
            return
        }
        Timber.d("classic bluetooth start connect use rfcomm socket");
        try {
            // If the socket cannot be created, the code falls back to reflection straight away,
            // with no connect attempt.
            socket = device!!.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
            // retry=true allows exactly one fallback, so each attempt tries at most two sockets
            // before a retry is posted.
            connectSocketAsync(true)
        } catch (e: Exception) {
            Timber.e("classic bluetooth - There was an error while establishing Bluetooth connection. Falling back..", e)
            connectReflection()
        }

    }

    @Synchronized
    @Throws(Exception::class)
    private fun connectReflection() {
        if (device == null) {
            Timber.d("device is null " + address)
            return
        }

        Timber.d("classic bluetooth start connect use reflection");
        val clazz = device!!.javaClass
        try {
            // Hidden createRfcommSocket(int) on RFCOMM channel 1
            val method = clazz.getMethod("createRfcommSocket",
                    *arrayOf<Class<*>>(Integer.TYPE))
            val fallbackSocket = method.invoke(device,
                    *arrayOf(Integer.valueOf(1))) as BluetoothSocket
            Thread.sleep(500)
            socket = fallbackSocket
            connectSocketAsync(false)
        } catch (e: Exception) {
            Timber.e("classic Couldn't fallback while establishing Bluetooth connection.", e)
            closeSocket()
            dispatchReconnectOrDisconnect()
        }

    }

    /**
     * The connect task reports success through dispatchConnected. A failure with retry=true moves
     * to connectReflection, and a failure with retry=false posts a reconnect or disconnect.
     * connecting stays true until the handler message is processed.
     */
    private fun connectSocketAsync(retry: Boolean) {
        Timber.d("tryConnectInNewThread")
        executor.execute {
            try {
                // Discovery is not cancelled while a scan is running, so that scan keeps going.
                cancelDiscovery()
                socket!!.connect()
                Timber.e("classic BluetoothSocket connect may success")
                dispatchConnected()
            } catch (e: Exception) {
                closeSocket()
                if (retry) {
                    connectReflection()
                } else {
                    dispatchReconnectOrDisconnect()
                    Timber.e("classic BluetoothSocket connect error " + e)
                }
            }
        }
    }

    /**
     * Each stream is closed on its own and any error is swallowed, so the socket is always set to
     * null at the end.
     */
    private fun closeSocket() {
        if (socket != null) {
            try { socket!!.inputStream.close() } catch (e: Exception) { }
            try { socket!!.outputStream.close() } catch (e: Exception) { }
            try {
                socket?.close()
                Timber.d("classic close socket success")
            } catch (e: IOException) {
                Timber.e("classic close socket error " + e + ".message");
            }

        }
        socket = null
    }

    private fun cancelDiscovery() {
        if (isBluetoothUnavailable()) return
        if (ScanState.isScanning) return
        if (adapter.isDiscovering) {
            adapter.cancelDiscovery()
        }
    }

    @Synchronized
    private fun reconnect() {
        Timber.d("classic bluetooth dispatchDisconnected " + address)
        if (connecting) return
        // If PinEnsurer allows it, it is armed again before connect, so connect may choose the PIN
        // step.
        if (pinEnsurer!!.couldEnsurePin()) {
            pinEnsurer!!.setEnsureAvailable()
        }
        connect()
    }

    @Synchronized
    private fun prepareEnsurePin() {
        if (pinEnsurer!!.couldEnsurePin()) {
            pinEnsurer!!.setEnsureAvailable()
            scheduleReconnect()
        }
    }

    private fun scheduleReconnect() {
        handler.sendEmptyMessageDelayed(ConnectState.RECONNECT.ordinal, 3000)
    }

    private fun isBluetoothUnavailable(): Boolean {
        // Both checks must pass; either a state other than STATE_ON or a disabled adapter counts
        // as unavailable.
        return adapter.state != BluetoothAdapter.STATE_ON || !adapter.isEnabled
    }

    @Synchronized
    override fun isConnected() = connected

    @Throws(IOException::class, InterruptedException::class)
    override fun runCommand(obdCommand: ObdCommand) {
        Timber.v("classic bluetooth runCommand " + obdCommand.getName())
        if (device == null) {
            return
        }
        if (isBluetoothUnavailable()) return
        if (!isConnected()) return
        if (socket != null) {
            val inStream = socket!!.inputStream
            obdCommand.run(inStream, socket!!.outputStream)
        }
    }

    /**
     * This needs an open socket. Any running reader is interrupted and replaced by a new thread
     * that sends incoming data to callbackManager.
     */
    override fun notification() {
        Timber.d("notification")
        if (device == null) {
            return
        }

        interruptDataThread()

        if (socket != null) {
            dataThread = BluetoothSocketThread(socket!!, callbackManager!!)
            dataThread!!.start()
        }
    }

    /**
     * Data is dropped silently when notification() has not started a reader thread.
     */
    override fun write(data: ByteArray) {
        if (device == null) {
            return
        }
        if (dataThread != null) {
            dataThread!!.write(data)
        }
    }

    /**
     * disconnect uses stopThread, while notification uses interrupt. Both clear the reference.
     */
    private fun stopDataThread() {
        if (dataThread != null && dataThread!!.isAlive()) {
            dataThread!!.stopThread()
        }
        dataThread = null
    }

    private fun interruptDataThread() {
        if (dataThread != null && dataThread!!.isAlive) {
            Timber.i("nbt notify data thread interrupt by self")
            dataThread!!.interrupt()
        }
        dataThread = null
    }

    @Synchronized
    override fun addBluetoothCallback(callback: ConnectionListener) {
        callbackManager?.addBleCallback(callback)
    }

    @Synchronized
    override fun removeBluetoothCallback(callback: ConnectionListener) {
        callbackManager?.removeBleCallback(callback)
    }

    /**
     * This does not notify listeners and does not touch the connected flag. Every caller pairs it
     * with onDisconnected.
     */
    override fun disconnect() {
        Timber.d("classic bluetooth disconnect " + address)
        stopDataThread()
        connecting = false
        if (device == null) {
            return
        }
        // With the adapter off, the socket is closed here and the method returns early.
        if (isBluetoothUnavailable()) {
            closeSocket()
            return
        }
        if (device == null) return
        if (socket == null) return
        closeSocket()
    }

    /**
     * Receivers and pending handler messages go first, and freed is set before teardown. A connect
     * task still on the executor can finish, but what it dispatches is dropped. After shutdown the
     * executor takes no new connect tasks.
     */
    override fun free() {
        Timber.d("classic bluetooth free " + address)
        if (device == null) {
            return
        }
        stopSignal.onNext(Any())
        context.applicationContext.unregisterReceiver(sysBleOnOffReceiver)
        context.applicationContext.unregisterReceiver(btConnectionReceiver)

        handler.removeCallbacksAndMessages(null)
        pinEnsurer?.free()

        freed = true
        disconnect()
        onDisconnected()
        callbackManager?.clear()
        executor.shutdown()
    }

    /**
     * A watcher error is only logged. The Rx chain has already ended by then, so no further
     * foreground reconnects happen.
     */
    private object AppStateErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable, "app state watcher error ? what the hell?")
        }
    }
}
