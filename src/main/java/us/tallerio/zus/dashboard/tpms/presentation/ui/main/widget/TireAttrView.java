/*
 * Text view that shows a tire's pressure on the first line and its temperature on the second, each
 * value followed by its unit in smaller text. A single SpannableStringBuilder is cleared and
 * rebuilt on every call of setTATemperatureAndPressure. The size spans are kept in fields, while
 * valueStyle and unitStyle create a fresh color span on each call. Colors follow a fixed order of
 * precedence: a missing value first, then invalid data, then an alert, then normal.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import us.tallerio.zus.elm327.R;

public class TireAttrView extends TextView {

    /**
     * The sizes are in dp because the spans are created with dip set to true; units are drawn at
     * one third of the value size.
     */
    private static final int UNIT_TEXT_SIZE = 9;
    private static final int VALUE_TEXT_SIZE = 27;

    public TireAttrView(Context context) {
        super(context);
        init();
    }

    public TireAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TireAttrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TireAttrView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @ColorInt
    private int resolveColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each size-span field serves exactly one text segment; attaching the same span to a second
     * range would move it off the first.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final AbsoluteSizeSpan temperatureValueSpan = new AbsoluteSizeSpan(VALUE_TEXT_SIZE, true);
    private final AbsoluteSizeSpan pressureValueSpan = new AbsoluteSizeSpan(VALUE_TEXT_SIZE, true);
    private final AbsoluteSizeSpan temperatureUnitSpan = new AbsoluteSizeSpan(UNIT_TEXT_SIZE, true);
    private final AbsoluteSizeSpan pressureUnitSpan = new AbsoluteSizeSpan(UNIT_TEXT_SIZE, true);

    public void setTATemperatureAndPressure(String temperature, String temperatureUnit, boolean isTempAlert,
                                            String pressure, String pressureUnit, boolean isPressureAlert,
                                            boolean validValue, boolean valueUnExist) {
        // clear() removes the previous text together with all its spans, so colors from an earlier
        // reading do not carry over.
        builder.clear();
        // For example, pressure "2.4" with "bar" and temperature "30" with "°C" give "2.4 bar\n30
        // °C", with 27dp values and 9dp units. A null or empty part is skipped, but the space or
        // newline after it is still appended.
        appendStyled(pressure,
                pressureValueSpan,
                valueStyle(isPressureAlert, validValue, valueUnExist));
        builder.append(" ");
        appendStyled(pressureUnit,
                pressureUnitSpan,
                unitStyle(isPressureAlert, validValue, valueUnExist));
        builder.append("\n");
        appendStyled(temperature,
                temperatureValueSpan,
                valueStyle(isTempAlert, validValue, valueUnExist));
        builder.append(" ");
        appendStyled(temperatureUnit,
                temperatureUnitSpan,
                unitStyle(isTempAlert, validValue, valueUnExist));
        setText(builder);
    }

    /**
     * The checks run in order, so valueUnExist true with alert true still yields the unexist
     * color, because alert is checked last.
     */
    private CharacterStyle valueStyle(boolean alert, boolean isValidData, boolean valueUnExist) {
        if (valueUnExist) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_unexist));
        } else if (!isValidData) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_unconnected));
        } else if (alert) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_warning));
        } else {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_normal));
        }
    }

    /**
     * Same precedence as valueStyle, using the unit colors, and the normal value color otherwise.
     */
    private CharacterStyle unitStyle(boolean alert, boolean isValidData, boolean valueUnExist) {
        if (valueUnExist) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_unexist));
        } else if (!isValidData) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_unconnected));
        } else if (alert) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_warning));
        } else {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_normal));
        }
    }

    /**
     * Attaches every given style to exactly the range of the text just appended; the exclusive
     * flags keep text appended later, such as the following space, from taking on its size or
     * color.
     */
    private void appendStyled(String text, CharacterStyle... styles) {
        // Null or empty text adds nothing and attaches no span; the color span created for it is
        // simply dropped.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();

        for (CharacterStyle style : styles) {
            builder.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
