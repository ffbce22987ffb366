/*
 * An amount entry field for withdrawals that checks each edit against an amount validator and
 * shows a colored tip below the field. setAmountInfo loads the wallet balance as the upper bound
 * and picks the validator by currency. For CAR the field stays editable and an "all" action fills
 * in the balance; any other currency locks the field to the full balance. watchAmountIsValid
 * attaches a text listener that runs the current validator, reports validity to the caller and
 * then updates the tip. Until setAmountInfo has set a validator, the listener does nothing.
 */
package us.tallerio.zus.mine.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.AmountCheck
import us.tallerio.zus.mine.ui.withdrawal.b.AmountValidator
import us.tallerio.zus.mine.ui.withdrawal.b.PositiveAmountValidator
import us.tallerio.zus.mine.ui.withdrawal.b.StrictAmountValidator
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalWallets
import us.tallerio.zus.util.ResourceUtils

class WithdrawalAmountView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.withdrawal_amount_view, this, true)
    }

    /**
     * Null until setAmountInfo runs, so edits made before then are not checked.
     */
    private var mCurrencyCheckStrategy: AmountValidator? = null

    /**
     * Each call adds one more listener; nothing here removes them.
     */
    fun watchAmountIsValid(amountWatcher: (Boolean) -> Unit) {
        findViewById<EditText>(ViewIds.etWithdrawalAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mCurrencyCheckStrategy?.let {
                    // The validator gets the raw text, the fixed limit of 1000 and the balance
                    // loaded by setAmountInfo.
                    val amountState = it.getWithdrawalAmountState(s, amountLimit, mWithdrawalMaxAmount)
                    // The caller is told the result before the tip text changes.
                    amountWatcher.invoke(amountState is AmountCheck.Valid)
                    applyAmountState(amountState)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private val amountLimit = BigDecimal(1000)
    /**
     * Stays zero until setAmountInfo supplies the balance.
     */
    private var mWithdrawalMaxAmount = BigDecimal(0)

    /**
     * Leading and trailing whitespace is removed before the text is returned.
     */
    fun getText(): String = findViewById<EditText>(ViewIds.etWithdrawalAmount).text.toString().trim()

    fun setAmountInfo(withdrawalInfoBO: WithdrawalWallets, currencyType: CurrencyType) {
        // With no walletAmountInfo, nothing is changed.
        withdrawalInfoBO.walletAmountInfo?.let {
            setAvailableBalanceValueTip(BigDecimal(it.balance.toString()).toString())
            setBiggestAmount(BigDecimal(it.balance.toString()))
            findViewById<TextView>(ViewIds.tvUnit).text = currencyType.name
            when (currencyType) {
                CurrencyType.CAR -> {
                    mCurrencyCheckStrategy = StrictAmountValidator()
                    setAllClickAction(BigDecimal(it.balance.toString()).toString())
                    findViewById<TextView>(ViewIds.tvWithdrawalNumber).text = ResourceUtils.getString(R.string.withdrawal_car_currency_tip)
                }
                else -> {
                    mCurrencyCheckStrategy = PositiveAmountValidator()
                    // The validator is assigned before setText, so the text change this triggers
                    // is already checked by the new validator once a watcher is attached.
                    findViewById<EditText>(ViewIds.etWithdrawalAmount).isEnabled = false
                    // The field is filled with the full balance and cannot be edited.
                    findViewById<EditText>(ViewIds.etWithdrawalAmount).setText(String.format("%s", it.balance))
                    findViewById<TextView>(ViewIds.tvWithdrawalNumber).text = ResourceUtils.getString(R.string.withdrawal_other_currency_tip)
                }
            }
        }
    }

    private fun setAvailableBalanceValueTip(balanceStr: String) {
        showValidAmountTip(balanceStr)
    }

    private fun setAllClickAction(balanceStr: String) {
        // Use only the whole-number part when it is at least 1
        val value = if (balanceStr.contains(".")) {
            val list = balanceStr.split(".")
            if (TextUtils.isDigitsOnly(list[0])) {
                if (list[0].toLong() > 0) {
                    list[0]
                } else {
                    balanceStr
                }
            } else {
                balanceStr
            }
        } else {
            balanceStr
        }

        // The value is fixed when setAmountInfo runs; later balance changes need another
        // setAmountInfo call.
        findViewById<TextView>(ViewIds.tvWithdrawalAll).setOnClickListener {
            findViewById<EditText>(ViewIds.etWithdrawalAmount).setText(value)
            // Moves the cursor to the end of the inserted amount.
            findViewById<EditText>(ViewIds.etWithdrawalAmount).setSelection(findViewById<EditText>(ViewIds.etWithdrawalAmount).text.length)
        }
    }

    private fun setBiggestAmount(biggestAmountBigDecimal: BigDecimal) {
        this.mWithdrawalMaxAmount = biggestAmountBigDecimal
    }

    private fun applyAmountState(amountState: AmountCheck) {
        when (amountState) {
            is AmountCheck.Valid -> showValidAmountTip(mWithdrawalMaxAmount.toString())
            is AmountCheck.TooSmall -> showTipText(amountState.message)
            is AmountCheck.TooBig -> showBigInvalidAmountTip()
            is AmountCheck.Illegal -> showBigIllegalAmountTip()
        }
    }

    private fun showBigIllegalAmountTip() {
        // Every error state uses the red color; only the valid tip is gray.
        findViewById<TextView>(ViewIds.tvWithdrawalTip).setTextColor(ResourceUtils.getColor(R.color.obd_pro_color_red))
        findViewById<TextView>(ViewIds.tvWithdrawalTip).text = ResourceUtils.getString(R.string.withdrawal_big_illegal_amount_tip)
    }

    private fun showValidAmountTip(s: String) {
        findViewById<TextView>(ViewIds.tvWithdrawalTip).setTextColor(ResourceUtils.getColor(R.color.tl_color_gray))
        // The given value is filled into the tip through the string resource.
        findViewById<TextView>(ViewIds.tvWithdrawalTip).text = java.lang.String.format(ResourceUtils.getString(R.string.withdrawal_valid_amount_tip, s))
    }

    private fun showBigInvalidAmountTip() {
        findViewById<TextView>(ViewIds.tvWithdrawalTip).setTextColor(ResourceUtils.getColor(R.color.obd_pro_color_red))
        findViewById<TextView>(ViewIds.tvWithdrawalTip).text = ResourceUtils.getString(R.string.withdrawal_big_invalid_amount_tip)
    }

    private fun showTipText(s: String) {
        findViewById<TextView>(ViewIds.tvWithdrawalTip).setTextColor(ResourceUtils.getColor(R.color.obd_pro_color_red))
        findViewById<TextView>(ViewIds.tvWithdrawalTip).text = s
    }

}
