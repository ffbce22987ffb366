/*
 * A RecyclerView view holder that inflates the MAC info row without attaching it to the parent.
 * bindData writes the given MAC address string into the row's value text view.
 */
package us.tallerio.zus.cam.ota.widget.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.elm327.R

class FooterVH(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mac_info, parent, false)) {

    fun bindData(macAddressValue: String) {
        (itemView.findViewById(AppResources.id.tvMacAddressValue) as TextView).text = macAddressValue
    }
}
