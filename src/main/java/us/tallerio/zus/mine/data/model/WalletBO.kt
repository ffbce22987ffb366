/*
 * Wraps a WalletDO for wallet screens, turning null or empty fields into empty strings so callers
 * never see null. addedDate and addressWithEllipsis derive display text from the bound time and
 * address, and isChecked holds a selection flag kept only on this object, never written to
 * walletDO.
 */
package us.tallerio.zus.mine.data.model

import android.text.TextUtils
import java.io.Serializable
import us.tallerio.zus.mine.math.TimeFormatter

class WalletBO(private val walletDO: WalletDO) : Serializable {
    var isChecked: Boolean = false
        set(checked) {
            field = checked
        }


    val type: String
        get() = if (TextUtils.isEmpty(walletDO.type)) "" else walletDO.type!!

    val name: String
        get() = if (TextUtils.isEmpty(walletDO.name)) "" else walletDO.name!!

    val address: String
        get() = if (TextUtils.isEmpty(walletDO.address)) "" else walletDO.address!!

    val id: String
        get() = if (TextUtils.isEmpty(walletDO.id)) "" else walletDO.id!!

    val addedDate: String
        get() = if (walletDO.boundAt > 0) TimeFormatter.formatMillis2String1(walletDO.boundAt) else ""

    // Long addresses keep only their first and last ADDRESS_SHOW_LENGTH characters
    val addressWithEllipsis: String
        get() {
            if (TextUtils.isEmpty(walletDO.address)) return ""
            val length = walletDO.address!!.length
            // For a 30-character address the result is characters 0 to 10, then "......", then
            // characters 19 to 29, 28 characters in all; at exactly 22 nothing is dropped and the
            // dots are only inserted, and below 22 the address comes back unchanged.
            return if (length >= 22) walletDO.address!!.substring(0, ADDRESS_SHOW_LENGTH) + "......" + walletDO.address!!.substring(length - ADDRESS_SHOW_LENGTH, length) else walletDO.address
        }

    companion object {
        private const val ADDRESS_SHOW_LENGTH = 11
    }
}
