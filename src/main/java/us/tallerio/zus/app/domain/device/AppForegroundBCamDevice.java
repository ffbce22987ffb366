/*
 * Variant of GeneralBCamDevice that keeps the camera Wi-Fi open while the app is in the foreground
 * and starts the close countdown in the background. initialize() subscribes to app-state changes
 * and to connect events, and both run on the main thread. Both subscriptions end through
 * stopSignal, which release() completes. Both paths use the parent's usage count and countdown
 * helpers.
 */
package us.tallerio.zus.app.domain.device;

import android.annotation.SuppressLint;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.tool.AppStateObservables;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.app.tool.AppStateWatcher;

public class AppForegroundBCamDevice extends GeneralBCamDevice {

    @Inject
    private DebugPrefs debugSettings;
    /**
     * release() completes it, and takeUntil then ends both subscriptions made in initialize().
     */
    private final Subject<RxVoid> stopSignal = BehaviorSubject.create();

    AppForegroundBCamDevice(DeviceType deviceType, DeviceDO deviceData) {
        super(deviceType, deviceData);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initialize() {
        super.initialize();

        // skip(1) drops the first value, so only later changes reach refreshWifiForConnection.
        AppStateObservables.behaviorAppStateChanges(AppStateWatcher.INSTANCE)
                           .skip(1)
                           .takeUntil(stopSignal)
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(this::refreshWifiForConnection);

        becomeConnected().takeUntil(stopSignal)
                         .distinctUntilChanged()
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new SimpleObserver<Device>() {
                             @Override
                             public void onNext(Device device) {
                                 if (AppStateWatcher.INSTANCE.isAppForeground()) {
                                     reopenWifiInForeground();
                                 } else {
                                     startWifiCountdown();
                                 }
                             }
                         });
    }

    /**
     * Does nothing while the BLE link is down. In the foreground it reopens the Wi-Fi. In the
     * background it starts the countdown only when the camera usage count is not zero, and does
     * nothing at zero.
     */
    private void refreshWifiForConnection(Boolean currentState) throws Exception {
        if (!isConnected()) {
            return;
        }
        if (currentState) {
            reopenWifiInForeground();
        } else if (getCamerUsageCount() == 0) {
        } else {
            startWifiCountdown();
        }
    }

    @Override
    protected void registerWifiName() {
        super.registerWifiName();
    }

    /**
     * Cancels any running countdown first. If the debug setting disables foreground Wi-Fi it stops
     * there; otherwise it pre-opens the Wi-Fi and, when no one holds the camera, starts the
     * countdown so the Wi-Fi closes again.
     */
    private void reopenWifiInForeground() {
        stopWifiCountdown();
        if (!debugSettings.isOpenBCamWifiForeground()) {
            return;
        }
        getCamer().preOpenWifi();

        if (getCamerUsageCount() == 0) {
            startWifiCountdown();
        }
    }

    @Override
    protected void release() {
        // The parent release runs first; completing stopSignal then ends this class's
        // subscriptions.
        super.release();
        stopSignal.onComplete();
    }
}
