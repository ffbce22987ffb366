/*
 * Maps a DTCDO to its isAppointed flag for an RxJava map step.
 */
package us.tallerio.zus.dealership

import io.reactivex.functions.Function
import us.tallerio.zus.dealership.dtc.data.DTCDO

object AppointedFlagMapper : Function<DTCDO, Boolean> {
    override fun apply(t: DTCDO): Boolean {
        return t.isAppointed
    }
}
