package us.tallerio.zus.history.voltage.realtime.presentation.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A voltage value with an optional icon in front; a warning value is drawn in red. Subclasses
 * choose the text and the icon through showInfo.
 */
public class VoltageInfoLayout extends LinearLayout {

    private ImageView iconView;
    private TextView valueView;
    private int normalColor;

    public VoltageInfoLayout(Context context) {
        this(context, null);
    }

    public VoltageInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoltageInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        normalColor = valueView.getCurrentTextColor();
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the voltage with one decimal, e.g. 14.9 as "14.9V".
     */
    public void setInfo(@NonNull float volt, boolean isWarning) {
        showInfo(String.format(Locale.US, "%.1fV", volt), isWarning, -1);
    }

    /**
     * An icon of -1 hides the icon.
     */
    protected void showInfo(String text, boolean isWarning, @DrawableRes int icon) {
        valueView.setText(text);
        valueView.setTextColor(isWarning ? Color.RED : normalColor);
        if (icon == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        }
    }
}
