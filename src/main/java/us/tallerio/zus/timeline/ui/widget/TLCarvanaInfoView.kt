/*
 * Renders a vehicle value card. The price is styled green into the shared text builder, the
 * subtitle is shown as is, and a click opens the vehicle value screen with the card's record.
 */
package us.tallerio.zus.timeline.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import us.tallerio.zus.elm327.R
import us.tallerio.zus.timeline.data.card.CarvanaCard
import us.tallerio.zus.timeline.text.SpanFormatter
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.vehiclemanagement.VehicleValueActivity

class TLCarvanaInfoView : TimelineBaseView<CarvanaCard> {
    private var valueView: TextView? = null
    private var subtitleView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun renderContent() {
        // The views are looked up on the first render and kept for later renders.
        valueView = valueView ?: findViewById(R.id.tvVehicleValue)
        subtitleView = subtitleView ?: findViewById(R.id.tvSubTitle)

        // The builder is reused across renders, so clearing it stops the new value from being
        // appended to the previous one.
        textBuilder.clear()

        val vehicleValue = data.vehicleValue
        SpanFormatter.setValueStyle(vehicleValue, ResourceUtils.getColor(R.color.tl_color_green), 28, textBuilder)
        valueView?.text = textBuilder
        subtitleView?.text = data.subtitle

        // The listener is replaced on each render; the lambda reads data when clicked, so it uses
        // the card bound at that moment.
        setOnClickListener(View.OnClickListener { VehicleValueActivity.VehicleValueLauncher.start(data.carvanaInfoDO) })
    }

    override fun getLayoutId(): Int = R.layout.tl_widget_carvana_info

}
