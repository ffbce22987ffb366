/*
 * Shows the TPMS connection state. On creation it hides the description, time and loading dots,
 * and the dot animation runs between onStart and onStop. Two update calls switch the views: one
 * shows the latest update time, the other shows calibration mode. Both return at once when the
 * fragment is not added or has no view.
 */
package us.tallerio.zus.history.tpms.presentation.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import pl.tajchert.waitingdots.DotsTextView;

import us.tallerio.base.BaseFragment;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.ConnectionStateView;
import us.tallerio.zus.elm327.R;

public class TpmsMainStateFragment extends BaseFragment {
    @InjectView(R.id.connectionTireMainState)
    ConnectionStateView mConnectionStateView;

    @InjectView(R.id.descTireMainState)
    TextView mDescView;

    @InjectView(R.id.timeTireMainState)
    RelativeTimeTextView mTimeTextView;

    @InjectView(R.id.tv_loading_dots)
    DotsTextView mTvLoadingDots;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // system attaches the view.
        return inflater.inflate(R.layout.fragment_tire_main_state, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the connection view starts visible; the update calls decide what appears later.
        mDescView.setVisibility(View.GONE);
        mTimeTextView.setVisibility(View.GONE);
        mTvLoadingDots.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvLoadingDots.showAndPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTvLoadingDots.hideAndStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field can be null at this point, and the dots are stopped only if they are still
        // animating.
        if (mTvLoadingDots != null && mTvLoadingDots.isPlaying()) {
            mTvLoadingDots.hideAndStop();
        }
    }

    public void setLatestUpdateTS(long timestamp) {
        // To prevent it crash
        if (!isAdded() || getView() == null) return;

        mConnectionStateView.displayDisconnected();

        mTvLoadingDots.setVisibility(View.GONE);
        // A timestamp of 0 means no update is known, so both text views stay hidden. Any other
        // value shows the relative time since that timestamp.
        if (timestamp == 0) {
            mTimeTextView.setVisibility(View.GONE);
            mDescView.setVisibility(View.GONE);
        } else {
            mTimeTextView.setVisibility(View.VISIBLE);
            mTimeTextView.setReferenceTime(timestamp);
            mDescView.setVisibility(View.GONE);
        }

    }

    public void setDescCalibration(boolean isCalibration) {
        // To prevent it crash
        if (!isAdded() || getView() == null) return;

        mTimeTextView.setVisibility(View.GONE);
        mDescView.setText(R.string.during_calibration);
        // The text is set every time but shown only while calibrating, and the loading dots follow
        // the same flag.
        mDescView.setVisibility(isCalibration ? View.VISIBLE : View.GONE);
        if (isCalibration) {
            mConnectionStateView.calibrating();
            mTvLoadingDots.setVisibility(View.VISIBLE);
        } else {
            mConnectionStateView.notCalibrating();
            mTvLoadingDots.setVisibility(View.GONE);
        }
    }
}
