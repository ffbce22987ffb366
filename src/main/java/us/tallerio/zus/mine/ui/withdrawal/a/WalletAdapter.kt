/*
 * Lists a fixed set of wallets in a RecyclerView, each row showing name, shortened address, a
 * check mark when isChecked is set and an optional icon. Clicks go from the row view to its
 * holder, which reports the position it was last bound to, and on through the adapter's
 * itemClickCallBack.
 */
package us.tallerio.zus.mine.ui.withdrawal.a

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.WalletBO

class WalletAdapter(private val walletBOList: List<WalletBO>,
                    private val drawableRes: Int)
    : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {

    var itemClickCallBack: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_wallet_address, parent, false)
        return WalletViewHolder(itemView, drawableRes).apply {
            // The lambda reads the adapter's callback at click time, so a callback assigned after
            // holders are created still receives clicks.
            itemClickCallBack = { this@WalletAdapter.itemClickCallBack?.invoke(it) }
        }
    }

    override fun getItemCount() = walletBOList.size

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bindData(walletBOList[position], position)
    }

    class WalletViewHolder(itemView: View, private val drawableRes: Int) : RecyclerView.ViewHolder(itemView) {

        // receives the adapter position of the clicked item
        var itemClickCallBack: ((Int) -> Unit)? = null
        /**
         * Null until the first bindData, so a click on a row that was never bound is ignored.
         */
        private var position: Int? = null

        init {
            itemView.setOnClickListener {
                val pos = position
                if (pos != null) {
                    itemClickCallBack?.invoke(pos)
                }
            }
        }

        fun bindData(walletBO: WalletBO, position: Int) {
            this.position = position
            itemView.findViewById<TextView>(AppResources.ViewIds.tvWalletName).text = walletBO.name
            itemView.findViewById<TextView>(AppResources.ViewIds.tvWalletAddress).text = walletBO.addressWithEllipsis
            // Both branches set visibility because a recycled row keeps the state of the wallet it
            // showed before.
            if (walletBO.isChecked) {
                itemView.findViewById<ImageView>(AppResources.ViewIds.ivCheckMark).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(AppResources.ViewIds.ivCheckMark).visibility = View.GONE
            }
            // Zero means no icon, and the layout's own image is left in place.
            if (drawableRes != 0) {
                itemView.findViewById<ImageView>(AppResources.ViewIds.ivIcon).setImageResource(drawableRes)
            }
        }

    }
}
