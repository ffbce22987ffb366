/*
 * Compound view for choosing camera brightness and contrast with two seek bars. It inflates its
 * layout into itself and keeps each label in step with its bar. On OK it passes both mapped values
 * to the registered FilterCallback. Brightness maps its bar to about -1..1 and contrast maps its
 * bar to 0..4.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.elm327.R;

public class BCamFilterView extends LinearLayout {
    @InjectView(R.id.tv_brightness)
    TextView mTvBrightness;
    @InjectView(R.id.bar_brightness)
    SeekBar mBarBrightness;
    @InjectView(R.id.tv_contrast)
    TextView mTvContrast;
    @InjectView(R.id.bar_contrast)
    SeekBar mBarContrast;
    @InjectView(R.id.btn_ok)
    TextView mBtnOk;

    private FilterCallback callback;

    public BCamFilterView(Context context) {
        super(context);
        initView(context);
    }

    public BCamFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BCamFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setFilterCallBack(FilterCallback callBack) {
        this.callback = callBack;
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_filter_choose, this);
        // Injection must come after inflation. The labels are then filled once so they show the
        // bars' starting values before any drag.
        ButterKnife.inject(this);
        mBarBrightness.setOnSeekBarChangeListener(new SimpleSeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateBrightnessLabel();
            }
        });
        mBarContrast.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateContrastLabel();
            }
        });
        updateBrightnessLabel();
        updateContrastLabel();
    }

    final void updateBrightnessLabel() {
        mTvBrightness.setText(String.format("亮度 %s", getBrightness()));
    }

    final void updateContrastLabel() {
        mTvContrast.setText(String.format("对比度 %s", getContrast()));
    }

    private float getBrightness() {
        int max = mBarBrightness.getMax();
        int progress = mBarBrightness.getProgress();
        // The offset and doubling use int math before the float division. With max 100 and
        // progress 75, (75 - 50) * 2 = 50, and 50 / 100 = 0.5; progress 0 gives -1.0. With an odd
        // max of 101, max / 2 is 50, so progress 0 gives -100 / 101, about -0.99.
        return (float) ((progress - max / 2) * 2) / max;
    }

    private float getContrast() {
        float max = mBarContrast.getMax();
        float progress = mBarContrast.getProgress();
        // This is a linear 0..4 scale. With max 100, progress 25 gives 1.0 and progress 100 gives
        // 4.0.
        return 4f * progress / max;
    }

    @OnClick(R.id.btn_ok)
    public void ok() {
        // With no callback registered, pressing OK does nothing; the values are read fresh from
        // the bars on each press.
        if (this.callback != null) {
            this.callback.filter(getBrightness(), getContrast());
        }
    }

    public interface FilterCallback {
        void filter(float brightness, float contrast);
    }

    /**
     * Empty listener so the anonymous bar listeners above only need to override onProgressChanged.
     */
    class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
