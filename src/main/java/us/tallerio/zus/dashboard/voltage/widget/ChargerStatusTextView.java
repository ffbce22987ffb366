/*
 * Text view that renders a voltage reading as styled text: the value, then a smaller " v" unit,
 * each coloured by connection and demand state. updateChargerStatusText rebuilds one reused
 * SpannableStringBuilder and sets it as the text. Each piece goes through appendSpan, which
 * attaches spans only to the range just appended. Both colour getters follow one priority: demand
 * first, then disconnected, then warning or normal.
 */
package us.tallerio.zus.dashboard.voltage.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

public class ChargerStatusTextView extends AppCompatTextView {

    /**
     * Reused on every update and cleared first, so it never holds more than the current reading.
     */
    private final SpannableStringBuilder builder    = new SpannableStringBuilder();
    /**
     * Unit text size of 11 with dip set to true, so it scales with screen density.
     */
    private final AbsoluteSizeSpan       unitSizeSpan  = new AbsoluteSizeSpan(11, true);
    private final AbsoluteSizeSpan       valueSizeSpan = new AbsoluteSizeSpan(11, true);


    public ChargerStatusTextView(Context context) {
        super(context);
    }

    public ChargerStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargerStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void updateChargerStatusText(String value, String warning, boolean isConnected, boolean isDemand) {
        if (TextUtils.isEmpty(warning)) {}
        // Clearing first makes each call replace the previous reading instead of extending it.
        builder.clear();

        // Warning is passed as false, so only the unexist, unconnected or normal colours are used
        // here.
        appendSpan(value, getValueColorSpan(isConnected, isDemand, false));
        // The placeholder "--" gets no unit. For example, "12.6" renders as "12.6 v", while "--"
        // renders alone in the value colour.
        if (!"--".equals(value)) {
            appendSpan(" v", unitSizeSpan, getUnitColorSpan(isConnected, isDemand, false));
        }

        setText(builder);
    }

    @ColorInt
    private int resolveColor(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    public CharacterStyle getValueColorSpan(boolean isConnected, boolean isDemand, boolean isWarning) {
        // Demand beats every other flag: isDemand true gives the unexist colour even when
        // disconnected or warning.
        if (isDemand) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_unexist));
        }
        if (!isConnected) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_unconnected));
        }

        if (isWarning) {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_warning));
        } else {
            return new ForegroundColorSpan(resolveColor(R.color.text_value_normal));
        }
    }

    public CharacterStyle getUnitColorSpan(boolean isConnected, boolean isDemand, boolean isWarning) {
        if (isDemand) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_unexist));
        }
        // Disconnected beats warning, so a warning only shows its colour while connected.
        if (!isConnected) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_unconnected));
        }

        if (isWarning) {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_warning));
        } else {
            return new ForegroundColorSpan(resolveColor(R.color.text_unit_normal));
        }
    }

    /**
     * start and end bound exactly the appended text. EXCLUSIVE_EXCLUSIVE keeps a span from
     * spreading onto text appended later. For example, "12.6" takes range 0..4 and " v" takes
     * 4..6.
     */
    private void appendSpan(String text, CharacterStyle... spans) {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();

        for (CharacterStyle span : spans) {
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
