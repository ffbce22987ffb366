/*
 * Fills one wallet row with a WalletBO's name and shortened address; WalletBO already replaces
 * missing values with empty strings, so neither view gets null.
 */
package us.tallerio.zus.mine.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.mine.data.model.WalletBO

internal class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setData(walletBO: WalletBO) {
        itemView.findViewById<TextView>(ViewIds.tvWalletName).text = walletBO.name
        itemView.findViewById<TextView>(ViewIds.tvWalletAddress).text = walletBO.addressWithEllipsis
    }
}
