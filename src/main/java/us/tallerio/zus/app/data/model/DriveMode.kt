/*
 * Maps free-form drive mode strings onto the two known modes, with NORMAL as the fallback for
 * anything unrecognised.
 */
package us.tallerio.zus.app.data.model

import java.util.ArrayList
import java.util.Locale

enum class DriveMode(val mode: String, val displayName: String) {
    NORMAL("normal", "Normal"),
    SEVERE("severe", "Severe");


    companion object {

        /**
         * Null, empty or unmatched input gives NORMAL. Input is lowercased before comparing, so
         * "SEVERE" gives SEVERE.
         */
        private fun parseMode(mode: String?): DriveMode {
            if (mode == null || mode.isEmpty()) {
                return NORMAL
            }
            val m = mode.lowercase(Locale.getDefault())

            for (driveMode in DriveMode.values()) {
                if (driveMode.mode == m) {
                    return driveMode
                }
            }
            return NORMAL
        }

        fun formatDisplayName(mode: String?): String {
            return parseMode(mode).displayName
        }

        /**
         * Normalizes the input, so "Severe" becomes "severe" and "fast" becomes "normal".
         */
        fun formatModeName(mode: String?): String {
            return parseMode(mode).mode
        }

        /**
         * Lists the display names in declaration order: Normal, then Severe.
         */
        fun getDisplayNames(): List<String> {
            val list = ArrayList<String>()
            for (driveMode in values()) {
                list.add(driveMode.displayName)
            }
            return list
        }
    }
}
