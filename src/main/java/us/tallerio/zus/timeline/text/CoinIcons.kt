/*
 * Maps a coin symbol to its timeline drawable, ignoring case. Any symbol other than CAR, ETH, EOS
 * or XRP gets the CAR icon.
 */
package us.tallerio.zus.timeline.text

import android.support.annotation.DrawableRes
import us.tallerio.zus.elm327.R

class CoinIcons {

    companion object {

        @DrawableRes
        fun getIconBySymbol(symbol: String): Int {
            // For example, "eth" becomes "ETH" and picks the ETH icon, while "btc" falls to else.
            return when (symbol.toUpperCase()) {
                "CAR" -> R.drawable.ic_tl_coin_car
                "ETH" -> R.drawable.ic_tl_coin_eth
                "EOS" -> R.drawable.ic_tl_coin_eos
                "XRP" -> R.drawable.ic_tl_coin_xrp
                else -> R.drawable.ic_tl_coin_car
            }
        }
    }
}
