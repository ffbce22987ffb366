/*
 * Shows a wallet icon next to a wallet's name and shortened address, taken from a WalletBO. The
 * constructor chain always goes through the three-argument constructor, which inflates the layout
 * before any setter can find its views.
 */
package us.tallerio.zus.mine.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.util.ResourceUtils

class WalletInfoView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.wallet_info_view, this, true)
    }

    /**
     * The icon is set even when no wallet is given. A null wallet clears the name and shows a
     * prompt string in the address field, so the view can be reset by passing null.
     */
    fun setWalletInfo(walletBO: WalletBO?, @DrawableRes drawableRes: Int) {
        findViewById<ImageView>(ViewIds.ivWallet).setImageResource(drawableRes)
        if (walletBO == null) {
            findViewById<TextView>(ViewIds.tvWalletName).text = ""
            findViewById<TextView>(ViewIds.tvWalletAddress).text = ResourceUtils.getString(R.string.choose_your_address)
        } else {
            findViewById<TextView>(ViewIds.tvWalletName).text = walletBO.name
            findViewById<TextView>(ViewIds.tvWalletAddress).text = walletBO.addressWithEllipsis
        }
    }

}
