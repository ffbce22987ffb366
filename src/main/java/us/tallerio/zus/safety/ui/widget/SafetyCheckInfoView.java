/*
 * A LinearLayout that inflates view_safety_check_info into itself and offers setters for a check
 * title, a check time, the title's scale and the time views' alpha and visibility. Every
 * constructor goes through initView, which inflates before injecting, so the fields are filled
 * only once the child views exist.
 */
package us.tallerio.zus.safety.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.TimeAgoAutoTextView;

public class SafetyCheckInfoView extends LinearLayout {

    @InjectView(R.id.tv_check_info)
    TextView mTvCheckInfo;
    @InjectView(R.id.tv_check_time_label)
    TextView mTvCheckTimeLabel;
    @InjectView(R.id.tv_check_time)
    TimeAgoAutoTextView mTvCheckTime;

    public SafetyCheckInfoView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SafetyCheckInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SafetyCheckInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as root attaches the layout's views as children, which is where
        // ButterKnife.inject then looks them up.
        inflate(context, R.layout.view_safety_check_info, this);
        ButterKnife.inject(this);
    }

    /**
     * Scaling both axes by the same factor resizes the title without distorting it.
     */
    public void setTitleInfoScale(float scale) {
        mTvCheckInfo.setScaleX(scale);
        mTvCheckInfo.setScaleY(scale);
    }

    public void setCheckTimeViewAlpha(float alpha) {
        // Clamps to 0..1, for example 1.4 becomes 1, -0.2 becomes 0 and 0.5 is kept.
        alpha = alpha > 1 ? 1 : alpha;
        alpha = alpha < 0 ? 0 : alpha;
        mTvCheckTimeLabel.setAlpha(alpha);
        mTvCheckTime.setAlpha(alpha);
    }

    public void setCheckTitle(String title) {
        mTvCheckInfo.setText(title);
    }

    public void setCheckTime(long timeAt) {
        mTvCheckTime.setTimeAt(timeAt);
    }

    /**
     * Only the time value is shown or hidden here; the label keeps its visibility.
     */
    public void onStart() {
        mTvCheckTime.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the time's space, so the layout does not shift between
     * onStart and onStop.
     */
    public void onStop() {
        mTvCheckTime.setVisibility(INVISIBLE);
    }
}
