/*
 * Shows an operation card's title, subtitle and image, and opens its click URL in a web view
 * titled with the card title.
 */
package us.tallerio.zus.timeline.ui.widget

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.tl_widget_operation.view.*
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.elm327.R
import us.tallerio.zus.share.ui.CallWebViewActivity
import us.tallerio.zus.timeline.data.card.OperationCard

class TLOperationView : TimelineBaseView<OperationCard> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the click listener is installed once on every
     * construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnClickListener {
            // Data can still be unset before the first bind; the null check makes such a click do
            // nothing.
            data?.also {
                CallWebViewActivity.start(context, it.operationTitle, it.operationUrl) }
        }
    }

    override fun getLayoutId(): Int = R.layout.tl_widget_operation
    override fun renderContent() {
        tvTitle.text = data.operationTitle
        tvSubtitle.text = data.operationSubtitle

        ZusImageLoader.display(context, data.imageUrl, ivOperation)
    }
}
