/*
 * A pressure field that adds a compare step, a customise switch and an original-value check to
 * TireSettingEditView. initValue records the starting text with its unit. Each later validation
 * either clears the error, calls the compare callback when the value is in range, or shows the
 * range error. A disconnected state, or customizeState set to false, greys the text and disables
 * editing. getValue reads the current text directly. Decimal places for psi depend on the size of
 * the stored value.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.util.ValueFormatter;

public class TireSettingCustomEditText extends TireSettingEditView {

    private CompareCallback compareCallback;

    /**
     * Both flags start true, so the field is enabled with white text until told otherwise.
     */
    private boolean connected = true;
    private boolean customizeState = true;

    private String originalValue;

    public TireSettingCustomEditText(Context context) {
        super(context);
    }

    public TireSettingCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TireSettingCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCompareCallBack(CompareCallback compareCallBack) {
        this.compareCallback = compareCallBack;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
        updateColor();
    }

    public void setCustomizeState(boolean customizeState) {
        this.customizeState = customizeState;
        updateColor();
    }

    private void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    @Override
    public void initValue(float initialValue, float minValue, float maxValue, String unit) {
        super.initValue(initialValue, minValue, maxValue, unit);
        // Stores the value formatted with its unit. isOriginalValueChanged later compares this
        // string with the current text.
        setOriginalValue(ValueFormatter.toStringWithUnit(initialValue, unit));
    }

    @Override
    public void changeValue(float value, float minValue, float maxValue, String unit) {
        super.changeValue(value, minValue, maxValue, unit);
    }

    public boolean isOriginalValueChanged() {
        // Returns false when no original was recorded. Otherwise it is true when the text differs
        // from the original, ignoring case.
        return !TextUtils.isEmpty(originalValue) && !originalValue.equalsIgnoreCase(getFormatedText());
    }

    @Override
    protected void updateValidation() {

        // When customising is off, the error is cleared and the method returns early, so the value
        // callback is not called.
        if (!customizeState) {
            setError(null);
            return;
        } else if (checkValueAvailable()) {
            setError(null);
            // The compare callback runs only for in-range values. It can then call
            // setCompareInvailidError to replace the cleared error.
            notifyCompare();
        } else {
            showRangeError();
        }

        // As in the base class, the callback receives the value even when it is out of range.
        if (valueCallback != null) {
            valueCallback.onValueAvailable(getValue());
        }
    }

    private void notifyCompare() {
        if (compareCallback != null) {
            compareCallback.compareValue();
        }
    }

    @Override
    public float getValue() {
        // Parses the displayed text rather than the stored float, so callbacks receive what the
        // user currently sees.
        return NumberUtils.toFloat(getFormatedText());
    }

    public void setCompareInvailidError() {
        setError(getResources().getString(R.string.tire_sensor_setting_pressure_compare_invailid));
    }

    private void updateColor() {
        // Disconnection takes priority over customizeState: a disconnected field stays greyed and
        // disabled whatever customizeState holds.
        if (!connected) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_text_unconnect));
            setEnabled(false);
        } else if (customizeState) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            setEnabled(true);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_text_unconnect));
            setEnabled(false);
        }
    }

    @Override
    protected int getDecimalDigits() {
        if ("kpa".equalsIgnoreCase(getLastUnit())) {
            return 0;
        } else if ("psi".equalsIgnoreCase(getLastUnit())) {
            // super.getValue() is the stored float. Psi uses 2 places for nonzero values below 10
            // and 1 place otherwise: 5.3 gives 2, 12.0 gives 1, 0 gives 1.
            return super.getValue() == 0 || !(super.getValue() < 10.0f) ? 1 : 2;
        } else if ("bar".equalsIgnoreCase(getLastUnit())) {
            return 2;
        }
        return 0;
    }

    @Override
    public void behaviorConnected() {
        // Routed through updateColor, so a connected field whose customizeState is false stays
        // disabled.
        setConnected(true);
    }

    @Override
    public void behaviorDisconnected() {
        setConnected(false);
    }

    public interface CompareCallback {
        void compareValue();
    }
}
