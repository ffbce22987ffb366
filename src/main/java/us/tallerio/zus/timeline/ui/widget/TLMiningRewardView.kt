package us.tallerio.zus.timeline.ui.widget

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.tl_widget_mining.view.*
import us.tallerio.zus.elm327.R
import us.tallerio.zus.timeline.data.card.MiningRewardCard

/**
 * The timeline's card of a day's mining: the amount mined with its coin, and how it compares with
 * the day before.
 */
class TLMiningRewardView : TimelineBaseView<MiningRewardCard> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.tl_widget_mining

    override fun renderContent() {
        tvMiningAmount.text = "${data.getAmount()} ${data.label}"
        tvMiningPercent.text = data.getPercent()
    }
}
