/*
 * A labelled value cell that inflates its layout into itself as a vertical LinearLayout and reads
 * a title and a value from XML attributes. It shows "--" when no value is given. Callers later
 * replace the value text or tint it through the two setters, which look up the same value TextView
 * on each call.
 */
package us.tallerio.zus.dashboard.pro.widget

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.elm327.R

class EzzySaverItemView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ezzy_saver_item_view, this, true)

        // Indexes 0 and 1 follow the attribute order in the styleable array, and the array is
        // recycled as soon as both strings are read.
        val a = context.obtainStyledAttributes(attrs, AppResources.Styleable.EzzySaverItemView)
        val title = a.getString(0)
        val value = a.getString(1)
        a.recycle()

        findViewById<TextView>(AppResources.Id.tvTitle).text = title
        // getString gives null for a missing attribute, so isNullOrEmpty sends both an absent and
        // an empty value to the "--" placeholder.
        if (value.isNullOrEmpty())
            findViewById<TextView>(AppResources.Id.tvValue).text = "--"
        else
            findViewById<TextView>(AppResources.Id.tvValue).text = value
    }


    fun setValueTextColor(@ColorRes color: Int) {
        findViewById<TextView>(AppResources.Id.tvValue).setTextColor(ContextCompat.getColor(context, color))
    }

    fun setValueText(charSequence: CharSequence) {
        findViewById<TextView>(AppResources.Id.tvValue).text = charSequence
    }

}
