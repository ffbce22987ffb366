package us.tallerio.zus.safety.reservation.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import us.tallerio.zus.mileage.util.MileageHelper

/**
 * One booking as the server answers it: the booked slot and comments, the dealer and its store
 * (filled in locally from the dealership list), the photo, and what was booked (a maintenance at
 * a distance, or a recall with its information and bulletin id).
 */
class ReservationRecordDO : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("dtc_id")
    var dtcId: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("schedule_time")
    var scheduleTime: String? = null

    @SerializedName("reserve_comments")
    var reserveComment: String? = null

    @SerializedName("dealer_id")
    var dealerId: String = ""

    @SerializedName("store_name")
    var storeName: String? = null

    @SerializedName("store_address")
    var storeAddress: String? = null

    @SerializedName("car_info")
    var carInfo: String? = null

    @SerializedName("maintenance")
    var maintenance: Int = 0

    @SerializedName("information")
    var information: String? = null

    @SerializedName("bulletin_id")
    var bulletin_id: String? = null

    @SerializedName("image")
    val image: Image? = null

    /**
     * The maintenance distance in the user's unit, e.g. "5,000 mi".
     */
    fun maintenanceInUnit(): String = MileageHelper.distanceInMaintenance(maintenance)

    /**
     * The uploaded photo; its name is the key of the private image.
     */
    class Image : Serializable {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
