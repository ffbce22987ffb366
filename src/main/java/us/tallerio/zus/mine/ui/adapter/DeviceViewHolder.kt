/*
 * Fills one device row: bindDeviceData matches the record's type code against each known mining
 * device type in turn and takes that type's icon and display string. It passes both to showDevice,
 * which writes them into the row's image and text views. Every match ends in the same showDevice
 * call, so the only per-type difference is the icon and the string.
 */
package us.tallerio.zus.mine.ui.adapter

import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.mine.data.MiningDeviceType
import us.tallerio.zus.mine.data.model.MiningDeviceInfo

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bind data
     * @param data
     */
    fun bindDeviceData(data: MiningDeviceInfo) {
        // Declared without values so that each branch assigns them exactly once. If a type code
        // matches no branch, showDevice is not called and the views keep their old content, which
        // on a recycled row means the previous device's icon and text.
        val iconId: Int
        val description: String
        data.let {
            // Compares the raw type field with each MiningDeviceType code in order, and the first
            // equal code wins.
            if (data.type == MiningDeviceType.ZUS.type) {
                iconId = MiningDeviceType.ZUS.icon
                description = DeviceType.ZUS.getDisplayString()
                showDevice(iconId, description)
            } else if (data.type == MiningDeviceType.TPMS.type) {
                iconId = MiningDeviceType.TPMS.icon
                description = DeviceType.TPMS.getDisplayString()
                showDevice(iconId, description)
            } else if (data.type == MiningDeviceType.ZUSTPMS.type) {
                iconId = MiningDeviceType.ZUSTPMS.icon
                description = DeviceType.ZUSTPMS.getDisplayString()
                showDevice(iconId, description)
            } else if (data.type == MiningDeviceType.OBD.type) {
                iconId = MiningDeviceType.OBD.icon
                description = DeviceType.OBD.getDisplayString()
                showDevice(iconId, description)
            } else if (data.type == MiningDeviceType.LCC.type) {
                iconId = MiningDeviceType.LCC.icon
                description = DeviceType.LCC.getDisplayString()
                showDevice(iconId, description)
            } else if (data.type == MiningDeviceType.OBDPRO.type) {
                iconId = MiningDeviceType.OBDPRO.icon
                description = DeviceType.OBDPRO.getDisplayString()
                showDevice(iconId, description)
            }
        }
    }

    /**
     * Looks both views up by id on every bind instead of caching them in the holder.
     */
    private fun showDevice(@DrawableRes iconId: Int, description: String) {
        itemView.findViewById<ImageView>(AppResources.ViewIds.ivDevice).setImageResource(iconId)
        itemView.findViewById<TextView>(AppResources.ViewIds.tvDescription).text = description
    }
}
