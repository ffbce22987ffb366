/*
 * A dashcam device that pauses or resumes beating as the app moves between background and
 * foreground. The app-state subscription starts in onStart() and ends when onRelease() signals
 * stopSignal, and changes are ignored while the Wi-Fi link is down.
 */
package us.tallerio.zus.app.domain.device;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.tool.AppStateObservables;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.dcam.ui.setting.data.status.DcamSettingsStore;

public class DcamDevice extends DcamDevice2 {
    /**
     * A BehaviorSubject keeps the stop value, so a takeUntil that subscribes after onRelease ends
     * at once.
     */
    private final Subject<RxVoid> stopSignal = BehaviorSubject.create();
    private DcamSettingsStore dcamSettingData = new DcamSettingsStore();

    DcamDevice(DeviceType deviceType, DeviceDO deviceRecord) {
        super(deviceType, deviceRecord);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onStart() {
        super.onStart();
        AppStateObservables.behaviorAppStateChanges(AppStateWatcher.INSTANCE)
                .skip(1)
                .takeUntil(stopSignal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppStateChanged);
    }

    private void onAppStateChanged(Boolean foreground) throws Exception {
        // Changes that arrive while the device is not connected are ignored.
        if (!isConnected()) {
            return;
        }

        if (foreground) {
            resumeBeating();
        } else {
            pauseBeating();
        }
    }

    @NonNull
    public DcamSettingsStore getDcamSettingData() {
        return dcamSettingData;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Emits before completing so the takeUntil in onStart ends the app-state subscription.
        stopSignal.onNext(RxVoid.INSTANCE);
        stopSignal.onComplete();
    }
}
