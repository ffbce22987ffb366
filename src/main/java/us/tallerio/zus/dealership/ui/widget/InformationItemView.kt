/*
 * Labelled single-line input row that inflates its own layout and reads title, hint, scan-icon
 * visibility and focusability from XML attributes. Every setter and getter acts on the same inner
 * EditText, looked up by id on each call rather than cached. Callers attach behaviour after
 * construction: a click callback held in a field, a scan-icon callback, a focus-gain callback, and
 * a validator whose result toggles the tip line. When focusable is false the field shows no
 * cursor, so the row works as a tap target that forwards clicks to the stored callback.
 */
package us.tallerio.zus.dealership.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources.Styleable
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class InformationItemView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.information_item_view, this, true)

        setBackgroundResource(R.color.bg_withdrawal_item)

        // Index arguments are positions in the Styleable.InformationItemView array: 3 is title, 0
        // hint, 2 showScan (default false), 1 focusable (default true); they must match that
        // array's order.
        val a = context.obtainStyledAttributes(attrs, Styleable.InformationItemView)
        val title = a.getString(3)
        val hint = a.getString(0)
        val showScan = a.getBoolean(2, false)
        val focusable = a.getBoolean(1, true)
        a.recycle()

        findViewById<TextView>(ViewIds.tvTitle).text = title

        if (showScan) {
            findViewById<ImageView>(ViewIds.ivScan).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.ivScan).visibility = View.GONE
        }

        findViewById<EditText>(ViewIds.etContent).apply {
            isFocusable = focusable
            isCursorVisible = focusable
            this.hint = hint

            // The lambda reads clickListener at click time, so a listener set later through
            // addOnClickListener still takes effect.
            this.setOnClickListener {
                clickListener?.invoke()
            }
        }

        findViewById<TextView>(ViewIds.tvTip).text = ResourceUtils.getString(R.string.invalid_with_star)

    }

    private var clickListener: (() -> Unit)? = null

    fun setInputType(type: Int) {
        findViewById<EditText>(ViewIds.etContent).inputType = type
    }

    private var contentValidator: ((String) -> Boolean)? = null
    /**
     * Each call adds one more TextWatcher and earlier ones stay attached; after every edit the tip
     * is hidden when the validator returns true and shown when it returns false.
     */
    fun addContentIsValidWatcher(watcher: (String) -> Boolean) {
        contentValidator = watcher
        findViewById<EditText>(ViewIds.etContent)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateTipVisibility(watcher.invoke(s.toString()))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    return
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    return
                }
            })
    }

    fun addOnClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }

    fun addOnScanListener(scanListener: () -> Unit) {
        findViewById<ImageView>(ViewIds.ivScan)
            .setOnClickListener { scanListener() }
    }


    private fun updateTipVisibility(contentIsValid: Boolean) {
        if (contentIsValid) {
            findViewById<TextView>(ViewIds.tvTip).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.tvTip).visibility = View.VISIBLE
        }

    }

    /**
     * Null or empty results are ignored; otherwise the text is replaced, the caret moved to its
     * end and the field focused.
     */
    fun setScanResult(result: String?) {
        if (!TextUtils.isEmpty(result)) {
            findViewById<EditText>(ViewIds.etContent).setText(result)
            findViewById<EditText>(ViewIds.etContent).setSelection(result!!.length)

            findViewById<EditText>(ViewIds.etContent).requestFocus()
        }
    }

    /**
     * Null leaves the field untouched; an empty string clears it, and the selection is moved only
     * for non-empty text.
     */
    fun setText(text: CharSequence?) {
        if (text != null) {
            findViewById<EditText>(ViewIds.etContent).setText(text)

            if (text.isNotEmpty()) {
                findViewById<EditText>(ViewIds.etContent).setSelection(text.length)
            }
        }
    }

    val text: String
        get() = findViewById<EditText>(ViewIds.etContent).text.toString()


    fun setImeOptions(ime: Int) {
        findViewById<EditText>(ViewIds.etContent).imeOptions = ime
    }

    /**
     * Replaces any earlier focus listener and fires only when focus is gained; returns this so
     * calls can be chained.
     */
    fun setObtainFocusChangeListener(listener: () -> Unit): InformationItemView {

        findViewById<EditText>(ViewIds.etContent)
            .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener()
                }
            }

        return this
    }
}
