/*
 * Delivers tire warnings for the current vehicle's general TPMS device without repeating them.
 * Adding a vehicle, or a change in its device count, runs initTpms, which binds the device and its
 * TPMS settings, initialises the store and listener, and restarts the frame subscription. Each
 * accepted frame is written to warningStore, split into one TireData per changed tire, has its
 * holy pressure warnings folded into plain ones, and is stripped of warnings already delivered.
 * What is left reaches the listener on the main thread. Two per-tire sets share this state:
 * notifiedWarnings allows a warning again once it disappears, and pendingWarnings blocks just-once
 * warnings until refreshNotifyCounter clears both sets.
 */
package us.tallerio.zus.dashboard.tpms.domain.impl;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.domain.device.TpmsDevice;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireNotifyCounter;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireWarningListener;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.rx.SimpleObserver;

/**
 * Watches the tire frames of the current vehicle's TPMS and notifies each new tire warning.
 */

public class TireWarningNotifier implements TireSettings.OnSettingsChangedListener, TireNotifyCounter {
    @Inject
    private TireInfoManager warningStore;
    @Inject
    private TireWarningListener notifier;

    private Vehicle vehicle;
    private TpmsDevice tpmsDevice;
    private TireSettings tireConfig;

    /**
     * Per tire index, warnings already delivered and still present; syncWarnings drops an entry as
     * soon as that warning is absent, so it can be delivered again.
     */
    private final SparseArray<Set<TireWarning>> notifiedWarnings = new SparseArray<>();
    /**
     * Per tire index, just-once warnings already delivered; only refreshNotifyCounter clears them,
     * so disappearing and reappearing does not repeat them.
     */
    private final SparseArray<Set<TireWarning>> pendingWarnings = new SparseArray<>();

    /**
     * PublishSubjects end only the subscriptions that exist when they emit; later subscriptions
     * are unaffected.
     */
    private final Subject<RxVoid> vehicleRemovedSignal = PublishSubject.create();
    private final Subject<RxVoid> stopFrameSignal = PublishSubject.create();

    /**
     * Volatile because start/stopWarning may run on any thread while the io-thread filter reads
     * it.
     */
    private volatile boolean warningEnabled = false;

    /**
     * Needs tpmsDevice, which initTpms assigns.
     */
    private String currentVehicleId() {
        return tpmsDevice.getVehicleId();
    }

    @Override
    public void refreshNotifyCounter() {
        // empty() completes at once, so doOnComplete runs the clearing on the io scheduler under
        // the same lock the set getters use.
        Observable.empty()
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    synchronized (TireWarningNotifier.this) {
                        notifiedWarnings.clear();
                        pendingWarnings.clear();
                    }
                })
                .subscribe();
    }

    @Override
    public void startWarning() {
        // Only gates the frame filter; frames arriving while disabled are dropped, not queued.
        warningEnabled = true;
    }

    @Override
    public void stopWarning() {
        warningEnabled = false;
    }

    @Override
    public void onVehicleAdd(@NonNull Vehicle v, boolean cacheExisted) {
        // distinctUntilChanged stops repeated identical counts from re-initialising; each new
        // count restarts the frame stream through initTpms.
        vehicle = v;
        vehicle.getDeviceManager()
                .deviceCountChanges()
                .distinctUntilChanged()
                .takeUntil(vehicleRemovedSignal)
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Integer integer) {
                        initTpms();
                    }
                });
    }

    @Override
    public void onPostVehicleAdded() {
        // Relies on onVehicleAdd having set vehicle first.
        initTpms();
    }

    private void initTpms() {
        // Without a general TPMS nothing is rebound, so any earlier frame subscription stays
        // active.
        if (vehicle.hasGeneralTpms()) {
            tpmsDevice = (TpmsDevice) vehicle.getDeviceManager().getGeneralTpms();
            tireConfig = vehicle.getVehicleConfigManager().getTpmsConfigManager();

            warningStore.init(tireConfig);
            notifier.init();
            observeTireFrames();
        }
    }

    private void observeTireFrames() {
        // Ends the previous subscription before subscribing again, so only one frame stream feeds
        // the sets.
        stopFrameStream();

        // Order matters here: the store is updated before changedTiresObservable reads from it,
        // holy warnings are replaced before syncWarnings records them, and hasActiveWarning then
        // drops data that syncWarnings emptied.
        tpmsDevice.tireFrameUpdatesWithCalibrat()
                .observeOn(Schedulers.io())
                .takeUntil(stopFrameSignal)
                .filter(this::isWarningEnabled)
                .filter(TireFrameDO::isFrameAvailable)
                .filter(TireFrameDO::hasTireChanged)
                .doOnNext(this::updateTireFrame)
                .flatMap(this::changedTiresObservable)
                .map(TireWarningNotifier::replaceHolyWarnings)
                .doOnNext(this::syncWarnings)
                .filter(TireWarningNotifier::hasActiveWarning)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<TireData>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull TireData tireData) {
                        List<TireWarning> warnings = tireData.getWarnings();
                        Set<TireWarning> justOnceWarnings = TireWarningNotifier.this.getPendingWarnings(tireData.getTireIndex());

                        for (TireWarning warning : warnings) {
                            // Example: just-once warning W on tire 1 is delivered and added here;
                            // if W disappears and returns, syncWarnings lets it through again, but
                            // this check skips it until refreshNotifyCounter runs.
                            if (warning.justOnceWarning()) {
                                if (justOnceWarnings.contains(warning))
                                    continue;
                                else
                                    justOnceWarnings.add(warning);
                            }

                            notifier.onTireWarningNotified(tireConfig, currentVehicleId(), tireData, warning);
                        }
                    }
                });
    }

    private boolean isWarningEnabled(TireFrameDO frame) throws Exception {
        return warningEnabled;
    }

    private void updateTireFrame(TireFrameDO frame) throws Exception {
        warningStore.updateTireFrame(frame);
    }

    /**
     * If every flag is set, or no flag is stored, the whole list comes from the store; otherwise
     * only flagged indexes 0–3 are fetched, since the clockwise list always has four entries.
     */
    private ObservableSource<TireData> changedTiresObservable(TireFrameDO frame) throws Exception {
        List<TireData> tireData = new ArrayList<>();

        if (frame.isAllTireChanged()) {
            tireData = warningStore.listTireInfoItem();
        } else {
            for (int index = 0; index < frame.getTireListClockwise().size(); index++) {
                if (frame.isTireChanged(index)) {
                    tireData.add(warningStore.getTireInfoItem(index));
                }
            }
        }

        return Observable.fromIterable(tireData);
    }

    /**
     * Edits the warning list in place; when both holy warnings are present only the high one is
     * replaced.
     */
    private static TireData replaceHolyWarnings(TireData tireData) throws Exception {
        if (tireData.getWarnings().contains(TireWarning.WARNING_HOLY_HIGH_PRESSURE)) {
            tireData.getWarnings().remove(TireWarning.WARNING_HOLY_HIGH_PRESSURE);
            tireData.getWarnings().add(TireWarning.WARNING_HIGH_PRESSURE);
        } else if (tireData.getWarnings().contains(TireWarning.WARNING_HOLY_LOW_PRESSURE)) {
            tireData.getWarnings().remove(TireWarning.WARNING_HOLY_LOW_PRESSURE);
            tireData.getWarnings().add(TireWarning.WARNING_LOW_PRESSURE);
        }

        return tireData;
    }

    /**
     * Example: notified {HIGH}, data [HIGH, LEAK]. Nothing is unmarked, HIGH is removed as already
     * delivered, and LEAK is marked, leaving the data as [LEAK] and notified as {HIGH, LEAK}.
     * Later data [LEAK] unmarks HIGH and ends up empty.
     */
    private void syncWarnings(TireData tireData) throws Exception {
        List<TireWarning> warnings = tireData.getWarnings();

        // remove disappeared warnings
        for (TireWarning warning : TireWarning.valuesWithoutHolyAndLost()) {
            if (warnings.contains(warning)) {
                continue;
            }
            unmarkNotified(tireData.getTireIndex(), warning);
        }

        // remove duplicated warnings
        for (TireWarning warning : getNotifiedWarnings(tireData.getTireIndex())) {
            warnings.remove(warning);
        }

        // update notified warnings
        for (TireWarning warning : warnings) {
            markNotified(tireData.getTireIndex(), warning);
        }
    }

    /**
     * A lost sensor suppresses every other warning for that tire.
     */
    private static boolean hasActiveWarning(TireData tireData) throws Exception {
        return tireData.getWarnings().size() > 0
                && !tireData.getWarnings().contains(TireWarning.WARNING_LOST);
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle v) {
        // Stops the frame stream, then ends the device-count subscription so no later count change
        // restarts it.
        stopFrameStream();
        notifyVehicleRemoved();
    }

    private void stopFrameStream() {
        stopFrameSignal.onNext(RxVoid.INSTANCE);
    }

    private void notifyVehicleRemoved() {
        vehicleRemovedSignal.onNext(RxVoid.INSTANCE);
    }

    private void unmarkNotified(int tireIndex, TireWarning warning) {
        Set<TireWarning> localWarnings = getNotifiedWarnings(tireIndex);
        localWarnings.remove(warning);
    }

    private void markNotified(int tireIndex, TireWarning warning) {
        Set<TireWarning> localWarnings = getNotifiedWarnings(tireIndex);
        localWarnings.add(warning);
    }

    /**
     * Creates the set lazily; the lock covers only the map lookup and insert.
     */
    private synchronized Set<TireWarning> getNotifiedWarnings(int tireIndex) {
        Set<TireWarning> warnings = notifiedWarnings.get(tireIndex);
        if (warnings == null) {
            warnings = new HashSet<>();
            notifiedWarnings.put(tireIndex, warnings);
        }
        return warnings;
    }

    private synchronized Set<TireWarning> getPendingWarnings(int tireIndex) {
        Set<TireWarning> pendingWarnings = this.pendingWarnings.get(tireIndex);
        if (pendingWarnings == null) {
            pendingWarnings = new HashSet<>();
            this.pendingWarnings.put(tireIndex, pendingWarnings);
        }
        return pendingWarnings;
    }

    @Override
    public void onSettingsChanged() {
        // Clearing both sets lets warnings that are still present be delivered again on the next
        // frame.
        refreshNotifyCounter();
    }
}
