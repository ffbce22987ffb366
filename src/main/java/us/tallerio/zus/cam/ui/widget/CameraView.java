/*
 * Shows a camera's connection and battery state with an icon, a separate light image supplied from
 * outside, and two status texts. Two flags, connected and bleOn, are combined, and the icons show
 * the connected look when either is true. performConnectState updates the connection flag.
 * performPowerState, called directly or through setVoltage, either shows a battery message or
 * records bleOn and refreshes the icons.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.elm327.R;

public class CameraView extends LinearLayout {

    @InjectView(R.id.img_camera)
    ImageView mImgCamera;
    @InjectView(R.id.tv_power)
    TextView mTvPower;
    @InjectView(R.id.tv_ble_state)
    TextView mTvBleState;

    /**
     * Not part of this layout: attachLightView must be called before any path reaches updateIcons,
     * which uses this field without a null check.
     */
    private ImageView lightView;

    private boolean bleOn = false;
    private boolean connected = false;

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_camera, this);
        ButterKnife.inject(this);
    }

    public void attachLightView(ImageView lightView) {
        this.lightView = lightView;
    }

    public void performConnectState(boolean connected) {
        this.connected = connected;

        // When neither flag is set, the power path runs with no battery flags and bleOn false.
        // That hides both texts and shows the unconnected icons.
        boolean on = this.connected || bleOn;

        if (on) {
            if (this.connected) {
                // The Bluetooth text is hidden only for a real connection; with just bleOn set, it
                // keeps whatever performPowerState last set.
                mTvBleState.setVisibility(GONE);
            }
            updateIcons(on);
        } else {
            performPowerState(false, false, false, bleOn);
        }
    }

    private void updateIcons(boolean on) {
        mImgCamera.setImageResource(
                on ? R.drawable.icon_camera_connected : R.drawable.icon_camera_unconnected);
        lightView.setImageResource(
                on ? R.drawable.bg_camera_connected : R.drawable.bg_camera_disconnected);
    }


    /**
     * 设置电压状态
     */
    public void setVoltage(int voltage, int charging, boolean bleConnected) {
        boolean lowBattery = BatteryUtil.isLowBattery(voltage);
        boolean isCharging = BatteryUtil.isCharging(charging);
        boolean fullyCharged = BatteryUtil.isFullyCharged(voltage, charging);

        performPowerState(lowBattery, isCharging, fullyCharged, bleConnected);
    }

    /**
     * 处理电压状态
     */
    public void performPowerState(boolean lowBattery,
                                  boolean charging,
                                  boolean fullyCharged,
                                  boolean bleOn) {
        // Charging takes priority over low battery; this branch leaves bleOn and the icons
        // unchanged.
        if (lowBattery || charging) {
            mTvPower.setVisibility(VISIBLE);
            mTvBleState.setVisibility(GONE);

            if (charging) {
                mTvPower.setText(fullyCharged ? R.string.bcam_fully_charging : R.string.bcam_charging);
                mTvPower.setTextColor(ResourceUtils.getColor(R.color.bcam_connected));
            } else if (lowBattery) {
                mTvPower.setText(R.string.bcam_low_battery);
                mTvPower.setTextColor(ResourceUtils.getColor(R.color.bcam_low_battery));
            }
        } else {
            // INVISIBLE keeps the power text's space in the layout. The Bluetooth text is hidden,
            // then shown again only when Bluetooth is on but not connected.
            mTvPower.setVisibility(INVISIBLE);
            mTvBleState.setVisibility(GONE);

            this.bleOn = bleOn;
            if (bleOn && !connected) {
                mTvBleState.setVisibility(VISIBLE);
            }

            updateIcons(connected || this.bleOn);
        }
    }
}
