/*
 * Passes connection and power flags from a CarState to a camera view. The connected and
 * disconnected handlers both send the four power flags and differ only in the connect state.
 * No-device behaves as disconnected, and calibration changes nothing.
 */
package us.tallerio.zus.dashboard.main.render;

import us.tallerio.zus.cam.ui.widget.CameraView;
import us.tallerio.zus.dashboard.main.render.entity.CarState;

public class CameraRender extends DashboardRender {

    private CameraView cameraView;

    public void init(CameraView view) {
        cameraView = view;
    }

    @Override
    public CarState getData() {
        // The cast assumes that setData was given a CarState.
        return (CarState) data;
    }

    @Override
    protected void onConnected() {
        cameraView.performConnectState(true);
        cameraView.performPowerState(getData().isLowBattery(), getData().isCharging(), getData().isFullyCharged(), getData().isWifiConnected());
    }

    @Override
    protected void onDisconnected() {
        cameraView.performConnectState(false);
        cameraView.performPowerState(getData().isLowBattery(), getData().isCharging(), getData().isFullyCharged(), getData().isWifiConnected());
    }

    @Override
    protected void onNoDevice() {
        onDisconnected();
    }

    @Override
    protected void onCalibrating() {
        //no-ops
    }

}
