/*
 * Logs tire readings from a TPMS device as analytics events. onDeviceCreate stores the device, and
 * init subscribes to a stream of tire frames. That stream is thinned to at most one frame per
 * second and cut down to frames that differ and are available. Each frame goes to a
 * TireInfoManager and is then logged together with the warning list the manager returns.
 * onDeviceDestroy ends the subscription and drops the device.
 */
package us.tallerio.zus.dashboard.tpms.domain.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.app.domain.device.TpmsDevice;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceListener;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.util.TireFrameUtils;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.util.TireDataCodec;

public class TpmsLogger implements DeviceListener {

    /**
     * Set by onDeviceCreate and read each time a frame is logged; it is null before the device is
     * created and after it is destroyed.
     */
    private TpmsDevice tireDevice;

    /**
     * Holds the subscription made by init; clear() is used rather than dispose(), so the container
     * stays usable if init runs again after onDeviceDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private TireInfoManager tireInfoPresenter = new TireInfoManager();

    /**
     * Builds one "tire_data" event per frame: the vehicle id, then for each tire in clockwise
     * order the keys n, n.temperature and n.pressure, where n comes from the tire index; warnings
     * are added by fillWarning before the event is sent.
     */
    private static void logTireFrame(Device device, Pair<TireFrameDO, List<TireData>> tfdo) {
        List<SingleTireDO> tireList = tfdo.first.getTireListClockwise();
        List<TireData> tireWarnings = tfdo.second; //warning array
        LogicEvent event = new LogicEvent("tire_data");
        event.putValue("vehicleId", device.getIdentifier());
        for (SingleTireDO tire : tireList) {
            String n = TireFrameUtils.getTireString(tire.getIndex());
            event.putValue(n, TireDataCodec.toHex(tire));
            event.putValue(n + ".temperature", tire.getTemperature());
            event.putValue(n + ".pressure", tire.getPressure());
        }
        for (TireData w : tireWarnings) {
            TireFrameUtils.fillWarning(event, w);
        }
        event.log();
    }

    @Override
    public void onDeviceCreate(@NonNull Device device) {
        // Any Device that is not a TpmsDevice makes this cast throw ClassCastException.
        tireDevice = (TpmsDevice) device;
    }

    @Override
    public void onDeviceDestroy(@NonNull Device device) {
        disposables.clear();
        tireDevice = null;
    }

    public void init(TireSettings settings, Observable<TireFrameDO> frameObservable){
        tireInfoPresenter.init(settings);
        // throttleLast keeps only the newest frame of each one-second window, so at most one event
        // per second is logged.
        Disposable d =  frameObservable.throttleLast(1, TimeUnit.SECONDS)
                .distinctUntilChanged(new BiPredicate<TireFrameDO, TireFrameDO>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull TireFrameDO old,
                            @io.reactivex.annotations.NonNull TireFrameDO tireFrameDO) throws Exception {
                        // Returning true marks the two frames as equal, so distinctUntilChanged
                        // drops the new one; because this runs before the filter, an unavailable
                        // frame still becomes the baseline for the next comparison.
                        return !TireFrameUtils.isTireFrameChanged(old, tireFrameDO);
                    }
                })
                .filter(new Predicate<TireFrameDO>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull TireFrameDO tireFrameDO) throws Exception {
                        return tireFrameDO.isFrameAvailable();
                    }
                })
                .map(new Function<TireFrameDO, Pair<TireFrameDO, List<TireData>>>() {
                    @Override
                    public Pair<TireFrameDO, List<TireData>> apply(TireFrameDO frame) {
                        // The frame is handed to the manager before the list is read, so the
                        // paired warning list is taken after this frame was applied.
                        tireInfoPresenter.updateTireFrame(frame);
                        return Pair.create(frame, tireInfoPresenter.listTireInfoItem());
                    }
                })
                .subscribe(new Consumer<Pair<TireFrameDO, List<TireData>>>() {
                    @Override
                    public void accept(Pair<TireFrameDO, List<TireData>> tfdo) {
                        Timber.i("啊哈 tire frame do changed, need log");
                        // In RxJava 2, an exception thrown here or in map is routed to the error
                        // consumer below, which ends the subscription.
                        logTireFrame(tireDevice, tfdo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable, "TpmsLogger");
                    }
                });
        disposables.add(d);
    }
}
