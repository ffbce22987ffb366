/*
 * Runs the camera Wi-Fi firmware update. A sticky OtaVehicleEvent, received after attach, resolves
 * the vehicle, its version manager and the pending UpdateInfo, then calls prepare to open the
 * camera Wi-Fi. The view then drives the steps in order: sendFirmware pushes the file, and
 * verifyOTAData runs automatically when the send ends. checkUpdateCondition calls setUpdate, which
 * sends the file size and CRC32, and checkUpdateResult then reads the stored outcome. The
 * sendSuccess and updateSuccess flags carry results from the send and update streams to these
 * later checks.
 */
package us.tallerio.zus.cam.ota.presenter;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

import us.tallerio.base.mvp.BasePresenter;
import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.camer.CameraWifiController;
import us.tallerio.zus.cam.ota.OtaHandler;
import us.tallerio.zus.cam.ota.info.UpdateInfo;
import us.tallerio.zus.cam.ota.util.CRCTool;
import us.tallerio.zus.cam.ota.view.OtaVehicleEvent;
import us.tallerio.zus.cam.ota.view.OtaView;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class OtaPresenterImpl extends BasePresenter<OtaView> implements OtaPresenter {
    private OtaHandler otaManager = OtaHandler.getInstance();
    private UpdateInfo updateInfo;
    private FirmwareVersionManager versionManager;

    private Vehicle vehicle;
    private GeneralBCamDevice bcamDevice;
    @Inject
    VehicleManager vehicleInteractor;

    /**
     * Written by the send observer and read by verifyAfterSend. Reset to false at the start of
     * each send.
     */
    private boolean sendSuccess = false;

    /**
     * Holds the last value emitted by the update command and is read by verifyAfterUpdate. It
     * stays false until an emission arrives.
     */
    private boolean updateSuccess = false;

    private CameraWifiController cameraWifi;

    @Override
    public void attach(OtaView mvpView) {
        super.attach(mvpView);
        // Sticky registration delivers an OtaVehicleEvent posted before this presenter attached.
        AppEventBus.getBus().registerSticky(this);
    }

    @Override
    public void detach() {
        super.detach();
        AppEventBus.unregister(this);
        // Relies on prepare having set cameraWifi.
        cameraWifi.freeWifi();
    }

    /**
     * Throws if the vehicle or its camera device is missing. Clearing the sticky event at the end
     * stops it from being replayed to a later registration.
     */
    public void onEventMainThread(OtaVehicleEvent event) {
        Vehicle vehicle = vehicleInteractor.getVehicle(event.vehicleId);
        if (vehicle == null) {
            throw new IllegalArgumentException("invalid vehicle.");
        }
        this.vehicle = vehicle;
        Device bcamDevice = this.vehicle.getDeviceManager().getGeneraBCam();
        if (bcamDevice == null) {
            throw new IllegalArgumentException("no bcam on vehicle");
        }
        this.versionManager = bcamDevice.getVersionManager();
        this.updateInfo = versionManager.getWifiOTAUpdateInfo();
        prepare();

        AppEventBus.clearSticky(OtaVehicleEvent.class);
    }

    @Override
    public void prepare() {
        // Looks up the camera again through the vehicle. If it is null, the method returns early
        // and leaves cameraWifi unset.
        bcamDevice = (GeneralBCamDevice) vehicle.getDeviceManager().getGeneraBCam();
        if (bcamDevice == null)
            return;
        cameraWifi = bcamDevice.getCamerAndCount();
        cameraWifi.openAndKeepCamWifi().compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(RxVoid rv) {
                        Timber.i("ble sent open wifi command ");
                    }
                });
    }

    @Override
    public void sendFirmware() {
        sendSuccess = false;
        // Reads the whole package into memory on the async scheduler and streams progress values
        // from the OTA handler. The timeout fails the send if 30 seconds pass without a new
        // progress value or completion. doOnTerminate starts verification after success or error
        // alike.
        Observable.just(true)
                // 读取OTA文件
                .map(this::readOtaFile)
                // 发送Ota数据
                .flatMap(this::sendOtaData)
                .compose(Transformers.async())
                .timeout(30, TimeUnit.SECONDS)
                .doOnTerminate(this::verifyOTAData)
                .subscribe(new SimpleObserver<Float>() {
                    @Override
                    public void onNext(Float progress) {
                        view.updateSendProcess(progress);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Set here or cleared in onError. verifyAfterSend reads it only after a
                        // one-second timer, by which time this callback has already run on the
                        // same terminal event.
                        OtaPresenterImpl.this.sendSuccess = true;
                        view.updateSendResult();
                        logSendResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        OtaPresenterImpl.this.sendSuccess = false;
                        super.onError(e);
                        logSendResult(false);

                    }
                });
    }

    private byte[] readOtaFile(Boolean aBoolean) throws Exception {
        try (BufferedSource source = Okio.buffer(Okio.source(new File(updateInfo.getOtaFilePath())))) {
            return source.readByteArray();
        }
    }

    private ObservableSource sendOtaData(byte[] bytes) throws Exception {
        return otaManager.setOtaData(bytes);
    }

    private void logSendResult(boolean success) {
        TrackingEvents.bcamWifiOtaSendFirmwareResult.buildLogicEvent().putValue("success", success).log();
    }

    private void logUpdateResult(boolean success) {
        TrackingEvents.bcamWifiOtaUpdateFirmwareResult.buildLogicEvent().putValue("success", success).log();
    }

    @Override
    public void verifyOTAData() {
        // Waits one second, switches the view into its verifying state and captures sendSuccess,
        // then waits another two seconds before showing the result. The delay moves work to a
        // timer thread, so a second observeOn brings the result back to the main thread.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::verifyAfterSend).delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.updateVerifiedResult(aBoolean);
                    }
                });
    }

    private Boolean verifyAfterSend(Long aLong) throws Exception {
        view.startVerify();
        return sendSuccess;
    }

    @Override
    public void checkUpdateCondition() {
        cameraWifi.checkWifiHasConnected()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Both links must be up: Wi-Fi as reported by the camera check, and the
                        // Bluetooth device connection. Otherwise the view shows that the update
                        // cannot run.
                        if (aBoolean && bcamDevice.isConnected()) {
                            setUpdate();
                        } else {
                            // 连接未建立，无法进行升级
                            view.showUnableUpdate();
                        }
                    }
                });
    }

    @Override
    public void setUpdate() {
        view.updateUpdateProcess();
        // The file is read in full again so its length and checksum can be sent. The handler's
        // boolean result becomes updateSuccess.
        Observable.just(true)
                // 读取OTA文件fileSize、crc32
                .map(this::readUpdateFile)
                // 发送SetUpdate命令
                .flatMap(this::sendUpdateCommand)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        OtaPresenterImpl.this.updateSuccess = aBoolean;
                    }
                });
    }

    private byte[] readUpdateFile(Boolean aBoolean) throws Exception {
        try (BufferedSource source = Okio.buffer(Okio.source(new File(updateInfo.getOtaFilePath())))) {
            return source.readByteArray();
        }
    }

    private ObservableSource sendUpdateCommand(byte[] bytes) throws Exception {
        // For example, a file of 1048576 bytes sends the length 1048576 and the CRC32 of those
        // bytes.
        return otaManager.setUpdate(bytes.length, CRCTool.getCRC32(bytes));
    }

    @Override
    public void checkUpdateResult() {
        // 等待1秒钟进入准备的查询
        // 查询完成后返回，再Delay 2秒钟
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::verifyAfterUpdate)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            versionManager.saveWifiVersion(updateInfo.getUpdateFirmware(), updateInfo.getUpdateHardware());
                            view.updateOTASuccess();
                        } else {
                            restartWifiAndFail();
                        }
                        logUpdateResult(aBoolean);
                    }
                });

    }

    private Boolean verifyAfterUpdate(Long aLong) throws Exception {
        view.startVerify();
        return updateSuccess;
    }

    private void restartWifiAndFail() {
        // doOnTerminate shows the failure dialog whether the restart completes or errors.
        cameraWifi.restartWifi().doOnTerminate(this::showFailureDialog)
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showFailureDialog() throws Exception {
        view.showOTAFailedDialog();
    }

    @Override
    public void restartBcam() {
        // The 10-second timeout turns a restart that never finishes into an error, which shows the
        // failure dialog.
        cameraWifi
                .restartWifi()
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new SimpleCompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        view.updateRestarting();
                    }

                    @Override
                    public void onComplete() {
                        view.updateRestartSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showOTAFailedDialog();
                    }
                });
    }

}
