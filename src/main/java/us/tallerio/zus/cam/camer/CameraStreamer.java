/*
 * Drives the camera video feed over the camera's Wi-Fi: it joins the network, then decodes the
 * stream, and reports each step as a CameraState. Subscribing to watchState resets the flags and
 * starts the pipeline on the io scheduler. Ending that subscription, or calling reset, emits
 * stopSignal and ends the pipeline. A Wi-Fi join is retried by shouldRetryWifi, and any error in
 * the pipeline restarts it from the Wi-Fi step after one second. The four boolean flags carry
 * state across these restarts and choose which states and timeouts apply.
 */
package us.tallerio.zus.cam.camer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.event.Events;
import us.tallerio.zus.app.wifi.WifiConnector;
import us.tallerio.zus.cam.camer.player.WifiCameraStream;
import us.tallerio.zus.cam.camera.CamAddress;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.ui.data.CameraState;
import us.tallerio.zus.rx.SimpleObserver;

public class CameraStreamer {

    private static final int WIFI_CONNECT_DELAY_SECONDS = 1;

    private static final int WIFI_CONNECT_TIMEOUT_SECONDS = 20;

    private static final int STREAM_TIMEOUT_SECONDS = 20;

    private static final int STREAM_RETRY_TIMEOUT_SECONDS = 10;

    /**
     * Each emission ends the pipeline subscribed in startStream through takeUntil.
     */
    private Subject<RxVoid> stopSignal = PublishSubject.create();

    /**
     * Written from io-scheduler callbacks and read through watchState.
     */
    private final Subject<CameraState> stateSubject = PublishSubject.create();

    private boolean isReconnect = false;//是否是重连

    private boolean wifiTimedOut = false;//重连的错误标志位 为true 则不再重连

    private boolean firstFrameReceived = false;//是否收到第一帧

    private boolean dataReceived = false;//是否接受数据

    private final WifiCameraStream decoder;

    private String ssid;

    private String wifiPwd;

    /**
     * The name and password are read when a pipeline is built. Changing them later does not affect
     * a pipeline that is already running.
     */
    CameraStreamer(String ssid, String wpwd) {
        decoder = new WifiCameraStream();
        this.ssid = ssid;
        wifiPwd = wpwd;
    }

    void bindView(CameraDisplayController displayView) {
        decoder.bindView(displayView);
    }

    /**
     * Joins the network once, without the retry and state reporting that connectWifiWithRetry
     * adds. It finishes one second after the join, and fails if 20 seconds pass first.
     */
    Completable connectWifi() {
        return WifiConnector.get().connectWifi(ssid, wifiPwd)
                .delay(WIFI_CONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
                .timeout(WIFI_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public Observable<Boolean> watchWifiMatchSSID() {
        return WifiConnector.get().watchWifiMatchSSID(ssid);
    }

    Observable<CameraState> watchState() {
        // serialize makes calls to onNext from different threads reach observers one at a time.
        return stateSubject.serialize()
                .doOnSubscribe(disposable -> {
                    // reset runs first so that its stopSignal ends any earlier pipeline before the
                    // new one starts.
                    reset();
                    startStream();
                    Timber.i("watchCamerState start");
                })
                .doFinally(() -> {
                    Timber.i("watchCamerState end");
                    stopSignal.onNext(RxVoid.INSTANCE);
                });
    }


    /**
     * The chain is built once, so each retry subscribes it again with the same SSID and password.
     * A new name takes effect only on the next watchState subscription.
     */
    private void startStream() {
        connectWifiWithRetry().andThen(receiveStream())
                .retryWhen(this::retryHandler)
                .subscribeOn(Schedulers.io())
                .takeUntil(stopSignal)
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(RxVoid value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Retries without limit. Each error becomes a one-second delayed item, and that item
     * subscribes the whole chain again.
     */
    private ObservableSource retryHandler(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(this::delayRetry);
    }

    private ObservableSource delayRetry(Throwable throwable) throws Exception {
        Timber.i("socket video stream retry ");
        // Marks the next attempt as a reconnect, which shortens the stream timeout and can make a
        // stream timeout fatal in onStreamError.
        isReconnect = true;
        return Observable.just(RxVoid.INSTANCE).delay(1, TimeUnit.SECONDS);
    }

    private Completable connectWifiWithRetry() {
        return WifiConnector.get().connectWifi(ssid, wifiPwd)
                .delay(WIFI_CONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
                .timeout(WIFI_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> onWifiConnecting(disposable))
                .doOnComplete(() -> onWifiConnected())
                .doOnError(throwable -> onWifiConnectError(throwable))
                .retry(this::shouldRetryWifi);
    }

    private static void onWifiConnectError(Throwable throwable) throws Exception {
        Timber.w("wifi connected error " + throwable.toString());
        Events.CAM_WIFI_CONNECT_ERROR.buildLogicEvent().putValue("error", throwable.toString()).log();
    }

    private void onWifiConnected() throws Exception {
        wifiTimedOut = false;
        Events.CAM_WIFI_CONNECTED.buildLogicEvent().log();
        Timber.i("wifi connected success");
        stateSubject.onNext(CameraState.WIFI_CONNECTED);
    }

    private void onWifiConnecting(Disposable disposable) throws Exception {
        Timber.i("wifi connecting , wait please");
        stateSubject.onNext(CameraState.WIFI_CONNECTING);
    }

    /**
     * A non-timeout error is always retried. The first timeout sets wifiTimedOut and retries. A
     * second timeout with no success in between reports WIFI_CONNECT_ERROR and passes the error
     * on, and retryHandler then restarts the chain after one second.
     */
    private boolean shouldRetryWifi(Integer integer, Throwable throwable) throws Exception {
        Timber.i("wifi connected retry count=" + integer);
        if (throwable instanceof TimeoutException) {
            if (wifiTimedOut) {
                stateSubject.onNext(CameraState.WIFI_CONNECT_ERROR);
                return false;
            } else {
                wifiTimedOut = true;
            }
        }
        stateSubject.onNext(CameraState.WIFI_CONNECT_RETRY);
        return true;
    }

    private Observable<RxVoid> receiveStream() {
        // For each item from the connector, a new decode starts through flatMap. Its states go
        // through onStreamState and then collapse to RxVoid.
        return WifiConnector.get().hackWifiOnlyTransferData(ssid)
                .flatMap(this::decodeStream)
                .doOnSubscribe(this::onStreamStart)
                .doOnNext(this::onStreamState)
                .doOnError(this::onStreamError)
                .map(cameraState -> RxVoid.INSTANCE);
    }

    private void onStreamState(CameraState cameraState) throws Exception {
        Timber.v("socket video stream receiving");
        // The first item after each stream start is reported as CAM_CONNECTED, whatever its value.
        // After that, items are forwarded, and a repeated CAM_CONNECTED is dropped.
        if (!firstFrameReceived) {
            // dataReceived stays true until reset, so a later failure can never be
            // CAM_CONNECT_ERROR again.
            dataReceived = true;
            isReconnect = false;
            firstFrameReceived = true;
            Timber.i("socket video stream first frame");
            stateSubject.onNext(CameraState.CAM_CONNECTED);
        } else {
            if (cameraState != CameraState.CAM_CONNECTED) {
                stateSubject.onNext(cameraState);
            }
        }
    }

    private ObservableSource<CameraState> decodeStream(RxVoid state) throws Exception {
        return decoder.decodeWifi(CamAddress.IPV6_ADDRESS, CamAddress.CONTROL_PORT)
                .timeout(isReconnect ? STREAM_RETRY_TIMEOUT_SECONDS : STREAM_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void onStreamStart(Disposable disposable) throws Exception {
        firstFrameReceived = false;
        Timber.i("socket video stream start");
        stateSubject.onNext(CameraState.CAM_CONNECTING);
    }

    private void onStreamError(Throwable throwable) throws Exception {
        // A fatal error needs all three conditions: the stream timed out, no frame has arrived
        // since reset, and the attempt is a retry. Any other error reports CAM_CONNECT_RETRY, and
        // retryHandler restarts the chain whatever is reported.
        if (throwable instanceof TimeoutException && !dataReceived && isReconnect) {
            stateSubject.onNext(CameraState.CAM_CONNECT_ERROR);
        } else {
            stateSubject.onNext(CameraState.CAM_CONNECT_RETRY);
        }
        Timber.w("socket video stream error " + throwable.toString());
    }

    /**
     * Ends the running pipeline and clears every flag so that the next start behaves as a first
     * attempt.
     */
    private void reset() {
        isReconnect = false;
        wifiTimedOut = false;
        firstFrameReceived = false;
        dataReceived = false;
        stopSignal.onNext(RxVoid.INSTANCE);
    }

    void freeWifi() {
        WifiConnector.get().free(ssid);
        reset();
    }

    /**
     * 停止拉流
     */
    public void free() {
        reset();
    }

    /**
     * Releases the decoder without sending stopSignal.
     */
    public void release() {
        decoder.release();
    }

    void onFreeError() {
        WifiConnector.get().freeError();
    }

    /**
     * 更新wifi 名称
     */
    public void freshWifiName(String ssid) {
        this.ssid = ssid;
    }
}
