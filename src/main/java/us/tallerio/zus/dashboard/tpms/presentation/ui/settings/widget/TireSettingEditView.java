/*
 * A numeric pressure entry field that holds a float value, a min/max range and a unit, and checks
 * the value against that range. Callers load it through initValue or changeValue. A text watcher
 * then trims typed input to the unit's decimal places and, in most cases, parses the text back
 * into the value. The watcher also runs updateValidation, which shows or clears the range error
 * and passes the value to the registered ValueCallback2. The connection callbacks only enable or
 * disable the field.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.PressureValidator;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.util.ValueFormatter;

public class TireSettingEditView extends AppCompatEditText implements ConnectionBehavior {

    private String unit;
    /**
     * The working value. User edits update it from the parsed text; initValue and changeValue set
     * it directly.
     */
    private float value;
    private float minValue;
    private float maxValue;

    protected ValueCallback2 valueCallback;

    /**
     * changeValue sets this flag so the next afterTextChanged keeps the value just set instead of
     * reparsing the formatted text. afterTextChanged then clears it.
     */
    private boolean isSuppressWatcher = false;

    public TireSettingEditView(Context context) {
        super(context);
        addWatcher();
    }

    public TireSettingEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addWatcher();
    }

    public TireSettingEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addWatcher();
    }

    private void addWatcher() {
        addTextChangedListener(textWatcher);
    }

    public String getLastUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    private void setValue(float value) {
        this.value = value;
    }

    private void setValueAndDisplay(float value) {
        setValue(value);
        // setText fires the text watcher. The watcher therefore re-reads the value from the text
        // unless suppression is on, and it also runs validation.
        setText(ValueFormatter.toStringWithDecimalDigits(value, getDecimalDigits()));
    }

    /**
     * Unlike changeValue, this does not set the suppression flag, so the stored value ends up as
     * the parse of the displayed text.
     */
    public void initValue(float initialValue, float minValue, float maxValue, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        setValueAndDisplay(initialValue);
    }

    public boolean checkValueAvailable() {
        // Without a unit the range check is skipped.
        if (TextUtils.isEmpty(unit)) {
            //沒有單位時不做範圍檢查
            return true;
        }
        // The stored value is rounded to the unit's decimal places before the limits are checked.
        return PressureValidator.checkValueInRange(getRoundedValue(), getMinLimit(), getMaxLimit());
    }

    private float getRoundedValue() {
        return ValueFormatter.toFloatWithDecimalDigits(value, getDecimalDigits());
    }

    public void changeValue(float value, float minValue, float maxValue, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        // Must be set before setValueAndDisplay, because its setText reaches afterTextChanged
        // synchronously.
        isSuppressWatcher = true;
        setValueAndDisplay(value);
        // This runs after the watcher has already validated during setText, so validation and the
        // callback happen once more here.
        updateValidation();

    }

    protected void updateValidation() {
        if (checkValueAvailable()) {
            setError(null);
        } else {
            showRangeError();
        }

        if (valueCallback != null) {
            valueCallback.onValueAvailable(getValue());
        }
    }

    protected void showRangeError() {
        // The error message shows both limits and the unit symbol in the current unit.
        setError(getContext().getString(R.string.tire_sensor_recommend_out_range_error,
            ValueFormatter.toStringLimit10SubZeroAndDot(getMinLimit()),
            ValueFormatter.toStringLimit10SubZeroAndDot(getMaxLimit()),
            TireInfoManager.formatUnitSymbol(unit)));
    }

    private float getMaxLimit() {
        return ValueFormatter.toFloatLimit10(maxValue);
    }

    private float getMinLimit() {
        return ValueFormatter.toFloatLimit10(minValue);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().contains(".")) {
                // This block cuts extra decimals. For bar (2 places), "1.234" gives 5-1-1=3, which
                // is more than 2, so the text becomes "1.23". For kPa (0 places), "12." gives
                // 3-1-2=0, which is at least 0, so the text becomes "12". The replacement text
                // then passes through the watcher again.
                if (s.length() - 1 - s.toString().indexOf(".") > getDecimalDigits() && getDecimalDigits() != 0) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + getDecimalDigits() + 1);
                    setTextAndCursor(s, s.length());
                } else if (s.length() - 1 - s.toString().indexOf(".") >= getDecimalDigits() && getDecimalDigits() == 0) {
                    s = s.toString().subSequence(0, s.toString().indexOf("."));
                    setTextAndCursor(s, s.length());
                }
            }

            // A lone "." becomes "0." with the cursor placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                setTextAndCursor(s, 2);
            }

            // A leading zero not followed by '.' or ',' keeps only the zero, e.g. "05" → "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".") && !s.toString().substring(1, 2).equals(",")) {
                    setTextAndCursor(s.subSequence(0, 1), 1);
                    return;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isSuppressWatcher) {
                // User edits are parsed from the text, with any comma already turned into a dot.
                setValue(NumberUtils.toFloat(getFormatedText()));
            } else {
                isSuppressWatcher = false;
            }
            // Validation runs on every text change, whether or not suppression was on.
            updateValidation();
        }
    };

    private void setTextAndCursor(CharSequence s, int cursorIndex) {
        setText(s);
        setSelection(cursorIndex);
    }

    public void setOnValueCallBack(ValueCallback2 callback) {
        this.valueCallback = callback;
    }

    protected int getDecimalDigits() {
        // Units match regardless of case: kPa uses 0 places, psi 1 and bar 2. Any other or missing
        // unit uses 0.
        if ("kpa".equalsIgnoreCase(unit)) {
            return 0;
        } else if ("psi".equalsIgnoreCase(unit)) {
            return 1;
        } else if ("bar".equalsIgnoreCase(unit)) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied only after XML inflation. Text colour then comes from this state list according
        // to the view's current state.
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.edittext_tire_setting_state));
    }

    public String getFormatedText() {
        // A decimal comma becomes a dot so the text parses, for example "2,5" becomes "2.5". Empty
        // text returns "".
        String editText = getText().toString();
        if (TextUtils.isEmpty(editText)) {
            return "";
        } else if (editText.contains(",")) {
            return editText.replace(",", ".");
        }
        return editText;
    }

    @Override
    public void behaviorConnected() {
        setEnabled(true);
    }

    @Override
    public void behaviorDisconnected() {
        setEnabled(false);
    }

    public interface ValueCallback2 {
        void onValueAvailable(float value);
    }
}
