/*
 * Shows one of three camera states in a single overlay: normal, Bluetooth disabled or charging.
 * Each error state appears as tappable text with icons, and connecting appears as the animation of
 * the nested CameraConnectView. The show methods set stateType and the visibility of the
 * container, the error text and the animation. stateType then decides which StateListener method a
 * tap on the error text reports. Both error states stop the animation, and showSuccess returns to
 * STATE_NORMAL.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;

public class CameraStateView extends RelativeLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_BLUETOOTH_DISABLED = 1;
    public static final int STATE_CHARGING = 2;

    @InjectView(R.id.tv_error)
    TextView mTvError;
    @InjectView(R.id.fl_container)
    RelativeLayout mContainer;
    @InjectView(R.id.camera_connect_view)
    CameraConnectView mCameraConnectView;

    /**
     * Chooses the listener call made when the error text is tapped; in STATE_NORMAL a tap does
     * nothing.
     */
    int stateType = STATE_NORMAL;
    StateListener callBack;

    public CameraStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CameraStateView(Context context) {
        this(context, null);
    }

    public CameraStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCallBack(StateListener callBack) {
        this.callBack = callBack;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_state, this);
        ButterKnife.inject(this);
        // Selects the connect-step sequence once; calling it again would append a second copy of
        // the steps.
        mCameraConnectView.setBcamConnectView();
        mTvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorClick();
            }
        });

        // The view starts in STATE_NORMAL, so this leaves the container as the layout defines it,
        // and hideConnecting returns early because no animation is running yet.
        showSuccess();
    }

    public void showBluetoothDisable() {
        mContainer.setVisibility(VISIBLE);
        stateType = STATE_BLUETOOTH_DISABLED;
        showStatus(R.string.bcam_state_disconnected,
                   R.drawable.icon_bcam_disconnected,
                   R.drawable.help_icon_normal);

        mCameraConnectView.stopShow();
    }

    public void showBluetoothEnable() {
        // Only hides the text; stateType keeps its error value until showSuccess.
        mTvError.setVisibility(GONE);
    }

    public void showBCamCharging() {
        mContainer.setVisibility(VISIBLE);
        stateType = STATE_CHARGING;

        showStatus(R.string.bcam_state_charging,
                   R.drawable.icon_bcam_charging,
                   R.drawable.help_icon_normal);

        mCameraConnectView.stopShow();
    }


    private void showStatus(@StringRes int textId,
                            @DrawableRes int topIconId,
                            @DrawableRes int bottomIconId) {
        Drawable topIcon = null;
        // A value of -1 skips an icon. setCompoundDrawables needs drawables that already have
        // bounds, hence setBounds with the intrinsic size.
        if (topIconId != -1) {
            topIcon = ContextCompat.getDrawable(getContext(), topIconId);
            topIcon.setBounds(0, 0, topIcon.getIntrinsicWidth(), topIcon.getIntrinsicHeight());
        }
        Drawable bottomIcon = null;
        if (bottomIconId != -1) {
            bottomIcon = ContextCompat.getDrawable(getContext(), bottomIconId);
            bottomIcon.setBounds(0, 0, bottomIcon.getIntrinsicWidth(), bottomIcon.getIntrinsicHeight());
        }
        mTvError.setCompoundDrawables(null, topIcon, null, bottomIcon);
        mTvError.setText(textId);
        mTvError.setVisibility(VISIBLE);
    }

    /**
     * 显示连接动画
     */
    public void showConnecting() {
        // startShow ignores the call if a run is already active, or finished but not stopped.
        mContainer.setVisibility(VISIBLE);
        mTvError.setVisibility(GONE);
        mCameraConnectView.startShow();
    }

    /**
     * 隐藏
     */
    public void hideConnecting() {
        // When the animation is not running, the container and error text keep their state.
        if (!mCameraConnectView.isShowing()) {
            return;
        }
        mContainer.setVisibility(GONE);
        mTvError.setVisibility(GONE);
        mCameraConnectView.stopShow();
    }

    /**
     * 连接成功状态
     */
    public void showSuccess() {
        // Leaving an error state hides the container and error text here; if the animation is
        // running, hideConnecting hides them as well.
        if (stateType != STATE_NORMAL) {
            mContainer.setVisibility(GONE);
            mTvError.setVisibility(GONE);
        }
        stateType = STATE_NORMAL;
        hideConnecting();
    }

    private void onErrorClick() {
        // Taps are ignored until a listener is set.
        if (callBack == null) {
            return;
        }
        switch (stateType) {
            case STATE_BLUETOOTH_DISABLED:
                callBack.bluetoothDisable();
                break;
            case STATE_CHARGING:
                callBack.charging();
                break;
        }
    }

    public interface StateListener {
        void bluetoothDisable();

        void charging();
    }
}
