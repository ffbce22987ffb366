/*
 * Downloads a firmware file for the view, reports progress, and ends by checking the file's MD5
 * against the firmware signature. Every outcome is logged as a tracking event and shown through a
 * matching view call. The stream is bound to the activity's STOP event and observed on the main
 * thread, so callbacks can touch the view directly.
 */
package us.tallerio.zus.cam.ota.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.cam.ota.view.DownloadView;
import us.tallerio.zus.download.DownloadResult;
import us.tallerio.zus.download.FileDownloader;
import us.tallerio.zus.download.util.StorageUtil;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;

public class DownloadPresenter extends LifecyclePresenter<DownloadView> implements FirmwareDownloader {

    /**
     * Latest progress result from the current download. onComplete uses it to tell a finished file
     * apart from a download that was cut short.
     */
    private DownloadResult download = null;

    public DownloadPresenter(DownloadView view) {
        super(view);
    }

    @Override
    public void downloadFirmware(FirmwareInfo firmwareInfo) {
        startDownload(firmwareInfo);
    }

    private void startDownload(FirmwareInfo firmwareInfo) {
        // bindUntilEvent ends the stream with a completion, not an error, when the activity stops.
        // That case reaches onComplete with an unfinished result and is reported as stopped.
        FileDownloader.download(firmwareInfo.getDownloadUrl())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        TrackingEvents.otaDownloadFirmware.buildLogicEvent()
                                .putValue("state", "start download")
                                .log();
                        view.showDownloadStart();
                    }

                    @Override
                    public void onNext(DownloadResult download) {
                        view.showDownloadProgress(download.getProgress());
                        // Keeps only the newest result. The local file and completion flag are
                        // read from it later.
                        DownloadPresenter.this.download = download;
                    }

                    @Override
                    public void onError(Throwable e) {
                        TrackingEvents.otaDownloadFirmware.buildLogicEvent()
                                .putValue("state", "download failed")
                                .log();
                        view.showDownloadFailed(firmwareInfo);
                    }

                    @Override
                    public void onComplete() {
                        // Completion alone does not mean success. Only a stored result marked
                        // complete goes on to verification; no result, or a partial one, counts as
                        // stopped.
                        if (download != null && download.isComplete()) {
                            verifyDownload(firmwareInfo);
                        } else {
                            TrackingEvents.otaDownloadFirmware.buildLogicEvent()
                                    .putValue("state", "stop download")
                                    .log();
                            view.showDownloadStopped();
                        }
                    }
                });
    }

    private void verifyDownload(FirmwareInfo firmwareInfo) {
        // A download that finished but whose hash does not match is reported the same way as a
        // failed download, through showDownloadFailed with the same firmware info.
        if (StorageUtil.md5Verify(download.getLocalFile(), firmwareInfo.getSignature())) {
            TrackingEvents.otaDownloadFirmware.buildLogicEvent()
                    .putValue("state", "download succeed, verify succeed")
                    .log();
            view.showDownloadSuccess();
        } else {
            TrackingEvents.otaDownloadFirmware.buildLogicEvent()
                    .putValue("state", "download succeed, verify failed")
                    .log();
            view.showDownloadFailed(firmwareInfo);
        }
        // Runs after either branch, so the view refreshes whatever the verification result.
        view.updateView();
    }
}
