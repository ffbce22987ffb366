/*
 * Shows a car link in one of three states, calibrating, connected or disconnected, inside a
 * vertical layout inflated from car_connection_state_view. Each constructor inflates and binds the
 * children before any state method can run. Each state method sets the state indicator, the
 * loading dots, the calibration text and the time label together, so the last call decides what is
 * shown.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import pl.tajchert.waitingdots.DotsTextView;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.ConnectionStateView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.TimeAgoAutoTextView;

public class CarConnectionStateItem extends LinearLayout {

    @InjectView(R.id.connectionTireMainState)
    ConnectionStateView mStateView;
    @InjectView(R.id.tv_loading_dots)
    DotsTextView mTvLoadingDots;
    @InjectView(R.id.descTireMainState)
    TextView mTvCalibratingDesc;
    @InjectView(R.id.timeTireMainState)
    TimeAgoAutoTextView mTvTimeAgo;

    public CarConnectionStateItem(Context context) {
        super(context);
        initView(context, null);
    }

    public CarConnectionStateItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CarConnectionStateItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflation must come before ButterKnife.inject, since the bound ids only exist once the
     * layout has been added to this view.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.car_connection_state_view, this);
        setOrientation(VERTICAL);
        ButterKnife.inject(this);
    }

    public void calibrating() {
        mStateView.calibrating();
        mTvLoadingDots.setVisibility(VISIBLE);
        mTvLoadingDots.showAndPlay();
        mTvCalibratingDesc.setVisibility(VISIBLE);
        mTvTimeAgo.setVisibility(GONE);
    }

    public void connected() {
        mStateView.notCalibrating();
        mTvLoadingDots.hideAndStop();
        mTvLoadingDots.setVisibility(GONE);
        mTvCalibratingDesc.setVisibility(GONE);
        mTvTimeAgo.setVisibility(GONE);

    }

    /**
     * When timeAt is zero or less, the time label keeps whatever visibility and time it had before
     * this call, so it is only hidden by a preceding calibrating or connected call.
     */
    public void disconnected(long timeAt) {
        mStateView.displayDisconnected();
        mTvLoadingDots.hideAndStop();
        mTvLoadingDots.setVisibility(GONE);
        mTvCalibratingDesc.setVisibility(GONE);
        if (timeAt > 0) {
            mTvTimeAgo.setTimeAt(timeAt);
            mTvTimeAgo.setVisibility(VISIBLE);
        }
    }
}
