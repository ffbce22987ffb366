/*
 * Compound status row that inflates its own layout, binds four child views, and shows either when
 * data was last updated or that calibration is running with animated loading dots. Both public
 * setters drive the same views, so the later call decides what is visible. setLatestUpdateTS
 * always resets the connection view to disconnected and stops the dots. setDescCalibration always
 * hides the time.
 */
package us.tallerio.zus.dashboard.main.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import pl.tajchert.waitingdots.DotsTextView;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.ConnectionStateView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.TimeAgoTextView;

public class CarStateView extends LinearLayoutCompat {

    @InjectView(R.id.connectionTireMainState)
    ConnectionStateView mConnectionStateView;
    @InjectView(R.id.tv_loading_dots)
    DotsTextView mTvLoadingDots;
    @InjectView(R.id.descTireMainState)
    TextView mDescView;
    @InjectView(R.id.timeTireMainState)
    TimeAgoTextView mTimeTextView;
    public CarStateView(Context context) {
        super(context);
        initView(context);
    }

    public CarStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflation must come before inject, because the bound fields are looked up among the
        // children this inflate adds.
        LayoutInflater.from(context).inflate(R.layout.fragment_tire_main_state, this);
        ButterKnife.inject(this);
    }

    public void setLatestUpdateTS(long updateTS) {
        mConnectionStateView.displayDisconnected();
        mTvLoadingDots.setVisibility(GONE);
        mTvLoadingDots.hideAndStop();
        // Zero means no update is known, so time and description both hide; any other value goes
        // to setTimeAt with the time shown and the description hidden.
        if (updateTS == 0L) {
            mTimeTextView.setVisibility(GONE);
            mDescView.setVisibility(GONE);
            return;
        }
        mTimeTextView.setVisibility(VISIBLE);
        mTimeTextView.setTimeAt(updateTS);
        mDescView.setVisibility(GONE);

    }

    public void setDescCalibration(boolean show) {
        mTimeTextView.setVisibility(GONE);
        mDescView.setText(R.string.during_calibration);
        mDescView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mConnectionStateView.calibrating();
            mTvLoadingDots.setVisibility(VISIBLE);
            mTvLoadingDots.showAndPlay();
        } else {
            mConnectionStateView.notCalibrating();
            mTvLoadingDots.setVisibility(GONE);
            mTvLoadingDots.hideAndStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the dots if they are still playing when the view leaves the window; the null check
        // covers fields that are not bound or were reset.
        if (mTvLoadingDots != null && mTvLoadingDots.isPlaying()) {
            mTvLoadingDots.hideAndStop();
        }
    }
}
