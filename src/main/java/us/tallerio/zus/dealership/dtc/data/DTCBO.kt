/*
 * Wraps a stored diagnostic trouble code record (DTCDO) and derives the text a dealership screen
 * shows for it. The init block resolves the message through ObdPidManager. The getters then swap
 * in mileage-based text when the record holds CODE_OCRM. Dealer company and store details are not
 * part of the record and must be added later through updateDealership. The two factories build
 * fresh records that differ in appointment flag and timestamp source.
 */
package us.tallerio.zus.dealership.dtc.data

import java.io.Serializable

import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.data.ObdPidManager
import us.tallerio.zus.safety.data.model.SafetyIssue
import us.tallerio.zus.util.ResourceUtils

open class DTCBO(val mDTCDO: DTCDO) : Serializable {

    var errorMsg: String? = null
    var companyName: String? = null
    var storeName: String? = null
    var storeAddress: String? = null

    val createAt: Long
        get() = mDTCDO.occurredAt

    val errorCode: String?
        get() = if (isOCRMErrorCode) {
            ResourceUtils.getString(R.string.dtc_error_ocrm_miles, mDTCDO.miles)
        } else ResourceUtils.getString(R.string.tl_dtc_code, mDTCDO.code?.toUpperCase())

    val errorMsgText: String?
        get() = if (isOCRMErrorCode) {
            ResourceUtils.getString(R.string.dtc_error_msg_ocrm)
        } else errorMsg

    val safetyIssue: SafetyIssue
        get() {
            // Each read of this property builds a new issue, copying time and miles from the
            // record.
            val issue = SafetyIssue.createDTCIssue(mDTCDO.vehicleId, mDTCDO.code, mDTCDO.id, mDTCDO.isObdProIssue)
            issue.time = mDTCDO.occurredAt
            issue.miles = mDTCDO.miles
            return issue
        }

    val isOCRMErrorCode: Boolean
        get() = CODE_OCRM == mDTCDO.code

    init {
        // When no PID matches the code, the message falls back to the raw code, which may itself
        // be null.
        val pidBO = ObdPidManager.getInstance().queryObdPid(mDTCDO.code)
        errorMsg = if (pidBO == null) mDTCDO.code else pidBO.title
    }

    fun updateDealership(companyName: String, storeName: String, storeAddress: String) {
        this.companyName = companyName
        this.storeName = storeName
        this.storeAddress = storeAddress
    }

    fun getDealershipStr(): String {
        // Missing parts become empty and nothing separates them, so company "A" and store "B" give
        // "AB".
        return (companyName ?: "") + (storeName ?: "")
    }

    fun isNull(): Boolean {
        // True only when the wrapped record equals DTCDO.NULL.
        return mDTCDO == DTCDO.NULL
    }

    var scheduleTime: String
        get() = mDTCDO.scheduleTime ?: ""
        set(finalTime) {
            // Writes straight into the wrapped record, so anyone holding the same DTCDO sees the
            // new time.
            mDTCDO.scheduleTime = finalTime
        }

    val status: String
        get() = mDTCDO.status ?: ""

    companion object {
        const val CODE_OCRM = "ZUSOCRM"

        /**
         * maintenance reminder
         */
        const val CODE_MAINTENANCE = "ZUSMSR"
        @JvmStatic
        fun createDTCCode(id: String?, code: String?, deviceId: String?): DTCBO {
            val dtcDO = DTCDO()
            dtcDO.id = id
            dtcDO.code = code
            dtcDO.deviceId = deviceId
            // Marked not appointed and stamped with the current time; vehicle id is left unset.
            dtcDO.isAppointed = false
            dtcDO.occurredAt = System.currentTimeMillis()
            return DTCBO(dtcDO)
        }

        @JvmStatic
        fun createObdProDTCCode(dtcId: String?, dtcCode: String?, deviceId: String?, vehicleId: String, occurredAt: Long, isObdProIssue: Boolean): DTCBO {
            val dtcDO = DTCDO()
            dtcDO.id = dtcId
            dtcDO.code = dtcCode
            dtcDO.deviceId = deviceId
            dtcDO.vehicleId = vehicleId
            // Unlike createDTCCode, this one marks the record appointed and keeps the caller's
            // timestamp.
            dtcDO.isAppointed = true
            dtcDO.occurredAt = occurredAt
            dtcDO.isObdProIssue = isObdProIssue
            return DTCBO(dtcDO)
        }
    }
}
