/*
 * Wraps one OBD command as a cold RxJava Observable that emits the first capture group of the
 * matching reply. Every subscription builds a fresh ObdQueryObserver, passes it downstream as the
 * Disposable, and registers it with the Bluetooth callback. The factories pair a command and its
 * reply prefix with a pattern for that reply.
 */
package us.tallerio.zus.obd.faultcode

import io.reactivex.Observable
import io.reactivex.Observer

import java.util.regex.Pattern

import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.obd.data.ble.OBDCMD

class ObdQuery(mObdBleCallback: ObdDevice2.ObdBluetoothCallback,
               private val cmd: String,
               private val cmdPre: String,
               private val pattern: Pattern) : Observable<String>() {

    private val callback: ObdDevice2.ObdBluetoothCallback = mObdBleCallback

    /**
     * onSubscribe runs before ready(), so the downstream holds the disposable before any reply can
     * be delivered, as the Rx contract requires.
     */
    override fun subscribeActual(observer: Observer<in String>) {
        val queryObserver = ObdQueryObserver(observer, callback, cmd, cmdPre, pattern)
        observer.onSubscribe(queryObserver)
        queryObserver.ready()
    }

    companion object Factory {
        fun createQueryFWV(mOBDBleCallback: ObdDevice2.ObdBluetoothCallback): ObdQuery {
            val cmd = OBDCMD.ATFWV.cmd
            val cmdPre = OBDCMD.ATFWV.cmdPre
            // The capture is non-whitespace that must be followed by CR LF, so a reply without the
            // terminator yields no match.
            val pattern = Pattern.compile("#ATFWV\\$(\\S+)\r\n")
            return ObdQuery(mOBDBleCallback, cmd, cmdPre, pattern)
        }

        fun createQueryHWV(mOBDBleCallback: ObdDevice2.ObdBluetoothCallback): ObdQuery {
            val cmd = OBDCMD.ATHWV.cmd
            val cmdPre = OBDCMD.ATHWV.cmdPre
            val pattern = Pattern.compile("#ATHWV\\$(\\S+)\r\n")
            return ObdQuery(mOBDBleCallback, cmd, cmdPre, pattern)
        }

        fun createSyncTime(mOBDBleCallback: ObdDevice2.ObdBluetoothCallback): ObdQuery {
            val cmd = OBDCMD.ATSYNC.cmdWithTimestamp
            val cmdPre = OBDCMD.ATSYNC.cmdPre
            // Captures just one digit after the $, and no line ending is required.
            val pattern = Pattern.compile("#ATSYNC\\$(\\d)")
            return ObdQuery(mOBDBleCallback, cmd, cmdPre, pattern)
        }
    }
}
