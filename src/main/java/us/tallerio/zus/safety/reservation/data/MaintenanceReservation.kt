package us.tallerio.zus.safety.reservation.data

import com.google.gson.annotations.SerializedName
import us.tallerio.zus.mine.data.model.VerifyPhotoDO

/**
 * Body of a maintenance or recall booking: the chosen slot ("yyyy-MM-dd HH:mm", in the user's
 * zone), the zone id, the comments and the dashboard photo.
 */
class MaintenanceReservation {
    @SerializedName("schedule_time")
    var appointmentTime: String? = null

    @SerializedName("user_timezone")
    var timeZone: String? = null

    @SerializedName("reserve_comments")
    var comments: String? = null

    @SerializedName("image")
    var photo: VerifyPhotoDO? = null
}
