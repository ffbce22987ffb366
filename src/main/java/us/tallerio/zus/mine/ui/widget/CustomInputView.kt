/*
 * Labelled text field whose title, hint, scan icon, editability, side padding and tip colours come
 * from XML attributes. Below the field it shows a tip coloured by a caller-supplied validation
 * result. inputTextChangedWatcher stores a validator and reruns it after every edit.
 * verifyInputIsValid runs that same validator on demand and updates the tip. Clicks on the scan
 * icon go to the lambda last given to setScanClickListener and do nothing before one is set.
 */
package us.tallerio.zus.mine.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_input_view.view.*
import us.tallerio.zus.AppResources.Styleable
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.ValidationResult
import us.tallerio.zus.util.ResourceUtils

class CustomInputView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so verifyInputIsValid can rerun the check; it stays null until inputTextChangedWatcher
     * is called.
     */
    private var validator: (() -> ValidationResult)? = null

    private var mScanner: (() -> Unit)? = null
    private val normalColor = ResourceUtils.getColor(R.color.button_normal)
    private val errorColor = ResourceUtils.getColor(R.color.obd_pro_color_red)

    /**
     * Set in init from the attributes, falling back to normalColor and errorColor when an
     * attribute is absent.
     */
    private var validColor: Int? = null
    private var invalidColor: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_input_view, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, Styleable.CustomInputView)
        val title = typedArray.getString(R.styleable.CustomInputView_title)
        val hint = typedArray.getString(R.styleable.CustomInputView_hint)
        // The scan icon shows and the field is editable unless the attribute sets them to false.
        val showScan = typedArray.getBoolean(R.styleable.CustomInputView_showScan, true)
        val editable = typedArray.getBoolean(R.styleable.CustomInputView_editable, true)
        // Used as the left and right padding of both the title row and the content row; the toInt
        // calls truncate, so 15.7px becomes 15.
        val returnMarginStart = typedArray.getDimension(R.styleable.CustomInputView_margin_start, 0f)
        val returnMarginEnd = typedArray.getDimension(R.styleable.CustomInputView_margin_end, 0f)

        validColor = typedArray.getColor(R.styleable.CustomInputView_valid_color, normalColor)
        invalidColor = typedArray.getColor(R.styleable.CustomInputView_invalid_color, errorColor)

        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }

        if (!TextUtils.isEmpty(hint)) {
            etContent.hint = hint
        }

        if (!showScan) {
            ivScan.visibility = View.GONE
        }

        etContent.isEnabled = editable

        rlTitleRoot.setPadding(returnMarginStart.toInt(), 0, returnMarginEnd.toInt(), 0)
        llContentRoot.setPadding(returnMarginStart.toInt(), 0, returnMarginEnd.toInt(), 0)

        typedArray?.recycle()

        ivScan.setOnClickListener {
            mScanner?.invoke()
        }
    }

    /**
     * Each call adds another TextWatcher. After two calls both blocks run after every edit, while
     * validator keeps only the last block.
     */
    fun inputTextChangedWatcher(block: () -> ValidationResult) {
        validator = block
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateState(block())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    fun setScanClickListener(scanner: () -> Unit) {
        mScanner = scanner
    }

    fun getText(): String {
        // Leading and trailing spaces are dropped, so validators see "ab" for "  ab ".
        return etContent.text.toString().trim()
    }

    fun verifyInputIsValid(): ValidationResult {
        // With no validator registered, input counts as Valid and the tip is set with that
        // result's message.
        val result = validator?.invoke() ?: ValidationResult.Valid()

        updateState(result)

        return result
    }

    private fun updateState(result: ValidationResult) {
        when (result) {
            is ValidationResult.Valid -> setValidState(result.message)
            is ValidationResult.Invalid -> setInvalidState(result.message)
        }
    }

    private fun setValidState(message: String?) {
        tvTip.setTextColor(validColor ?: normalColor)
        // A null message clears the tip text.
        tvTip.text = message
    }

    private fun setInvalidState(message: String?) {
        tvTip.setTextColor(invalidColor ?: errorColor)
        tvTip.text = message
    }

    fun setText(content: String?) {
        etContent.setText(content)
        // Moves the cursor to the end of the new text; null content clears the field and puts the
        // cursor at 0.
        etContent.setSelection(content?.length ?: 0)
    }
}
