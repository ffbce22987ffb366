/*
 * Shows a mixed list for choosing which vehicles take part in mining: header rows, vehicle rows
 * with a checkbox, and device rows. getItemViewType picks the row kind from each item's runtime
 * class, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item back
 * to fill it. Vehicle names and avatars are looked up in the VehicleManager by vehicleId at bind
 * time, not stored in the list. Tapping a vehicle row flips the enabled flag on the VehiclePower
 * held in the caller's list and then tells the AdapterItemClickListener, so the caller reads the
 * new choices from that same list.
 */
package us.tallerio.zus.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.MiningDeviceInfo
import us.tallerio.zus.mine.data.model.VehiclePower
import us.tallerio.zus.mine.ui.widget.MiningHeadView
import us.tallerio.zus.util.ResourceUtils

class MiningSelectionAdapter(val mContext: Context, val mVehicleManager: VehicleManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list mixes types. A String becomes a header, a VehiclePower becomes a
     * vehicle row, and anything else is cast to MiningDeviceInfo.
     */
    private var dataList: ArrayList<Any>? = null
    /**
     * Optional; only vehicle-row taps call it.
     */
    private var itemClickListener: AdapterItemClickListener? = null

    fun setData(dataList: ArrayList<Any>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_TYPE_VEHICLE -> {
                val itemView = LayoutInflater .from(parent.context) .inflate(R.layout.item_mining_vehicle, parent, false)
                return VehicleViewHolder(itemView)
            }
            ITEM_TYPE_HEADER -> {
                // Every header row shows the same mining_choose_vehicle text; the String in the
                // list only selects the row type and its content is never displayed.
                val headView = MiningHeadView.get(parent.context).setText(ResourceUtils.getString(R.string.mining_choose_vehicle))
                return EmptyViewHolder(headView.getView())
            }
            else -> {
                val itemView = LayoutInflater .from(parent.context) .inflate(R.layout.item_mining_device, parent, false)
                return DeviceViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VehicleViewHolder) {
            // This cast holds because getItemViewType chose ITEM_TYPE_VEHICLE for this same
            // position.
            val vehiclePower = dataList!!.get(position) as VehiclePower
            val vehicleBO = mVehicleManager.getVehicle(vehiclePower.vehicleId)
            // A vehicleId the manager does not know gives a null name and avatar, which are passed
            // on to the holder unchanged.
            holder.bindVehicleData(mContext, vehicleBO?.name, vehicleBO?.avatar, vehiclePower.enabled)
            // The listener is replaced on every bind so a recycled row acts on the item now at its
            // position.
            holder.itemView.setOnClickListener({ view -> onVehicleClick(vehiclePower, view) })
        } else if (holder is DeviceViewHolder) {
            val deviceInfo = dataList!!.get(position) as MiningDeviceInfo
            // Header rows fall through both branches and get nothing bound.
            holder.bindDeviceData(deviceInfo)
        }
    }

    // Stores the toggled state, notifies the listener, then flips the checkbox
    private fun onVehicleClick(vehiclePower: VehiclePower, view: View) {
        val checkbox = view.findViewById<AppCompatCheckBox>(ViewIds.checkbox)
        // The flag becomes the opposite of the box as it looks before the tap, e.g. an unchecked
        // box stores true, so flag and box agree once the box is flipped below.
        vehiclePower.enabled = !checkbox.isChecked
        if (itemClickListener != null) {
            // The listener already sees the new enabled value, though the checkbox has not flipped
            // yet.
            itemClickListener!!.onItemClick()
        }
        val box = view.findViewById<AppCompatCheckBox>(ViewIds.checkbox)
        view.findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = !box.isChecked
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList!!.get(position)
        if (data is String) {
            return ITEM_TYPE_HEADER
        }
        // The list may therefore hold only String, VehiclePower and MiningDeviceInfo items.
        return if (data is VehiclePower) ITEM_TYPE_VEHICLE else ITEM_TYPE_DEVICE
    }

    fun setOnItemClickListener(onItemClickListener: AdapterItemClickListener) {
        itemClickListener = onItemClickListener
    }

    interface AdapterItemClickListener {
        fun onItemClick()
    }

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder, where any value other
     * than vehicle or header builds a device row.
     */
    companion object {
        const val ITEM_TYPE_VEHICLE = 0
        const val ITEM_TYPE_DEVICE = 1
        const val ITEM_TYPE_HEADER = 2
    }
}
