/*
 * Single-method contract for starting the download of one firmware package.
 */
package us.tallerio.zus.cam.ota.presenter;

import us.tallerio.zus.cam.camera.FirmwareInfo;

public interface FirmwareDownloader {
    void downloadFirmware(FirmwareInfo firmwareInfo);
}
