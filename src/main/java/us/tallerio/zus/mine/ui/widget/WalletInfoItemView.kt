/*
 * A titled row view that can add a bottom divider line and hide its trailing arrow icon, both set
 * from XML attributes read once in the init block. The init block reads the attributes, inflates
 * the row layout and only then adds the divider, since addDivider finds the divider by its child
 * index. Two setters change the information text and how many lines it may wrap to.
 */
package us.tallerio.zus.mine.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources.Styleable
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.DisplayUtils

class WalletInfoItemView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Set only when addDivider runs; stays null for rows built without a divider.
    private var dividerView: View? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.WalletInfoItemView)
        // The attribute at index 1 controls the divider and index 0 controls the arrow, both
        // defaulting to true.
        val hasArrow = typedArray.getBoolean(1, true)
        val enableClick = typedArray.getBoolean(0, true)
        val leftMargin = typedArray.getDimension(2, 0f)
        val title = typedArray.getString(4)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(R.layout.item_view_wallet_information, this, true)

        if (hasArrow) {
            // A margin of 0 counts as unset and becomes 16dp; a value of, say, 12.7 pixels is
            // truncated to 12.
            addDivider(if (leftMargin == 0f) DisplayUtils.dp2px(16f) else leftMargin.toInt())
        }

        if (!enableClick) {
            findViewById<ImageView>(ViewIds.ivArrow).visibility = View.GONE
        }

        findViewById<TextView>(ViewIds.tvTitle).text = title
    }

    fun setInformationText(text: String) {
        findViewById<TextView>(ViewIds.tvInformation).text = text
    }

    fun setMaxLines(maxLines: Int) {
        // Values below 1 are ignored.
        if (maxLines < 1) {
            return
        }

        // A value of exactly 1 leaves the line setting from the inflated layout unchanged.
        if (maxLines > 1) {
            findViewById<TextView>(ViewIds.tvInformation).isSingleLine = false
            findViewById<TextView>(ViewIds.tvInformation).maxLines = maxLines
        }
    }

    private fun addDivider(leftMargin: Int) {
        // With no attachToRoot flag, the divider is attached to this view as a later child.
        LayoutInflater.from(context).inflate(R.layout.item_divider, this)
        // The divider is added right after the inflated item layout
        dividerView = getChildAt(1)
        // The cast fails if child 1 is not a FrameLayout child.
        val params = dividerView?.layoutParams as LayoutParams
        params.leftMargin = leftMargin
        // Gravity BOTTOM pins the divider to the lower edge on top of the row content, and
        // reassigning the params requests a new layout.
        params.gravity = Gravity.BOTTOM
        dividerView?.layoutParams = params
    }

}
