/*
 * Callbacks a camera file-list screen implements to receive list entries, download progress,
 * completion and errors, version text, device status, the never-show flag and failed HTTP calls.
 */
package us.tallerio.zus.dcam.ui.contract;

import java.util.List;

import us.tallerio.zus.dcam.ui.entity.DCEntity;
import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;

public interface DCamListView extends ActivityView {

    void refresh(List<DCEntity> list);

    void showDownloadComplete(int size);

    void showDownload(long downloadedBytes, long totalBytes);

    void showDownloadError();

    void showVersion(String version);

    void showDeviceStatus(int status);

    void showNeverShow(boolean neverShow);

    /**
     * 行车记录仪HTTP接口调用失败
     */
    void showHttpError(String url);
}
