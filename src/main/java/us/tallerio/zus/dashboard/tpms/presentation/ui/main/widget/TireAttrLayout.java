/*
 * Frame layout that pairs a TireAttrBgView background with a TireAttrView showing pressure and
 * temperature. Every constructor inflates the child layout and injects both fields, so the
 * forwarding setters work right after construction. Readings go to the text view and a status goes
 * to the background. setLeftSide mirrors both the background artwork and the text padding for that
 * side.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;

public class TireAttrLayout extends FrameLayout {

    @InjectView(R.id.tire_bg)
    TireAttrBgView mTireBg;
    @InjectView(R.id.tire_attr)
    TireAttrView mTireAttr;

    public TireAttrLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public TireAttrLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TireAttrLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TireAttrLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating into this layout must come before injection; injecting first would find neither
     * view and fail the required lookups.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tire_info_attr, this);
        ButterKnife.inject(this);
    }

    public void setTIVTemperatureAndPressure(String temperature, String temperatureUnit, boolean tempAlert,
                                             String pressure, String pressureUnit, boolean pressureAlert,
                                             boolean validValue, boolean valueUnExist) {
        // Only forwards the values; TireAttrView decides the coloring from the alert, validity and
        // existence flags.
        mTireAttr.setTATemperatureAndPressure(temperature, temperatureUnit, tempAlert,
                pressure, pressureUnit, pressureAlert, validValue, valueUnExist);
    }

    public void setTireAttrBgViewStatus(TireAttrBgView.Status status) {
        mTireBg.updateTireStatus(status);
    }

    public void setLeftSide(boolean leftSide) {
        // This also resets the background to NODEVICE, so call setTireAttrBgViewStatus afterwards
        // to restore a status.
        mTireBg.setLeftSide(leftSide);
        int padding = getResources().getDimensionPixelSize(R.dimen.tire_info_padding);
        // A left-side tire pads its text on the right and a right-side tire on the left; the other
        // three paddings are set to zero either way.
        if (leftSide) {
            mTireAttr.setPadding(0, 0, padding, 0);
        } else {
            mTireAttr.setPadding(padding, 0, 0, 0);
        }
    }
}
