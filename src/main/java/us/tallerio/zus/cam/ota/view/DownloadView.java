package us.tallerio.zus.cam.ota.view;

import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;

/**
 * Shows the download of a firmware image to the phone.
 */
public interface DownloadView extends ActivityView {

    void showDownloadStart();

    /**
     * Percent done, 0 to 100.
     */
    void showDownloadProgress(int progress);

    void showDownloadSuccess();

    void showDownloadFailed(FirmwareInfo firmwareInfo);

    void showDownloadStopped();

    /**
     * The list of firmware entries may have changed.
     */
    void updateView();
}
