/*
 * Displays a voltage change as its absolute value plus a trend icon. setInfo drops the sign for
 * the text, uses the sign and the warning flag to pick the icon, and hands both to the parent's
 * showInfo.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

public class VoltageTrendInfoLayout extends VoltageInfoLayout {

    public VoltageTrendInfoLayout(Context context) {
        super(context);
    }

    public VoltageTrendInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoltageTrendInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInfo(@NonNull float volt, boolean isWarning) {
        super.showInfo(absoluteValueText(volt), isWarning, trendIcon(volt, isWarning));
    }

    private String absoluteValueText(float value) {
        // The sign is dropped because the icon carries the direction, so -0.5 displays as "0.5".
        return Float.toString(Math.abs(value));
    }

    @DrawableRes
    private int trendIcon(float value, boolean isWarning) {
        // -1 is the result when no icon applies, which happens only for a change of exactly zero.
        int result = -1;

        if (Float.compare(value, 0f) == 0) {
            // no trend icon for an unchanged value
        } else if (isWarning) {
            result = R.drawable.icon_voltage_trend_warning;
        } else {
            // Example: +0.3 with no warning gives the up icon and -0.3 gives the down icon. With a
            // warning, either sign gives the warning icon.
            result = value > 0 ? R.drawable.icon_voltage_trend_good_up : R.drawable.icon_voltage_trend_good_down;
        }

        return result;
    }
}
