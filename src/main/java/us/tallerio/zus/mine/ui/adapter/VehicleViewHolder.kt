/*
 * Binds one vehicle row: it loads the avatar into the rounded image, shows the name and sets the
 * checkbox from the enabled flag.
 */
package us.tallerio.zus.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import us.tallerio.zus.AppResources
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.elm327.R

class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindVehicleData(context: Context, name: String?, avatar: String?, vehicleEnable: Boolean) {
        // icon_car_default is handed to the loader as the fallback image for this avatar.
        ZusImageLoader.display(context, avatar, R.drawable.icon_car_default, itemView.findViewById<RoundedImageView>(AppResources.ViewIds.ivVehicleAvatar))
        // A null name writes empty text, so a recycled row never keeps the previous vehicle's
        // name.
        itemView.findViewById<TextView>(AppResources.ViewIds.tvVehicleName).text = name ?: ""
        itemView.findViewById<AppCompatCheckBox>(AppResources.ViewIds.checkbox).isChecked = vehicleEnable
    }
}
