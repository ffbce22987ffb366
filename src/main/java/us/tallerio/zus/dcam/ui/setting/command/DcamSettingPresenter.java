/*
 * Drives the camera settings screen. It reacts to connection changes, sends setting commands to
 * the device, and keeps a ticking clock on the view. On the first connect it gathers the device
 * status into a DcamStatus through one chain of queries that also reads the device time. Later
 * reconnects only restart the clock, from phone time. deviceStatusQueried gates the status query
 * and is cleared by a successful factory reset. timeDisposable holds the single clock
 * subscription, which is cancelled before each restart, on disconnect and when the status query
 * fails.
 */
package us.tallerio.zus.dcam.ui.setting.command;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.result.NameValuePair;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus;
import us.tallerio.zus.dcam.ui.setting.view.SettingView;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.LanguageManager;

public class DcamSettingPresenter extends LifecyclePresenter<SettingView> implements SettingCommands {

    private DcamDevice device;

    /**
     * This pattern is used only to display clock ticks; the device's own time string is parsed
     * with a different pattern in applyDeviceTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", LanguageManager.getCustomLocale());
    /**
     * Set to true only after a full status query succeeds. Until then, every connect runs the
     * query again.
     */
    private boolean deviceStatusQueried;
    /**
     * Holds the only clock subscription; startTimeUpdate cancels it before replacing it.
     */
    private Disposable timeDisposable;

    public DcamSettingPresenter(SettingView view, @NonNull DcamDevice device) {
        super(view);

        this.device = device;

        // Subscribed once in the constructor, so connection changes are followed for the
        // presenter's whole life.
        device.behaviorConnectChanged()
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isConnected) {
                        if (isConnected) {
                            view.connectDcamSuccess();
                            // Once status is known, a reconnect restarts the clock from phone time
                            // and does not query the device again.
                            if (deviceStatusQueried) {
                                useLocalTime();
                            } else {
                                queryDeviceStatus();
                            }
                        } else {
                            view.connectDcamError();
                            cancelTimeUpdate();
                        }
                    }
                });
    }

    @Override
    public void setMovieAudio(final boolean isChecking) {
        // When the requested value equals the stored setting, no command is sent and the view is
        // not notified.
        if (isChecking == device.getDcamSettingData().isAudioRecording()) {
            return;
        }

        device.getNVTKitCore().setMovieAudio(isChecking)
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The view receives both the requested value and the device's boolean
                        // result, and decides from them whether the change took effect.
                        view.setMovieAudioSuccess(isChecking, aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.getMessage());
                        view.setMovieAudioFail(isChecking);
                    }
                });
    }

    @Override
    public void setTimeWatermark(final boolean isChecking) {
        // Same rule as audio: a value that already matches the stored watermark setting sends
        // nothing.
        if (isChecking == device.getDcamSettingData().isShowTimeWaterMark()) {
            return;
        }

        device.getNVTKitCore().setMovieDTOSD(isChecking)
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.setTimeWatermarkSuccess(isChecking, aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.getMessage());
                        view.setTimeWatermarkFail(isChecking);
                    }
                });
    }

    @Override
    public void factoryReset() {

        device.getNVTKitCore().dcamSysReset()
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            view.factoryResetSuccess();
                            // The flag must be cleared before calling queryDeviceStatus, or its
                            // guard would skip the reload after the reset.
                            deviceStatusQueried = false;
                            queryDeviceStatus();
                        } else {
                            view.factoryResetFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.getMessage());
                        view.factoryResetFail();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void queryDeviceStatus() {
        // The flag is set only when a query succeeds, so two calls made before the first one
        // finishes both run.
        if (!device.isConnected() || deviceStatusQueried) {
            return;
        }
        final DcamStatus status = new DcamStatus();

        // Every query except the date-time read swaps an error for an empty map or an empty
        // string, so one failed query does not end the chain. The flatMap steps ignore their
        // inputs: results go into the shared status object, not down the chain. A getDateTime
        // error has no fallback, so it reaches onError and leaves the flag false.
        device.getNVTKitCore().queryDeviceStatus()
                .onErrorReturnItem(new HashMap<>())
                .doOnSuccess(map -> setStatusMap(status, map))
                .flatMap(map -> loadDiskRemaining(status, map))
                .flatMap(s -> loadMenuItems(status, s))
                .flatMap(map -> syncDateTime(map))
                .flatMap(b -> loadDiskTotal(status, b))
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .subscribe(new SimpleSingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The status is stored on the device's setting data before the view is
                        // told and before the flag is set.
                        device.getDcamSettingData().setDcamStatusValue(status);
                        view.queryDeviceStatusSuccess();
                        deviceStatusQueried = true;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Timber.e(throwable.getMessage());
                        // A failed query stops the clock, which may have been started by the
                        // date-time step earlier in the chain.
                        cancelTimeUpdate();
                    }
                });
    }

    /**
     * This helper and the other static setters only store one result into a DcamStatus field. They
     * run in chain order: settings, remaining space, options, then total space.
     */
    private static void setStatusMap(DcamStatus status, Map map) throws Exception {
        status.settingValues = map;
    }

    private SingleSource<String> loadDiskRemaining(DcamStatus status, Map map) throws Exception {
        return device.getNVTKitCore().queryDiskRemainingSpace()
                .onErrorReturnItem("")
                .doOnSuccess(s -> setDiskRemaining(status, s));
    }

    private static void setDiskRemaining(DcamStatus status, String s) throws Exception {
        status.remainingSpaceBytes = s;
    }

    private SingleSource<Map> loadMenuItems(DcamStatus status, String s) throws Exception {
        return device.getNVTKitCore().queryMenuItemList()
                .onErrorReturnItem(new HashMap<>())
                .doOnSuccess(map -> setMenuItems(status, map));
    }

    private static void setMenuItems(DcamStatus status, Map map) throws Exception {
        status.settingOptions = map;
    }

    /**
     * Moving to the main thread here means applyDateTimeResult starts the clock and calls the view
     * on the main thread. The emitted success flag is ignored by loadDiskTotal.
     */
    private SingleSource<Boolean> syncDateTime(Map map) throws Exception {
        return device.getNVTKitCore().getDateTime()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::applyDateTimeResult)
                .map(NameValuePair::isSuccess);
    }

    private void applyDateTimeResult(NameValuePair nameValuePair) throws Exception {
        if (nameValuePair.isSuccess()) {
            applyDeviceTime(nameValuePair.getValue());
        } else {
            useLocalTime();
        }
    }

    /**
     * The total-space string is the chain's final value; the subscriber's onSuccess ignores it.
     */
    private SingleSource<String> loadDiskTotal(DcamStatus status, Boolean aBoolean) throws Exception {
        return device.getNVTKitCore().queryDiskTotalSpace()
                .onErrorReturnItem("")
                .doOnSuccess(s -> setDiskTotalSpace(status, s));
    }

    private static void setDiskTotalSpace(DcamStatus status, String s) throws Exception {
        status.totalSpaceBytes = s;
    }

    @Override
    public void setDateTime() {
        // Date and time are set in two commands, and each error is replaced with true, so the
        // chain always goes on to read the time back. Only an error in that read reaches onError,
        // which falls back to phone time.
        device.getNVTKitCore().setMovieDate()
                .onErrorReturnItem(true)
                .flatMap(this::syncMovieTime)
                .flatMap(this::fetchDateTime)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .subscribe(new SimpleSingleObserver<NameValuePair>() {
                    @Override
                    public void onSuccess(NameValuePair nameValuePair) {
                        if (nameValuePair.isSuccess()) {
                            applyDeviceTime(nameValuePair.getValue());
                        } else {
                            useLocalTime();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        useLocalTime();
                    }
                });
    }

    private SingleSource<Boolean> syncMovieTime(Boolean aBoolean) throws Exception {
        return device.getNVTKitCore().setMovieTime().onErrorReturnItem(true);
    }

    /**
     * Unlike the set commands, this read has no error fallback.
     */
    private SingleSource<NameValuePair> fetchDateTime(Boolean aBoolean) throws Exception {
        return device.getNVTKitCore().getDateTime();
    }

    private void cancelTimeUpdate() {
        // Disposing is skipped when there is no clock or it has already ended, but the view is
        // always told to cancel, even if no clock was running.
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        view.cancelUpdateDcamTime();
    }

    private void applyDeviceTime(String time) {
        // The device string must match this pattern exactly; anything unparseable falls back to
        // phone time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long baseTimeMillis = f.parse(time).getTime();
            startTimeUpdate(baseTimeMillis);
        } catch (ParseException e) {
            e.printStackTrace();
            useLocalTime();
        }
    }

    private void useLocalTime() {
        // The clock base is the phone's current time at the moment of the fallback.
        final long baseTimeMillis = Calendar.getInstance().getTimeInMillis();
        startTimeUpdate(baseTimeMillis);
    }

    // Ticks once a second, showing the base time advanced by the elapsed seconds.
    private void startTimeUpdate(final long baseTimeMillis) {
        // Cancelling first means a restart never leaves two clocks running; the view gets a cancel
        // before the new ticks begin.
        cancelTimeUpdate();
        // The disposable stored here is the one that disconnects, query failures and restarts
        // dispose.
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(count -> formatTime(baseTimeMillis, count))
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(this::pushDcamTime);
    }

    private String formatTime(long baseTimeMillis, Long count) throws Exception {
        // The interval first emits count 0 after one second, so the first tick shows base plus
        // 1000 ms. Count 5 shows base plus 6000 ms.
        return dateFormat.format(new Date(baseTimeMillis + (count + 1) * TimeUnit.SECONDS.toMillis(1)));
    }

    private void pushDcamTime(String time) throws Exception {
        // Each formatted tick is passed to the view as a display string.
        view.updateDcamTime(time);
    }
}
