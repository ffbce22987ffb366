/*
 * Unwraps a reservation history reply into its records, giving a new empty mutable list when
 * records is null.
 */
package us.tallerio.zus.dealership

import io.reactivex.functions.Function
import us.tallerio.zus.safety.reservation.data.ReservationHistoryDO
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

object ReservationHistoryMapper : Function<ReservationHistoryDO, List<ReservationRecordDO>> {
    override fun apply(t: ReservationHistoryDO): List<ReservationRecordDO> {
        return t.records?: mutableListOf()
    }
}
