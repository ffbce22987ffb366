/*
 * Ties each reading name to the pattern that extracts it; ENGINE uses the coolant pattern.
 */
package us.tallerio.zus.obdpub.qbd.data

import java.util.regex.Pattern

enum class QBDFinder(val pattern: Pattern) {

    RPM(ObdPatterns.RPM),

    SPEED(ObdPatterns.SPEED),

    LOAD(ObdPatterns.LOAD),

    ENGINE(ObdPatterns.COOLANT),

    VOLTAGE(ObdPatterns.VOLTAGE)

}
