/*
 * Pairs each device command with the prefix its reply starts with, so a raw reply can be mapped
 * back to its command.
 */
package us.tallerio.zus.obdpub.qbd.data

enum class QBDCMD(val cmd: String, val dataPrefix: String) {

    DATA("", "BD\$V"),

    GET_DTC("ATDTC", "#ATDTC\$DTC"),

    CLEAR_DTC("ATFCDTC", "#ATFCDTC"),

    VERSION("ATV", "#ATV"),

    VIN("ATINFO", "#ATINFO");

    companion object CommandLookup {
        fun fromData(data: String): QBDCMD? {
            if (data.isEmpty()) return null
            // Checks constants in declaration order and returns the first whose prefix matches, or
            // null.
            return values().toList().firstOrNull { data.startsWith(it.dataPrefix) }
        }
    }

}
