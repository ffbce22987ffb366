/*
 * A single-choice list adapter for collision sensitivity levels. The constructor removes the first
 * entry of the caller's list. Each row inflates item_dc_setting_sensibility, which holds a
 * GeneralItemView, a remark TextView and a check icon placed into the item's ViewStub. setData
 * looks up the CollisionSensitivity whose title matches the item's title and shows that constant's
 * name as the label. The selected row also shows the constant's remark and hides its divider.
 * Clicks follow the same flow as SelectionAdapter: already selected rows are ignored, all other
 * flags are cleared, rows are redrawn, and position + 1 is reported.
 */
package us.tallerio.zus.dcam.ui.setting.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import us.tallerio.itemview.GeneralItemView
import us.tallerio.zus.dcam.ui.setting.data.CollisionSensitivity
import us.tallerio.zus.elm327.R

class SensitivityAdapter(private val dataList: MutableList<ItemData>) : RecyclerView.Adapter<SensitivityAdapter.SensitivityViewHolder>() {
    private var mOnItemClickListener: SensitivityItemClickListener? = null

    /**
     * Only index 0 is removed, so [A, B, C] becomes [B, C]. The click callback then reports row 0
     * (B) as 1, its index before trimming.
     */
    init {
        if (!dataList.isEmpty()) {
            dataList.removeAt(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensitivityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dc_setting_sensibility, parent, false)

        return SensitivityViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SensitivityViewHolder, position: Int) {
        holder.setData(dataList[position].isSelected, dataList[position].title)

        // Listeners capture the bound position and are replaced on every rebind after
        // notifyDataSetChanged.
        holder.itemView.setOnClickListener {
            if (dataList[position].isSelected) {
                return@setOnClickListener
            }

            dataList.forEach {
                it.isSelected = false
            }

            dataList[position].isSelected = true
            notifyDataSetChanged()

            mOnItemClickListener?.onItemClick(position + 1, dataList[position].title)
        }

        // setData has already set the divider by selection state. This then turns it off for the
        // last row. Because setData resets it on each bind, a recycled holder that was last gets
        // its divider back.
        if (position == dataList.size - 1) {
            holder.setDividerEnable(false)
        }
    }

    fun setOnItemClickListener(onItemClickListener: SensitivityItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    class SensitivityViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val generalItemView: GeneralItemView
        private val remarkView: TextView
        private val checkIcon: ImageView

        /**
         * The remark starts hidden and appears only for a selected row in setData.
         */
        init {
            generalItemView = item.findViewById(R.id.generalItemView) as GeneralItemView
            remarkView = item.findViewById(R.id.tvRemark) as TextView
            val stub = generalItemView.findViewById(R.id.widget_stub) as ViewStub

            stub.layoutResource = R.layout.layout_bing_dcam_viewstub
            checkIcon = stub.inflate().findViewById(R.id.iv_arrow) as ImageView

            checkIcon.setImageResource(R.drawable.icon_check_mark)
            checkIcon.visibility = View.GONE

            remarkView.visibility = View.GONE
        }

        fun setData(selected: Boolean, title: String) {
            // The match ignores case. With no match, info is null, so both the label and the
            // remark receive null.
            val info = CollisionSensitivity.values().firstOrNull { it.title.equals(title, true) }

            // The label comes from the enum constant's name, not from the title string held in the
            // list.
            generalItemView.setTitle(info?.name)

            if (selected) {
                generalItemView.setDividerEnable(false)
                checkIcon.visibility = View.VISIBLE
                remarkView.visibility = View.VISIBLE
                remarkView.text = info?.remark
            } else {
                generalItemView.setDividerEnable(true)
                checkIcon.visibility = View.GONE
                remarkView.visibility = View.GONE
            }
        }

        fun setDividerEnable(enable: Boolean) {
            generalItemView.setDividerEnable(enable)
        }
    }

    interface SensitivityItemClickListener {
        fun onItemClick(position: Int, title: String)
    }

    data class ItemData(
            var isSelected: Boolean,
            var title: String
    )
}
