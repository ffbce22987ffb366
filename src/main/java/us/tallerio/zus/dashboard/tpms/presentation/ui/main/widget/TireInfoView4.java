/*
 * Compound view for one tire on the four-tire dashboard: a TireAttrLayout with the readings and
 * background, plus a TransitionTextView listing the warning labels. Construction inflates the
 * layout, injects the two children, reads the side flag from styled attributes, and mirrors
 * gravity, padding and margins for that side. setData is the main entry point. It turns a TireData
 * and two connection flags into text colors, warning text and a background status, and leaves the
 * choice of background to TireStatusMapper.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireStatusMapper;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.widgets.transition.TransitionTextView;

public class TireInfoView4 extends LinearLayoutCompat {

    @InjectView(R.id.tire_attr_layout)
    TireAttrLayout mTireAttrLayout;
    @InjectView(R.id.tire_attr_warning)
    TransitionTextView mTireAttrWarning;

    public TireInfoView4(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TireInfoView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TireInfoView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must run before setLeftSide, which uses both injected fields and their layout params.
        inflate(getContext(), R.layout.layout_tire_info_view, this);
        ButterKnife.inject(this);

        TypedArray a = null;
        boolean leftSide;
        try {
            // Reads the side flag from attribute index 0 of the TireInfoView4 styleable,
            // defaulting to false; the finally block recycles the TypedArray even if reading
            // throws.
            a = context.obtainStyledAttributes(attrs, AppResources.Styleable.TireInfoView4);
            leftSide = a.getBoolean(0, false);
        } finally {
            if (a != null)
                a.recycle();
        }
        setLeftSide(leftSide);
    }

    private void setLeftSide(boolean leftSide) {
        // A left-side view aligns its contents to the right, and a right-side view aligns them to
        // the left.
        setGravity(gravityFor(leftSide));

        // attr layout
        mTireAttrLayout.setLeftSide(leftSide);
        // The cast to LinearLayoutCompat.LayoutParams requires that both children sit directly in
        // this layout, as the inflated layout file provides.
        LayoutParams attrLayoutParams = (LayoutParams) mTireAttrLayout.getLayoutParams();
        attrLayoutParams.gravity = gravityFor(leftSide);
        mTireAttrLayout.setLayoutParams(attrLayoutParams);

        // attr warning
        LayoutParams warningLayoutParams = (LayoutParams) mTireAttrWarning.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.middle);
        // Only one margin is set, so the opposite margin keeps whatever value the layout file gave
        // it.
        if (leftSide) {
            warningLayoutParams.rightMargin = margin;
        } else {
            warningLayoutParams.leftMargin = margin;
        }
        warningLayoutParams.gravity = gravityFor(leftSide);
        mTireAttrWarning.setGravity(gravityFor(leftSide));
        mTireAttrWarning.setLayoutParams(warningLayoutParams);
        mTireAttrWarning.setViewGroup(this);
    }

    public void setTIVTemperatureAndPressure(String temperature, String temperatureUnit, boolean tempAlert,
                                             String pressure, String pressureUnit, boolean pressureAlert,
                                             boolean validValue, boolean valueUnExist) {
        mTireAttrLayout.setTIVTemperatureAndPressure(temperature, temperatureUnit, tempAlert,
                pressure, pressureUnit, pressureAlert, validValue, valueUnExist);
    }

    public void setTIVBackground(TireAttrBgView.Status status) {
        mTireAttrLayout.setTireAttrBgViewStatus(status);
    }

    /**
     * Null or empty input clears the text; otherwise every label ends with a newline, so ["Leak",
     * "Lost"] becomes "Leak\nLost\n", including the trailing newline.
     */
    public void setTIVWarnings(@Nullable List<String> warnings) {
        if (warnings == null || warnings.size() < 1) {
            mTireAttrWarning.changeText("");
            return;
        }
        StringBuilder builder = new StringBuilder();

        for (String warning : warnings) {
            builder.append(warning).append("\n");
        }

        mTireAttrWarning.changeText(builder.toString());
    }

    /**
     * Readings count as valid only when the tire has changed and all tires are connected. For
     * example, tireChanged true with allTireConnect false gives invalid colors, no warnings and
     * the default background. valueUnExist is the inverse of connectedCurrent, and it takes color
     * precedence over validity.
     */
    public void setData(TireData tireData, boolean allTireConnect, boolean connectedCurrent) {
        boolean tireChanged = tireData.isTireChanged() && allTireConnect;
        setTIVTemperatureAndPressure(tireData.getTemperature(), tireData.getTemperatureUnit(), tireData.isHighlightTemp(),
                tireData.getPressure(), tireData.getPressureUnit(), tireData.isHighlightPressure(), tireChanged, !connectedCurrent);

        if (tireChanged) {
            List<String> warnings = new ArrayList<>();
            // getWarnings never returns null, so a tire without warnings gives an empty list and
            // the warning text is cleared. A WARNING_NONE entry would add its own label.
            for (TireWarning warning : tireData.getWarnings()) {
                warnings.add(ResourceUtils.getString(warning.getWarningRes()));
            }
            setTIVWarnings(warnings);
            setTIVBackground(TireStatusMapper.getTireAttrBgViewStatus(tireData.getWarnings()));
        } else {
            setTIVWarnings(null);
            setTIVBackground(TireStatusMapper.getDefaultTireAttrBgViewStatus(!connectedCurrent));
        }
    }

    /**
     * Only the background changes; the readings and the warning text keep their last values.
     */
    public void setDisconnectedState() {
        setTIVBackground(TireAttrBgView.Status.UNCONNECTED);
    }

    private int gravityFor(boolean leftSide) {
        return leftSide ? Gravity.RIGHT : Gravity.LEFT;
    }
}
