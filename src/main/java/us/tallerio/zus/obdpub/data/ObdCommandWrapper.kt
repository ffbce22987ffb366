/*
 * Wraps an OBD library command with metric units forced on, an optional sleep time and a state
 * that is logged each time it changes.
 */
package us.tallerio.zus.obdpub.data

import com.github.pires.obd.commands.ObdCommand
import timber.log.Timber

class ObdCommandWrapper(val obdCommand: ObdCommand, val sleepTime: Long = 0) {

    private var state = OBDPubCommandState.NEW

    val name: String
        get() = obdCommand.name!!

    val result: String
        get() = obdCommand.formattedResult!!

    init {
        obdCommand.useImperialUnits(false)
    }

    fun getState(): OBDPubCommandState {
        return state
    }

    fun setState(state: OBDPubCommandState) {
        this.state = state
        Timber.v("OBD Command State = " + state.name)
    }

    fun isDTCCodeCommand(): Boolean {
        // Only these two exact names match; any other name returns false.
        return obdCommand.name == "DTC Codes" || obdCommand.name == "Clear DTC"
    }
}
