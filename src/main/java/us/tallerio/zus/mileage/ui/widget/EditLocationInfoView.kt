/*
 * A custom FrameLayout that inflates its own layout and reads and writes the text of the inner
 * location TextView. Non-empty text is shown with no background. Null or empty text clears the
 * view and shows the bg_edit drawable instead.
 */
package us.tallerio.zus.mileage.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.elm327.R

class EditLocationInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing true for attachToRoot adds the inflated views as children of this view, so the
        // later findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.edit_location_info_view, this, true)
    }

    fun getText(): CharSequence {
        // The !! throws if the inflated layout has no view with the tvLocationInfo id.
        return findViewById<TextView>(ViewIds.tvLocationInfo)!!.text
    }

    fun setText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(ViewIds.tvLocationInfo)!!.text = text
            findViewById<TextView>(ViewIds.tvLocationInfo)!!.background = null
        } else {
            findViewById<TextView>(ViewIds.tvLocationInfo)!!.text = ""
            findViewById<TextView>(ViewIds.tvLocationInfo)!!.background = ContextCompat.getDrawable(context, R.drawable.bg_edit)
        }
    }
}
