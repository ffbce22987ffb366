/*
 * Compiled regular expressions that pull tagged numeric readings, each a letter, a number and a
 * semicolon, and trouble codes out of device text.
 */
package us.tallerio.zus.obdpub.qbd.data

import java.util.regex.Pattern

object ObdPatterns {
    val MPH: Pattern = Pattern.compile("MPH")
    val RPM: Pattern = Pattern.compile("R(\\d+);")
    val SPEED: Pattern = Pattern.compile("S(\\d+);")
    val LOAD: Pattern = Pattern.compile("O(\\d+\\.\\d+);")
    val COOLANT: Pattern = Pattern.compile("C(\\d+);")
    val VOLTAGE: Pattern = Pattern.compile("V(\\d+\\.\\d+);")
    val DTC = Pattern.compile("#ATDTC\\\$DTC:(\\d+),(\\S+)")
    /**
     * Captures exactly five non-whitespace characters that follow an ampersand.
     */
    val DTC_SINGLE = Pattern.compile("&([\\S]{5})")
}
