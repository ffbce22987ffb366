/*
 * Displays a tips card with the type's picture and the card's formatted title and body, and on
 * click hands the context to the card's own action.
 */
package us.tallerio.zus.timeline.ui.widget

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.tl_widget_tips.view.*
import us.tallerio.zus.elm327.R
import us.tallerio.zus.timeline.data.card.TipsCard

class TLTipsView : TimelineBaseView<TipsCard> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun getLayoutId(): Int = R.layout.tl_widget_tips

    override fun renderContent() {
        imgTips.setImageResource(data.type.pic)
        tvTipsTitle.text = data.formatTipsTitle()
        tvTips.text = data.formatTips()

        // The listener is set on each render, so a click runs the action of the card currently
        // bound.
        setOnClickListener{ data.doExecute(context) }
    }
}
