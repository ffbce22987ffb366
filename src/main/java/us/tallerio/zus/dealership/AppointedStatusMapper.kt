/*
 * Reads the isAppointed flag of a DTCDO; reserveDTCId applies it to each reply.
 */
package us.tallerio.zus.dealership

import io.reactivex.functions.Function
import us.tallerio.zus.dealership.dtc.data.DTCDO

object AppointedStatusMapper: Function<DTCDO, Boolean> {
    override fun apply(t: DTCDO): Boolean {
        return t.isAppointed
    }
}
