/*
 * Fills one withdrawal record row by copying the record's amount, time, wallet address and status
 * strings into their text views, and tints the status text with the record's status color. Views
 * are looked up again on every bind; nothing is cached.
 */
package us.tallerio.zus.mine.ui.withdrawal.a

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem

class RecordViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

    fun bind(record: WithdrawalItem) {
        itemView.findViewById<TextView>(AppResources.ViewIds.tvAmount).text = record.amountStr
        itemView.findViewById<TextView>(AppResources.ViewIds.tvDate).text = record.timeStr
        itemView.findViewById<TextView>(AppResources.ViewIds.tvWallet).text = record.walletAddress
        itemView.findViewById<TextView>(AppResources.ViewIds.tvStatus).text = record.statusStr
        itemView.findViewById<TextView>(AppResources.ViewIds.tvStatus).setTextColor(record.statusColor)
    }
}
