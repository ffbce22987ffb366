package us.tallerio.zus.cam.ota.view;

/**
 * The device firmware screen, which downloads firmware images through the download presenter.
 */
public interface FirmwareDownloadView extends DownloadView {
}
