/*
 * Controls a camera over Bluetooth LE and its own Wi-Fi. Single-byte commands written to one
 * characteristic open or close the camera's Wi-Fi and switch night vision, and CamClient calls
 * change settings. Streaming goes to CameraStreamer. waitForConnection and writeCommand are
 * Completables: each registers a connection listener and removes it when disposed, so chains can
 * wait for a link or for a write to be acknowledged. Three PublishSubjects coordinate the timers:
 * keepAliveStop ends the periodic open command, countdownCancel ends the pending auto-close, and
 * linkWifiSignal cuts off a pending release.
 */
package us.tallerio.zus.cam.camer;

import android.annotation.SuppressLint;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.event.Events;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.cam.protocol.CamClient;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.cam.ui.data.CameraState;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;

public class CameraWifiController {

    private static final UUID SERVICE_UUID = BleUuids.CAM_SERVICE;
    private static final UUID CHARACTERISTIC_UUID = BleUuids.CAM_CHARACTERISTIC;

    private static final byte[] CMD_OPEN_WIFI = new byte[]{(byte) 160};
    private static final byte[] CMD_CLOSE_WIFI = new byte[]{(byte) 161};
    private static final byte[] CMD_NIGHT_VISION_ON = new byte[]{(byte) 224};
    private static final byte[] CMD_NIGHT_VISION_OFF = new byte[]{(byte) 225};

    /**
     * Emitted by stop(), by a Bluetooth disconnect, and when an openAndKeepCamWifi subscription is
     * disposed.
     */
    private final PublishSubject<RxVoid> keepAliveStop = PublishSubject.create();

    private final PublishSubject<RxVoid> linkWifiSignal = PublishSubject.create();

    private final PublishSubject<RxVoid> countdownCancel = PublishSubject.create();

    private final Communicator bleDevice;

    private final String vehicleId;

    private final CamClient camWifiApi;

    private final CameraStreamer streamer;

    public CameraWifiController(Communicator ble, String vehicleId, String ssid, String wpwd) {
        bleDevice = ble;
        this.vehicleId = vehicleId;
        camWifiApi = new CamClient();
        streamer = new CameraStreamer(ssid, wpwd);
    }

    public void bindDisplayView(CameraDisplayController displayView) {
        streamer.bindView(displayView);
    }

    /**
     * When true, night vision is turned off first and any failure there is ignored. Release then
     * follows either way.
     */
    public void free(boolean clearSSID) {
        if (clearSSID) {
            freeWithNightVisionOff().subscribe();
        } else {
            releaseWifi().subscribe();
        }
    }

    public void freeButKeepWifi() {
        streamer.free();
        stop();
    }

    public void release() {
        streamer.release();
    }

    public void freeWifi() {
        releaseWifi().subscribe();
    }

    private Observable<RxVoid> freeWithNightVisionOff() {
        return toggleNightVision(false)
                .onErrorComplete()
                .andThen(releaseWifi());
    }

    private Observable<RxVoid> releaseWifi() {
        // The work runs when subscribed on the io scheduler. If it fails or 10 seconds pass,
        // streamer.onFreeError is called, and the error becomes a single item, so subscribers
        // never see it.
        return Observable.<RxVoid>create(e -> {
            stop();
            streamer.freeWifi();
            e.onComplete();
        })
                .timeout(10, TimeUnit.SECONDS)
                .takeUntil(linkWifiSignal)
                .subscribeOn(Schedulers.io())
                .doOnError(e -> {
                    streamer.onFreeError();
                })
                .onErrorReturnItem(RxVoid.INSTANCE);
    }

    public void stop() {
        keepAliveStop.onNext(RxVoid.INSTANCE);
    }

    /**
     * Keeps the camera wifi open while subscribed.
     * Emits each time the open-wifi command has been written.
     */
    public Observable<RxVoid> openAndKeepCamWifi() {
        // Each onConnected starts a new keep-alive timer, and each disconnect stops it. Disposing
        // the subscription removes the listener and stops the timer as well.
        return Observable.create(new ObservableOnSubscribe<RxVoid>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RxVoid> e) {
                NoOpConnectionListener bluetoothCallback = new NoOpConnectionListener() {

                    @Override
                    public void onConnected(String address) {
                        super.onConnected(address);
                        keepWifiOpen();
                    }

                    @Override
                    public void onDisconnected(String address) {
                        super.onDisconnected(address);
                        keepAliveStop.onNext(RxVoid.INSTANCE);
                    }

                    @Override
                    public void onWrite(String address, UUID uuid, byte[] value) {
                        super.onWrite(address, uuid, value);
                        // The item is emitted only when the written value is the same array
                        // instance as CMD_OPEN_WIFI, which is the array keepWifiOpen and
                        // preOpenWifi pass to write.
                        if (uuid.equals(CHARACTERISTIC_UUID) && value == CMD_OPEN_WIFI) {
                            if (e.isDisposed()) return;
                            e.onNext(RxVoid.INSTANCE);
                        }
                    }
                };

                e.setDisposable(Disposables.fromAction(() -> removeCallback(bluetoothCallback)));

                bleDevice.addBluetoothCallback(bluetoothCallback);
                if (e.isDisposed()) return;
                if (bleDevice.isConnected()) {
                    keepWifiOpen();
                } else {
                    // If not connected, the link is reset with disconnect and then connect.
                    // onConnected then starts the keep-alive.
                    bleDevice.disconnect();
                    bleDevice.connect();
                }
            }

            private void removeCallback(NoOpConnectionListener bluetoothCallback) throws Exception {
                bleDevice.removeBluetoothCallback(bluetoothCallback);
                keepAliveStop.onNext(RxVoid.INSTANCE);
            }
        });
    }

    public void startWifiCloseCountdown() {
        Timber.d("startWifiCloseCountdown");
        // Cancels any earlier countdown first, so only the latest call can close the Wi-Fi. After
        // 30 seconds without another cancel, turnOffWifi runs on the main thread.
        countdownCancel.onNext(RxVoid.INSTANCE);
        Observable.just("")
                .delay(30, TimeUnit.SECONDS)
                .takeUntil(countdownCancel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        turnOffWifi();
                    }
                });
    }

    public void stopWifiCloseCountdown() {
        Timber.d("stopWifiCloseCountdown");
        countdownCancel.onNext(RxVoid.INSTANCE);
    }

    @SuppressLint("CheckResult")
    private void keepWifiOpen() {
        // Keeping the Wi-Fi open cancels a pending auto-close. The first write happens at once,
        // because the initial delay is 0, and later writes follow every 4 minutes.
        stopWifiCloseCountdown();
        // resend the open command every 4 minutes until stopped
        Observable.interval(0, 4, TimeUnit.MINUTES)
                .takeUntil(keepAliveStop)
                .subscribe(e -> {
                    logInstruction(CMD_OPEN_WIFI);
                    bleDevice.write(SERVICE_UUID, CHARACTERISTIC_UUID, CMD_OPEN_WIFI);
                });
    }

    public Completable restartWifi() {
        if (!bleDevice.isConnected()) {
            // Fails at once when there is no link. Unlike the other command chains, it does not
            // wait for a reconnect.
            return Completable.error(new Throwable("Device not connected!"));
        }
        return writeCommand(CMD_CLOSE_WIFI)
                .delay(5, TimeUnit.SECONDS)
                .andThen(writeCommand(CMD_OPEN_WIFI));
    }

    private String toHex(byte[] value) {
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            // The mask gives the unsigned value, so byte -1 becomes "ff" rather than a
            // sign-extended string. Single digits are padded, so 5 becomes "05".
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) {
                builder.append('0' + str);
            } else {
                builder.append(str);
            }
        }
        return builder.toString();
    }

    private void logInstruction(byte[] value) {
        Events.CAM_INSTRUCTION.buildLogicEvent().putValue("instruction", toHex(value)).log();
    }

    /**
     * Does nothing when Bluetooth is not connected. Otherwise it writes the open command once, one
     * second later on the io scheduler.
     */
    public void preOpenWifi() {
        Timber.d("pre open wifi");
        if (bleDevice.isConnected()) {
            Observable.<RxVoid>create(e -> {
                logInstruction(CMD_OPEN_WIFI);
                bleDevice.write(SERVICE_UUID, CHARACTERISTIC_UUID, CMD_OPEN_WIFI);
                e.onNext(RxVoid.INSTANCE);
            })
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleObserver<RxVoid>() {
                        @Override
                        public void onNext(RxVoid value) {
                            Timber.d(" pre open wifi success");
                        }
                    });
        }
    }

    private void turnOffWifi() {
        Timber.d("turnOffWifi");
        // Waits until Bluetooth is connected, reconnecting if needed, then writes the close
        // command.
        waitForConnection().andThen(writeCommand(CMD_CLOSE_WIFI))
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (ZusApplication.isDebuggable()) {
                            Parrot.chirp("Wifi Closed!！Wifi Closed!！Wifi Closed!！");
                        }
                    }
                });
    }

    public Completable toggleNightVision(boolean on) {
        byte[] cmd = on ? CMD_NIGHT_VISION_ON : CMD_NIGHT_VISION_OFF;
        // The CamClient call must succeed before the Bluetooth command is written. Its failure
        // ends the chain with no write.
        return camWifiApi.toggleNightVision(on)
                .toCompletable()
                .andThen(waitForConnection())
                .andThen(writeCommand(cmd));
    }

    public Single<VersionInfo> readFirmwareFromWifi() {
        return camWifiApi.getInfo();
    }

    public Completable setWifiName(String wifiName) {
        return applyWifiSettings(wifiName, WifiSettings.getInstance().getWifiPwd(vehicleId));
    }

    private Completable applyWifiSettings(String wifiName, String wifiPwd) {
        // The order is: wait for Bluetooth, send the settings, fail unless the result is true,
        // wait 2 seconds, then close the camera's Wi-Fi.
        return waitForConnection()
                .andThen(camWifiApi.setWifi(wifiName, wifiPwd)
                        .flatMap(CameraWifiController::checkSetWifiResult)
                        .toCompletable()
                        .delay(2, TimeUnit.SECONDS))
                .andThen(writeCommand(CMD_CLOSE_WIFI));
    }

    private static SingleSource<Boolean> checkSetWifiResult(Boolean success) throws Exception {
        if (success) {
            return Single.just(true);
        }
        return Single.error(new Throwable("Set wifi error"));
    }

    public Completable resetWifiName() {
        return setWifiName(WifiSettings.getInstance().getDefaultWifiName());
    }

    private Completable waitForConnection() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter e) {
                NoOpConnectionListener bluetoothCallback = new NoOpConnectionListener() {

                    @Override
                    public void onConnected(String address) {
                        super.onConnected(address);
                        e.onComplete();
                    }
                };

                e.setDisposable(Disposables.fromAction(() -> removeCallback(bluetoothCallback)));

                bleDevice.addBluetoothCallback(bluetoothCallback);
                // Completes at once when already linked. Otherwise it resets the link and
                // completes on the next onConnected. The listener stays until disposal.
                if (bleDevice.isConnected()) {
                    e.onComplete();
                } else {
                    bleDevice.disconnect();
                    bleDevice.connect();
                }
            }

            private void removeCallback(NoOpConnectionListener bluetoothCallback) throws Exception {
                bleDevice.removeBluetoothCallback(bluetoothCallback);
            }
        });
    }

    private Completable writeCommand(byte[] value) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter e) {
                NoOpConnectionListener callback = new NoOpConnectionListener() {
                    @Override
                    public void onWrite(String address, UUID uuid, byte[] v) {
                        super.onWrite(address, uuid, v);
                        // Completes only when the write callback reports the same characteristic
                        // and the same array instance that was passed to write.
                        if (uuid.equals(CHARACTERISTIC_UUID) && v == value) {
                            e.onComplete();
                        }
                    }
                };

                // The listener is added before the write so that an acknowledgement that arrives
                // quickly is not missed.
                bleDevice.addBluetoothCallback(callback);

                e.setDisposable(Disposables.fromAction(() -> removeCallback(callback)));

                if (e.isDisposed()) return;

                try {
                    logInstruction(value);
                    bleDevice.write(SERVICE_UUID, CHARACTERISTIC_UUID, value);
                } catch (Exception exception) {
                    Timber.w(exception, "writeCam: ");
                    // Only an exception thrown by write ends the chain with an error. If no
                    // acknowledgement comes, the Completable never finishes.
                    e.onError(exception);
                }
            }

            private void removeCallback(NoOpConnectionListener callback) throws Exception {
                bleDevice.removeBluetoothCallback(callback);
            }
        });
    }

    public Completable linkWifi() {
        // The signal is sent when linkWifi is called, before the returned Completable is
        // subscribed.
        linkWifiSignal.onNext(RxVoid.INSTANCE);
        return streamer.connectWifi();
    }

    public Observable<CameraState> watchCamerState() {
        // Drops consecutive duplicates. For example, repeated WIFI_CONNECT_RETRY states during
        // retries reach the observer once.
        return streamer.watchState()
                .distinctUntilChanged();
    }

    public Observable<Boolean> watchWifiMatchSSID() {
        return streamer.watchWifiMatchSSID();
    }

    public Observable<Boolean> checkWifiHasConnected() {
        // Takes the first match result. If none arrives within 1 second, or an error occurs, it
        // reports false.
        return watchWifiMatchSSID()
                .take(1)
                .timeout(1, TimeUnit.SECONDS)
                .onErrorReturnItem(false);
    }

    /**
     * 更新wifi 名称
     */
    public void refreshWifiName(String ssid) {
        streamer.freshWifiName(ssid);
    }
}
