package us.tallerio.zus.safety.reservation.data

import com.google.gson.annotations.SerializedName

/**
 * One page of a vehicle's booking history.
 */
class ReservationHistoryDO {
    @SerializedName("curr_page")
    var currentPage: Int = 0

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("data")
    var records: MutableList<ReservationRecordDO>? = null
}
