/*
 * Shows withdrawal records in a RecyclerView: rows come from the list last passed to update, each
 * inflated from the record layout and filled by RecordViewHolder.bind.
 */
package us.tallerio.zus.mine.ui.withdrawal.a

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem

class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {

    private var records: List<WithdrawalItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecordViewHolder {
        return RecordViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_withdrawal_record, parent, false))
    }

    override fun onBindViewHolder(holder: RecordViewHolder, i: Int) {
        // The !! holds because getItemCount reports zero rows while records is null, so no
        // position is bound before update.
        holder.bind(records!![i])
    }

    override fun getItemCount(): Int {
        return if (records != null) records!!.size else 0
    }

    fun update(list: List<WithdrawalItem>) {
        this.records = list
        notifyDataSetChanged()
    }
}
