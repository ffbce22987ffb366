/*
 * Shows one MiningBalanceBO in a row and reports taps on it. bind stores the item and fills the
 * symbol, avatar, balance and currency name views, while the click listener set once in init
 * passes the most recently bound item to itemClickCallback, so a recycled holder reports whatever
 * item it shows now.
 */
package us.tallerio.zus.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.mine.data.model.MiningBalanceBO

class MiningBalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var miningBalanceBO: MiningBalanceBO? = null
    var itemClickCallback: ((MiningBalanceBO) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // Taps before the first bind do nothing, since no item is stored yet.
            if (miningBalanceBO != null) {
                itemClickCallback?.invoke(miningBalanceBO!!)
            }
        }
    }

    fun bind(context: Context, miningBalanceBO: MiningBalanceBO) {
        this.miningBalanceBO = miningBalanceBO
        itemView.findViewById<TextView>(ViewIds.tvCurrencyType).text = miningBalanceBO.currencyType
        val avatarUrl = miningBalanceBO.avatarUrl
        // Image loading is handed to ZusImageLoader with the context from bind; an empty avatarUrl
        // is passed through as it is.
        ZusImageLoader.display(context,avatarUrl, itemView.findViewById<ImageView>(ViewIds.ivAvatar))
        // Uses balance, which pads a zero to six decimals, not the styled variant.
        itemView.findViewById<TextView>(ViewIds.tvBalance).text = miningBalanceBO.balance
        itemView.findViewById<TextView>(ViewIds.tvCurrencyName).text = miningBalanceBO.currencyName
    }
}
