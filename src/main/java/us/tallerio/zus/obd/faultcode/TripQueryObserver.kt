/*
 * Collects an offline-trip reply that may come in several chunks and delivers it as a list to a
 * SingleObserver. Chunks are appended to a buffer and the whole buffer is re-parsed each time. The
 * reply is a header "#ATML$<count>;" followed by ";a+b+c" entries. Once the parsed entries equal
 * the count, the buffer is cleared, the list is emitted and the listener unregisters. It registers
 * under the given command but reports "queryTrip" as its tag.
 */
package us.tallerio.zus.obd.faultcode

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.regex.Pattern

import timber.log.Timber

import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.mileage.data.dto.TripOfflineDO

class TripQueryObserver(mObserver: SingleObserver<in MutableList<TripOfflineDO>>,
                        mObdBleCallback: ObdDevice2.ObdBluetoothCallback,
                        private val cmd: String) : Disposable, ObdDataListener {
    private val observer: SingleObserver<in MutableList<TripOfflineDO>> = mObserver
    private val callback: ObdDevice2.ObdBluetoothCallback = mObdBleCallback
    private val prefix = "#ATML\$"
    private val lengthPattern: Pattern = Pattern.compile("#ATML\\$(\\d+);")
    private val dataPattern: Pattern = Pattern.compile(";(\\d+)\\+(\\d+)\\+(\\d+)")
    /**
     * Lives across chunks and is cleared only on a mismatched start or on success.
     */
    private val buffer = StringBuilder()

    override fun dispose() {
        callback.removeQueryOBDListener(this)
    }

    override fun isDisposed(): Boolean {
        return false
    }

    override fun getTag(): String {
        return "queryTrip"
    }

    fun ready() {
        if (!isDisposed) {
            callback.setQueryOBDListener(this, cmd)
        }
    }

    override fun onDataReceived(data: String) {
        buffer.append(data)
        parseBuffer()
    }


    // Emits once the number of parsed trips equals the count announced in the header
    private fun parseBuffer() {

        // The buffer must begin with the header or a leading part of it; otherwise all accumulated
        // text is discarded, including a header that appears later in it.
        if (buffer.indexOf(prefix) != 0 && !prefix.startsWith(buffer.toString())) {
            // For example, a buffer of "#AT" is kept because it may be the start of a header,
            // while "XYZ#ATML$1;" is wiped.
            buffer.delete(0, buffer.length)
        }

        if (!isDisposed) {
            val dataLine = buffer.toString()
            Timber.d(dataLine)


            val lengthMatcher = lengthPattern.matcher(dataLine)
            if (lengthMatcher.find()) {
                // Example: "#ATML$2;10+20+30;11+21+31" gives a count of 2. The header's own
                // semicolon starts the first entry, so two entries parse and the list is emitted.
                val length = Integer.valueOf(lengthMatcher.group(1))
                // The list is rebuilt from the whole buffer on every chunk, not appended to.
                val listTrip = ArrayList<TripOfflineDO>()
                val dataMatcher = dataPattern.matcher(dataLine)
                while (dataMatcher.find()) {
                    if (dataMatcher.groupCount() == 3) {
                        val trip = TripOfflineDO.create(dataMatcher.group(1), dataMatcher.group(2), dataMatcher.group(3))
                        listTrip.add(trip)
                    }
                }

                val size = listTrip.size

                // Only an exact match emits. A header of "#ATML$0;" with no entries emits an empty
                // list, and more entries than the count never emits.
                if (length != null && size == length.toInt()) {
                    buffer.delete(0, buffer.length)
                    observer.onSuccess(listTrip)
                    dispose()
                }
            }

        }
    }
}
