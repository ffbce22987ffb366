/*
 * Feeds a RecyclerView with MiningBalanceBO rows: setData replaces the list and redraws every row,
 * each row is inflated from item_mining_balance and filled by MiningBalanceViewHolder.bind, and a
 * tap goes to the callback given to setItemClickCallback.
 */
package us.tallerio.zus.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.MiningBalanceBO

class MiningBalanceAdapter(val context: Context) : RecyclerView.Adapter<MiningBalanceViewHolder>() {

    private var dataList: List<MiningBalanceBO>? = null
    private var itemClickCallback: ((MiningBalanceBO) -> Unit)? = null


    override fun getItemCount(): Int {
        // Zero rows until setData is called, so onBindViewHolder never reaches its !! with a null
        // list.
        return dataList?.size ?: 0
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiningBalanceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mining_balance, parent, false)
        val viewHolder = MiningBalanceViewHolder(itemView)
        // The callback is copied into each holder only when the holder is created, so
        // setItemClickCallback must run before rows are built; holders made earlier keep the old
        // value.
        viewHolder.itemClickCallback = itemClickCallback
        return viewHolder
    }

    override fun onBindViewHolder(holder: MiningBalanceViewHolder, position: Int) {
        holder.bind(context, dataList!![position])
    }

    fun setData(dataList: List<MiningBalanceBO>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun setItemClickCallback(itemClickCallback: (MiningBalanceBO) -> Unit) {
        this.itemClickCallback = itemClickCallback
    }
}
