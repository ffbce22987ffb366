/*
 * Compound view that inflates its layout into itself when it is constructed, so the avatar and
 * text children exist before any data is set. setAccountInfo then fills the view from one
 * MiningBalanceBO. It loads the avatar URL through the image loader using the context passed in by
 * the caller. It copies the currency type, currency name and balance text straight into their
 * labels.
 */
package us.tallerio.zus.mine.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.account_info_view.view.*
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.MiningBalanceBO

class AccountInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.account_info_view, this, true)
    }

    fun setAccountInfo(context: Context, miningBalanceBO: MiningBalanceBO) {
        ZusImageLoader.display(context, miningBalanceBO.avatarUrl, ivWallet)
        tvCurrencyType.text = miningBalanceBO.currencyType
        tvCurrencyName.text = miningBalanceBO.currencyName
        tvBalance.text = miningBalanceBO.balanceWithStyle
    }
}
