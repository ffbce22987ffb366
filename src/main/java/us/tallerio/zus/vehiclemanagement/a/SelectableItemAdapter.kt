/*
 * Shows titled rows with a check mark on those marked selected, and makes a tapped row the only
 * selected one. Each row is a GeneralItemView whose stub slot gets a check icon once per holder.
 * Clicks edit the isSelected flags of the ItemData objects in the given list and then redraw every
 * row.
 */
package us.tallerio.zus.vehiclemanagement.a

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import us.tallerio.itemview.GeneralItemView
import us.tallerio.zus.elm327.R

class SelectableItemAdapter(dataList: List<SelectableItemAdapter.ItemData>) :
        RecyclerView.Adapter<SelectableItemAdapter.SelectableViewHolder>() {

    /**
     * Holds the same list object the caller passed, so selection changes made here show up in the
     * caller's ItemData objects.
     */
    private val items = dataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val itemView: GeneralItemView = GeneralItemView(parent.context)
        return SelectableViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val itemData = items[position]
        holder.setData(itemData)

        holder.itemView.setOnClickListener {
            // Tapping the already selected row changes nothing and skips the redraw. Otherwise,
            // with rows A (selected) and B, tapping B clears A and selects B.
            if (itemData.isSelected) {
                return@setOnClickListener
            }

            for (item in items) {
                item.isSelected = false
            }

            items[position].isSelected = true
            notifyDataSetChanged()
        }
    }

    class SelectableViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        private val checkIcon: ImageView

        /**
         * A ViewStub can be inflated only once, so the icon is set up here when the holder is
         * created rather than in setData.
         */
        init {
            val stub = item.findViewById<ViewStub>(R.id.widget_stub)
            stub.setLayoutResource(R.layout.layout_bing_dcam_viewstub)
            val view = stub.inflate()
            checkIcon = view.findViewById(R.id.iv_arrow)
            checkIcon.setImageResource(R.drawable.icon_check_mark)

            checkIcon.visibility = View.GONE
        }

        fun setData(itemData: ItemData) {
            checkIcon.visibility = if (itemData.isSelected) View.VISIBLE else View.GONE
            (itemView as GeneralItemView).setTitle(itemData.title)
        }
    }

    data class ItemData(var isSelected: Boolean, var title: String)

    interface OnItemClickListener {
        fun onItemClick(position: Int, title: String)
    }
}
