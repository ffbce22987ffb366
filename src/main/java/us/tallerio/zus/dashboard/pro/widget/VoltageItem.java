/*
 * Shows a battery voltage as text, a progress bar and an icon, with the last reading cached in
 * voltage so it can be replayed. setValue always updates the text but only drives the bar and icon
 * while the item is activated. setActivated(true) replays the cached reading, while
 * setActivated(false) dims the item and resets bar and icon but keeps the text. clearValue wipes
 * text, bar, icon and cache together.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Locale;

import us.tallerio.zus.dashboard.voltage.util.VoltageThresholds;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.data.entity.VoltageStatus;
import us.tallerio.zus.util.Range2;

public class VoltageItem extends FrameLayout {

    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.tv_value)
    DefaultTextView mTvValue;
    @InjectView(R.id.tv_unit)
    TextView mTvUnit;
    @InjectView(R.id.voltage_bar)
    VoltageView mVoltageBar;

    /**
     * NaN means no reading is held; clearValue restores it.
     */
    private float voltage = Float.NaN;

    public VoltageItem(Context context) {
        super(context);
        initView(context);
    }

    public VoltageItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoltageItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.voltage_item, this);
        ButterKnife.inject(this);
    }

    public void setValue(float voltage) {
        // Formats with one decimal and a dot separator whatever the device locale, so 12.46 shows
        // as "12.5".
        mTvValue.setText(String.format(Locale.US, "%.1f", voltage));
        if (isActivated()) {
            mVoltageBar.updateWarningStatus(VoltageThresholds.hasVoltageWarning(voltage));
            mVoltageBar.animateProgress(VoltageLevel.get(voltage).percent);
            setVoltageIcon(voltage);
        }
        // Cached even while deactivated, so the next activation renders this reading.
        this.voltage = voltage;
    }

    public void clearValue() {
        mTvValue.clearText();
        mVoltageBar.updateWarningStatus(false);
        mVoltageBar.animateProgress(0f);
        this.voltage = Float.NaN;
        // Zero selects the plain battery icon, which is how both clearing and deactivation reset
        // it.
        setVoltageIcon(0F);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);

        if (activated) {
            setAlpha(1f);
            if (!Float.isNaN(this.voltage)) {
                setValue(this.voltage);
            }
        } else {
            setAlpha(0.5f);
            mVoltageBar.updateWarningStatus(false);
            mVoltageBar.animateProgress(0f);
            setVoltageIcon(0F);
        }
    }

    private void setVoltageIcon(float voltage) {
        if (voltage == 0) {
            mIvIcon.setImageResource(R.drawable.ic_battery);
        } else {
            VoltageStatus voltageStatus = VoltageThresholds.getVoltageStatus(voltage);
            // Low and high statuses share the warning icon; any status other than the three
            // handled falls back to the plain icon.
            switch (voltageStatus) {
                case LOW:
                case HIGH:
                    mIvIcon.setImageResource(R.drawable.ic_battery_warnning);
                    break;
                case NORMAL:
                    mIvIcon.setImageResource(R.drawable.ic_battery_connected);
                    break;
                default:
                    mIvIcon.setImageResource(R.drawable.ic_battery);
                    break;
            }
        }
    }

    /**
     * Maps a voltage to the fraction of the bar to fill, from 0.3 for TooLow to 0.9 for TooHigh.
     */
    private enum VoltageLevel {
        TooLow(Float.MIN_VALUE, 11.8f, 0.3f),
        Low(11.8F, 13F, 0.5f),
        High(13f, 14.8f, 0.7f),
        TooHigh(14.8f, Float.MAX_VALUE, 0.9f);

        Range2 range;
        float percent;

        VoltageLevel(float left, float right, float percent) {
            this.range = new Range2(left, right);
            this.percent = percent;
        }

        /**
         * Scans levels in declared order and returns the first whose range contains the value, so
         * where two adjacent ranges both contain a shared bound the earlier level wins. A value no
         * range contains falls back to TooLow.
         */
        static VoltageLevel get(float voltage) {
            for (VoltageLevel level : values()) {
                if (level.range.contains(voltage)) {
                    return level;
                }
            }

            return TooLow;
        }
    }
}
