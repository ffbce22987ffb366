/*
 * Text view that renders a reading as one styled string: an optional title line in small size and
 * its own color, then the value, then an optional unit in small size. Value and unit are colored
 * by the warning flag. Title, unit and small size come from XML attributes or setters, and each
 * setValueAndText call rebuilds the text in a single reused builder.
 */
package us.tallerio.zus.dashboard.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.dashboard.main.widget.fit.SizeFitTextView;
import us.tallerio.zus.elm327.R;

public class DeviceHistoryTextView extends SizeFitTextView {

    /**
     * Small text size in dp, since getSizeSpan passes true to AbsoluteSizeSpan.
     */
    public static final int DEFAULT_SMALL_SIZE = 11;
    private String title;
    private String unit;
    private final SpannableStringBuilder spannable = new SpannableStringBuilder();
    private int smallSize = DEFAULT_SMALL_SIZE;

    public DeviceHistoryTextView(Context context) {
        // Skips init, so no attributes are read and no default text is set until setDefaultValue
        // or setValueAndText is called.
        super(context);
    }

    public DeviceHistoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceHistoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray obtainedAttrs = context.obtainStyledAttributes(attrs, AppResources.Styleable.DeviceHistoryTextView);
        try {
            // index 1: title, 2: unit, 0: small text size
            if (obtainedAttrs.hasValue(1)) {
                title = obtainedAttrs.getString(1);
            }
            if (obtainedAttrs.hasValue(2)) {
                unit = obtainedAttrs.getString(2);
            }
            if (obtainedAttrs.hasValue(0)) {
                smallSize = obtainedAttrs.getInt(0, DEFAULT_SMALL_SIZE);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            obtainedAttrs.recycle();
        }
        setDefaultValue();
    }

    public void setDefaultValue() {
        setValueAndText(getResources().getString(R.string.voltage_history_value_default), false);
    }

    /**
     * Example: title "Voltage", value "12.6", unit "V" and warning true give "Voltage\n12.6V". The
     * title is small in text_unit_unconnected, "12.6" is normal size in the warning color, and "V"
     * is small in the warning color. An empty title also drops the newline.
     */
    public void setValueAndText(@NonNull String valueAndText, boolean hasWarnnings) {
        spannable.clear();
        if (!TextUtils.isEmpty(title)) {
            appendText(title, getSizeSpan(), colorSpan(R.color.text_unit_unconnected));
            spannable.append("\n");
        }
        if (!TextUtils.isEmpty(valueAndText)) {
            appendText(valueAndText, getStateSpan(hasWarnnings));
        }
        if (!TextUtils.isEmpty(unit)) {
            appendText(unit, getSizeSpan(), getStateSpan(hasWarnnings));
        }
        setText(spannable);
    }

    private CharacterStyle getSizeSpan() {
        return new AbsoluteSizeSpan(smallSize, true);
    }

    private CharacterStyle colorSpan(@ColorRes int colorRes) {
        return new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes));
    }

    private CharacterStyle getStateSpan(boolean hasWarnnings) {
        return colorSpan(getColorRes(hasWarnnings));
    }

    private void appendText(String text, CharacterStyle... spans) {
        // Spans cover exactly the appended range and are exclusive at both ends, so later appends
        // do not inherit them. Fresh span objects are passed each time because one span object
        // marks only one range in a spannable.
        int startIndex = spannable.length();
        spannable.append(text);
        int endIndex = spannable.length();
        for (CharacterStyle span : spans) {
            spannable.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setTitle(@NonNull String title) {
        // These setters only store the value; the shown text changes on the next setValueAndText.
        this.title = title;
    }

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    public void setSmallSize(int smallSize) {
        this.smallSize = smallSize;
    }

    @ColorRes
    private int getColorRes(boolean hasWarnnings) {
        return hasWarnnings ? R.color.chart_line_color_warning : R.color.white;

    }

}
