package us.tallerio.zus.cam.ui.view;

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;

/**
 * A screen showing the backup camera's picture, told of the Bluetooth, Wi-Fi and stream states.
 */
public interface BCamView extends ActivityView {

    void showConnecting();

    void hideConnecting();

    void showBleDisconnected();

    void showBleConnected();

    void showBleCharging();

    void showWifiConnecting();

    void showWifiDisable();

    void showCameraConnected();

    void showDecodeTimeoutError();
}
