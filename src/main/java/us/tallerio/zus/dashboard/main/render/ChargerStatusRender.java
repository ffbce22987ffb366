/*
 * Renders a VoltageState into a charger status layout as a status image plus a text. The handler
 * that DashboardRender picks sets the connection flags. Connected gives NORMAL or WARNING,
 * depending on whether the warning text is empty; disconnected gives UNCONNECTED, and no-device
 * gives NODEIVCE. The text call gets the voltage, the warning, the same flags and the car scale
 * type. Calibration draws nothing.
 */
package us.tallerio.zus.dashboard.main.render;

import android.text.TextUtils;

import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;
import us.tallerio.zus.dashboard.main.render.entity.VoltageState;
import us.tallerio.zus.dashboard.voltage.widget.ChargerStatusImageView;
import us.tallerio.zus.dashboard.voltage.widget.ChargerStatusLayout;

public class ChargerStatusRender extends DashboardRender {

    private ChargerStatusLayout statusLayout;

    public void init(ChargerStatusLayout layout) {
        statusLayout = layout;
        // A default VoltageState is set so getData returns a VoltageState before the first real
        // data arrives.
        super.setData(new VoltageState());
    }

    @Override
    public VoltageState getData() {
        return (VoltageState) data;
    }

    private void renderStatusImage(String warnning, boolean isDeviceConnected, boolean isNoDevice) {
        if (isDeviceConnected) {
            // TextUtils.isEmpty treats null and an empty string the same way, so either one means
            // no warning.
            if (TextUtils.isEmpty(warnning)) {
                statusLayout.renderChargerStatusImageView(ChargerStatusImageView.Status.NORMAL);
            } else {
                statusLayout.renderChargerStatusImageView(ChargerStatusImageView.Status.WARNING);
            }
        } else {
            // Reached only when the device is not connected; isNoDevice tells a missing device
            // apart from a disconnected one.
            if (isNoDevice) {
                statusLayout.renderChargerStatusImageView(ChargerStatusImageView.Status.NODEIVCE);
            } else {
                statusLayout.renderChargerStatusImageView(ChargerStatusImageView.Status.UNCONNECTED);
            }
        }
    }

    private void renderStatusText(String value, String warning, boolean isDeviceConnected, boolean isNoDevice, CarScaleType carScaleType) {
        statusLayout.renderChargerStatusText(value, warning, isDeviceConnected, isNoDevice, carScaleType);
    }

    @Override
    protected void onConnected() {
        renderStatusImage(getData().getWarnning(), true, false);
        renderStatusText(getData().getVoltage(), getData().getWarnning(), true, false, getData().getCarScaleType());
    }

    @Override
    protected void onDisconnected() {
        renderStatusImage(getData().getWarnning(), false, false);
        renderStatusText(getData().getVoltage(), getData().getWarnning(), false, false, getData().getCarScaleType());

    }

    @Override
    protected void onNoDevice() {
        renderStatusImage(getData().getWarnning(), false, true);
        renderStatusText(getData().getVoltage(), getData().getWarnning(), false, true, getData().getCarScaleType());

    }

    @Override
    protected void onCalibrating() {
        //no-ops
    }
}
