package us.tallerio.zus.timeline.ui.widget

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.tl_widget_mining_rewards.view.*
import us.tallerio.zus.elm327.R
import us.tallerio.zus.timeline.data.card.MiningRewardListCard

/**
 * The timeline's card of a day's rewards: one TLWidgetRewardView row per reward.
 */
class TLMiningRewardListView : TimelineBaseView<MiningRewardListCard> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.tl_widget_mining_rewards

    override fun renderContent() {
        // Rows are rebuilt on every bind, as a recycled card may hold another day's rewards.
        llRewards.removeAllViews()
        for (reward in data.rewards) {
            llRewards.addView(TLWidgetRewardView(context).apply { updateRewardDO(reward) })
        }
    }
}
