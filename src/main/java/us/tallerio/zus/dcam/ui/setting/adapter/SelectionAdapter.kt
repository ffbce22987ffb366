/*
 * A single-choice list adapter. The constructor trims the first and last entries from the caller's
 * list, and every later read and write uses that same trimmed list. Each row is a GeneralItemView
 * whose ViewStub holds a check icon shown only for the selected item. Clicking an unselected row
 * clears every flag, selects that row, redraws all rows and reports position + 1 with the row's
 * title.
 */
package us.tallerio.zus.dcam.ui.setting.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView

import us.tallerio.itemview.GeneralItemView
import us.tallerio.zus.elm327.R

class SelectionAdapter(private val dataList: MutableList<ItemData>) : RecyclerView.Adapter<SelectionAdapter.ItemViewHolder>() {
    private var mOnItemClickListener: SelectionItemClickListener? = null

    /**
     * Trims only when there are at least two entries, so [A, B, C, D] becomes [B, C] and [A, B]
     * becomes empty. A single entry is kept.
     */
    init {
        if (dataList.size > 1) {
            dataList.removeAt(dataList.size.minus(1))
            dataList.removeAt(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(GeneralItemView(parent.context))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(dataList[position])

        // Listeners capture the bound position; notifyDataSetChanged rebinds every row, so each
        // listener is replaced with a current one.
        holder.itemView.setOnClickListener {
            // Clicking the already selected row does nothing and does not call the listener.
            if (dataList[position].isSelected) {
                return@setOnClickListener
            }

            dataList.forEach {
                it.isSelected = false
            }

            dataList[position].isSelected = true
            notifyDataSetChanged()

            // Adding one turns the trimmed index back into the index in the untrimmed list: row 0
            // here was entry 1 before the first entry was removed.
            mOnItemClickListener?.onItemClick(position + 1, dataList[position].title)
        }
    }

    fun setOnItemClickListener(onItemClickListener: SelectionItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val checkIcon: ImageView

        /**
         * The stub is inflated once per holder, and the check icon starts hidden until setData
         * shows it.
         */
        init {
            val stub = item.findViewById(R.id.widget_stub) as ViewStub

            stub.layoutResource = R.layout.layout_bing_dcam_viewstub
            checkIcon = stub.inflate().findViewById(R.id.iv_arrow) as ImageView

            checkIcon.setImageResource(R.drawable.icon_check_mark)
            checkIcon.visibility = View.GONE
        }

        fun setData(itemData: ItemData) {
            this.updateCheckVisibility(itemData.isSelected)
            this.bindTitle(itemData.title)
        }

        private fun bindTitle(title: String) {
            (itemView as GeneralItemView).setTitle(title)
        }

        private fun updateCheckVisibility(selected: Boolean) {
            checkIcon.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }

    interface SelectionItemClickListener {
        fun onItemClick(position: Int, title: String)
    }

    /**
     * Mutable so the adapter can flip isSelected on the caller's objects in place.
     */
    data class ItemData(
            var isSelected: Boolean,
            var title: String
    )
}
