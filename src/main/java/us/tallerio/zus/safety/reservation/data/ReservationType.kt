package us.tallerio.zus.safety.reservation.data

/**
 * What a booking is for, told by the record's code; the codes are the tips types that open the
 * booking screen.
 */
enum class ReservationType(val code: String) {
    MAINTENANCE("maintenance"),
    SAFETY_RECALL("safetyRecall");

    companion object {
        /**
         * Null for a missing or unknown code.
         */
        fun from(code: String?): ReservationType? = values().find { it.code == code }
    }
}
