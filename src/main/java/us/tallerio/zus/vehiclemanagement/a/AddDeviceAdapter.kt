/*
 * Shows bindable devices as rows with an icon and a name, and hands a tapped row's item to an
 * optional callback. The list stays null until setData supplies one and triggers a full redraw.
 */
package us.tallerio.zus.vehiclemanagement.a

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R

class AddDeviceAdapter : RecyclerView.Adapter<AddDeviceAdapter.AddDeviceViewHolder>() {

    /**
     * Null until setData is called. getItemCount reports 0 then, so no row is bound and the !!
     * reads in onBindViewHolder are reached only after setData.
     */
    private var bindItemList: List<BindItem>? = null

    var bindItemClickListener: ((BindItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_device, parent, false)
        return AddDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddDeviceViewHolder, position: Int) {
        holder.bindData(this.bindItemList!![position])

        // A tap passes the item at this row's position to bindItemClickListener. With no listener
        // set, the tap is ignored.
        holder.itemView.setOnClickListener({
            bindItemClickListener?.invoke(this.bindItemList!![position])
        })
    }

    override fun getItemCount(): Int = bindItemList?.size ?: 0

    fun setData(bindItemList: List<BindItem>) {
        this.bindItemList = bindItemList
        notifyDataSetChanged()
    }

    class AddDeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindData(bindItem: BindItem) {
            itemView.findViewById<ImageView>(AppResources.ViewIds.ivDeviceIcon).setImageResource(bindItem.deviceIconRes)
            itemView.findViewById<TextView>(AppResources.ViewIds.tvDeviceName).text = bindItem.deviceName
        }
    }
}
