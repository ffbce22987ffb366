/*
 * Subclasses commands from the pires OBD library so that each one reports a fixed label through
 * getName(), and a few also change how their response is read. The nested classes share no state.
 * Each is a separate command object, and sending and parsing stay in the library base class. Most
 * labels live in a companion NAME constant, so callers can compare a command's name without an
 * instance. DtcCodesQuery and ClearDtcCommand reshape the response text, and TurboQuery exposes
 * the parsed pressure as an Int.
 */
package us.tallerio.ble.communication.bt.obd

import com.github.pires.obd.commands.SpeedCommand
import com.github.pires.obd.commands.control.TroubleCodesCommand
import com.github.pires.obd.commands.control.VinCommand
import com.github.pires.obd.commands.engine.LoadCommand
import com.github.pires.obd.commands.engine.RPMCommand
import com.github.pires.obd.commands.pressure.IntakeManifoldPressureCommand
import com.github.pires.obd.commands.protocol.DescribeProtocolCommand
import com.github.pires.obd.commands.protocol.EchoOffCommand
import com.github.pires.obd.commands.protocol.HeadersOffCommand
import com.github.pires.obd.commands.protocol.LineFeedOffCommand
import com.github.pires.obd.commands.protocol.ObdProtocolCommand
import com.github.pires.obd.commands.protocol.ObdResetCommand
import com.github.pires.obd.commands.protocol.ResetTroubleCodesCommand
import com.github.pires.obd.commands.protocol.SelectProtocolCommand
import com.github.pires.obd.commands.protocol.SpacesOffCommand
import com.github.pires.obd.commands.protocol.TimeoutCommand
import com.github.pires.obd.commands.temperature.EngineCoolantTemperatureCommand
import com.github.pires.obd.enums.ObdProtocols

/**
 * Wrapped all of obd commands with specialized name and specified constructor if necessary.
 */

class ObdCommandSet {

    /*
     * Reset all device settings to defaults
     */

    class ResetSetting : ObdResetCommand() {
        /**
         * Each nested class overrides getName(), so callers and logs see these labels instead of
         * the library's own command names.
         */
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Reset"
        }
    }


    /*
     * Reported under the name "Version"; sends the echo off command.
     */

    class VersionQuery : EchoOffCommand() {
        override fun getName(): String = NAME

        companion object {
            /**
             * Reuses the echo-off request, so sending it has the same effect as EchoOffSetting
             * while being reported under a different name.
             */
            const val NAME = "Version"
        }
    }

    /*
     * Turns off repetition of the commands
     */

    class EchoOffSetting : EchoOffCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Echo Off"
        }
    }


    /*
     * Turns off line feed after CR
     */

    class LineFeedOffSetting : LineFeedOffCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Line Feed Off"
        }
    }

    /*
     * Timeout
     */

    class TimeoutSetting(timeout: Int) : TimeoutCommand(timeout) {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Timeout"
        }
    }

    /*
     * Protocol
     */

    class ProtocolSetting(private val protocol: ObdProtocols) : SelectProtocolCommand(protocol) {
        /**
         * Appends the enum constant's name in double quotes with no space, so for a constant named
         * AUTO the name is setProtocol"AUTO". It therefore never equals NAME alone.
         */
        override fun getName(): String = NAME + "\"" + protocol.name + "\""

        companion object {
            const val NAME = "setProtocol"
        }
    }

    /*
     * VIN
     */

    class VinQuery : VinCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Vin"
        }
    }

    /*
     * Speed
     */

    class SpeedQuery : SpeedCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Speed"
        }
    }

    /*
     * Rpm
     */

    class RpmQuery : RPMCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "RPM"
        }
    }

    /*
     * Engine Load
     */

    class LoadQuery : LoadCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Load"
        }
    }

    /*
     * Coolant temperature
     */

    class CoolantTempQuery : EngineCoolantTemperatureCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "Engine Coolant"
        }
    }

    /*
     * Manifold pressure
     */

    class TurboQuery : IntakeManifoldPressureCommand() {
        /**
         * Returns the pressure the base class stores when it parses the response, unchanged. It
         * only reflects the vehicle after this command has run.
         */
        fun getTurboValue(): Int = pressure

        override fun getName(): String = NAME

        companion object {
            const val NAME = "Turbo"
        }
    }

    /*
     * DTC Codes
     */

    class DtcCodesQuery : TroubleCodesCommand() {
        /**
         * Starts from the raw response instead of the base class's parse and deletes every
         * occurrence of the two marker strings. A reply holding only "SEARCHING..." becomes an
         * empty string, and all other text passes through as the raw data holds it.
         */
        override fun getResult(): String {
            return rawData
                    .replace(SEARCHING_TEXT, "")
                    .replace(NO_DATA_TEXT, "")
        }

        override fun getName(): String = NAME

        companion object {
            const val NAME = "DTC Codes"
            const val SEARCHING_TEXT = "SEARCHING..."
            /**
             * Matched literally, so a reply whose spelling differs from this is left in the
             * result.
             */
            const val NO_DATA_TEXT = "NODATA..."
        }
    }

    /*
     * Clear DTC
     */

    class ClearDtcCommand : ResetTroubleCodesCommand() {
        override fun getFormattedResult(): String {
            // Reports "true" when any response text was stored and "false" when it is empty. It
            // shows only that the adapter answered, not what the answer said.
            return if (result.isNotEmpty()) "true" else "false"
        }

        override fun getName(): String = NAME

        companion object {
            const val NAME = "Clear DTC"
        }
    }

    /*
     * get the protocol
     */
    class ProtocolQuery : DescribeProtocolCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "getProtocol"
        }
    }

    /*
     * AT D
     */
    class AtdCommand : ObdProtocolCommand("ATD") {
        /**
         * Sends the bare AT command "ATD" through the generic protocol command. The formatted
         * result is the result text as returned, and the name is hardcoded rather than kept in a
         * companion constant.
         */
        override fun getFormattedResult(): String {
            return getResult().toString()
        }

        override fun getName(): String {
            return "ATD"
        }
    }

    /*
     * Spaces Off
     */

    class SpacesOffSetting : SpacesOffCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "SpacesOff"
        }
    }

    /*
     * headers off
     */

    class HeadersOffSetting : HeadersOffCommand() {
        override fun getName(): String = NAME

        companion object {
            const val NAME = "HeadersOff"
        }
    }
}
