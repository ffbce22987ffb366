/*
 * Pumps newline-terminated UTF-8 text from a connected socket to a CallbackDispatcher on its own
 * thread, while write sends raw bytes out on the caller's thread. Each line read is passed to
 * onNotify. The loop ends at end of stream, on a read error, or after stopThread clears running.
 */
package us.tallerio.ble.communication.bt

import android.bluetooth.BluetoothSocket

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

import timber.log.Timber

import us.tallerio.ble.communication.gatt.CallbackDispatcher

class BluetoothSocketThread(
    val socket: BluetoothSocket,
    private val mCallbackWrapper: CallbackDispatcher
) : Thread() {

    private val output: OutputStream = socket.outputStream
    private val input: InputStream = socket.inputStream
    @Volatile
    private var running = false

    override fun run() {
        super.run()
        running = true
        Timber.d("nbt data thread start")
        try {
            val reader = BufferedReader(InputStreamReader(input, Charsets.UTF_8))
            var s = reader.readLine()
            // running is checked only between lines, so a blocked readLine holds the thread until
            // data arrives or the stream fails.
            while (running && s != null) {
                Timber.v("nbt data --- $s")
                mCallbackWrapper.onNotify(s)
                s = reader.readLine()
            }

        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            try {
                sleep(10)
            } catch (ignored: InterruptedException) {
            }
            Timber.e(e.toString())
        }
        Timber.d("nbt data thread end")
    }

    fun write(data: ByteArray) {
        try {
            // An IOException is printed and dropped; callers get no failure signal.
            output.write(data)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun stopThread() {
        running = false
    }
}
