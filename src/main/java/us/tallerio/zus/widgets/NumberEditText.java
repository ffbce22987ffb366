/*
 * Number input field whose "decimal places" attribute chooses the mode: 0 accepts digits only, and
 * a positive count also accepts comma or dot and limits the digits after the separator with
 * DecimalDigitsInputFilter. The value getters read the text with comma turned into dot and empty
 * text treated as 0. Text that does not parse is cleared and 0 is returned.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import us.tallerio.zus.AppResources;

public class NumberEditText extends AppCompatEditText {
    private int decimalPlaces;

    public NumberEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.NumberEditText);

        // Styleable index 0, defaulting to 0, which selects the digits-only mode.
        decimalPlaces = attributes.getInt(0, 0);

        attributes.recycle();

        setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (decimalPlaces > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new DecimalDigitsInputFilter(decimalPlaces);
            // setFilters replaces the whole filter array, so any filters set earlier on this view
            // are dropped.
            setFilters(filters);

            setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        } else {
            setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
    }

    private String getValueStr() {
        // Float and Double parsing accept only a dot, so "3,5" becomes "3.5".
        String valueStr = getText().toString().replace(",", ".");
        if (TextUtils.isEmpty(valueStr))
            valueStr = "0";

        return valueStr;
    }

    public float getFloatValue() {
        float value = 0;
        try {
            value = Float.valueOf(getValueStr());
        } catch (NumberFormatException ex) {
            // Unparsable text such as a lone "." is cleared and the method returns 0.
            setText("");
        }

        return value;
    }

    public double getDoubleValue() {
        double value = 0;
        try {
            value = Double.valueOf(getValueStr());
        } catch (NumberFormatException ex) {
            setText("");
        }

        return value;
    }

    public int getIntValue() {
        // The cast truncates toward zero, e.g. 3.9 gives 3 and -3.9 gives -3.
        return (int) getFloatValue();
    }
}
