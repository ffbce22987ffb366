/*
 * A frame layout that shows either a set-alarm button or a countdown text, chosen by whether a
 * countdown end time is stored. Each constructor inflates the layout into this view, binds the two
 * children and renders once. showCountdownTime and reset change the stored end time and re-render.
 * Taps on either child are forwarded to an optional OnAlarmClickListener as onIdle or onCountdown.
 */
package us.tallerio.zus.carfinder.alarm;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DateTimeUtils;

public class ParkingAlarmView extends FrameLayout {

    /**
     * Sentinel for "no countdown"; refreshView treats any negative end time as idle, not just this
     * value.
     */
    private static final int NO_VALUE = -1;

    @InjectView(R.id.btn_set_alarm)
    ImageButton mBtnSetAlarm;

    @InjectView(R.id.tv_count_down)
    TextView mTvCountdown;

    /**
     * Starts at NO_VALUE so a freshly built view shows the button rather than the countdown.
     */
    private long countdownEndTime = NO_VALUE;
    private OnAlarmClickListener alarmClickListener;

    public ParkingAlarmView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ParkingAlarmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParkingAlarmView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public ParkingAlarmView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The order matters: the layout must be inflated before binding can find the child views, and
     * binding must finish before refreshView touches them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.parking_alarm_view, this);
        ButterKnife.inject(this);
        refreshView();
    }

    public void setOnAlarmClickListener(OnAlarmClickListener listener) {
        this.alarmClickListener = listener;
    }

    private void refreshView() {
        // Zero counts as a countdown. For example, showCountdownTime(0) hides the button and shows
        // text built from timestamp 0; only negative values bring the button back.
        if (countdownEndTime >= 0) {
            mBtnSetAlarm.setVisibility(GONE);
            mTvCountdown.setVisibility(VISIBLE);
            // The text is set only here, so it changes only when showCountdownTime or reset is
            // called; nothing in this class updates it on a timer.
            mTvCountdown.setText(DateTimeUtils.formatTimestampToClockFormat(countdownEndTime));
        } else {
            mBtnSetAlarm.setVisibility(VISIBLE);
            mTvCountdown.setVisibility(GONE);
        }
    }

    public void showCountdownTime(long endTime) {
        countdownEndTime = endTime;
        refreshView();
    }

    public void reset() {
        countdownEndTime = NO_VALUE;
        refreshView();
    }

    @OnClick(R.id.btn_set_alarm)
    public void onSetAlarmClick() {
        // With no listener set, a tap does nothing.
        if (alarmClickListener != null) {
            alarmClickListener.onIdle();
        }
    }

    @OnClick(R.id.tv_count_down)
    public void onCountdownClick() {
        if (alarmClickListener != null) {
            alarmClickListener.onCountdown();
        }
    }

    /**
     * Each callback is named after the state that was tapped: onIdle comes from the button,
     * onCountdown from the countdown text.
     */
    public interface OnAlarmClickListener {
        void onIdle();

        void onCountdown();
    }
}
