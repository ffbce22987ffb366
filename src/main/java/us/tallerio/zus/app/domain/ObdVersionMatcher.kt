/*
 * Classifies a device version string into an OBDV level by checking its text in a fixed order.
 */
package us.tallerio.zus.app.domain

import android.text.TextUtils
import java.util.regex.Pattern

class ObdVersionMatcher {

    companion object {

        private const val SOFTWARE_REVISION_KEY = "Software Revision"
        private const val ST_VERSION_PATTERN = "^ST(\\d+)\\.\\S\\.\\d+\\.\\d\\.\\d\\.\\d\\.\\d"


        fun matchOBDVersion(version: String): OBDV {
            if (TextUtils.isEmpty(version)) return OBDV.N

            if (version.contains(SOFTWARE_REVISION_KEY)) return OBDV.V2

            // Without the Software Revision text, a string starting like ST12.A.3.4.5.6.7 gives
            // V2. Any other non-empty string gives V1.
            val pattern = Pattern.compile(ST_VERSION_PATTERN)
            val matcher = pattern.matcher(version)
            return if (matcher.find()) {
                OBDV.V2
            } else {
                OBDV.V1
            }
        }
    }


}
