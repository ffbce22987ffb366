/*
 * Drives a MonitorView from the current vehicle's OBD data. attach must run first: it loads the
 * vehicle id, its two managers and the gas price, and sets up the chart. monitor then mirrors the
 * device's connection state onto the view, loads the last hour of history, and only after that
 * history arrives combines the live mph and speed streams. Each live value updates running
 * statistics kept in fields, which change only after values are moved to the main thread, and the
 * idling flag is shared by both subscriptions to choose which state the view shows.
 */
package us.tallerio.zus.obd.ui.monitor;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.mvp.BasePresenter;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.ui.view.MonitorView;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class MonitorPresenter extends BasePresenter<MonitorView> implements MonitorContract {
    /**
     * The efficient threshold is the lowest positive reading seen plus 40%: a minimum of 8 gives 8
     * × 1.4 = 11.2.
     */
    private final static float EFFICIENCY_RATIO = 0.4f;
    /**
     * Compared with SpeedModel.getKmPerHour(); below 5 with a positive mph value, the reading is
     * replaced by a zero record.
     */
    private final static float IDLE_SPEED_THRESHOLD = 5;

    @Inject
    CurrentVehicleProvider sessionProvider;
    @Inject
    ObdDataStore obdRepository;

    /**
     * Session id and both managers are filled in attach, and monitor depends on them.
     */
    private String sessionId;
    private ObdMonitorManager ezzySaverManager;
    /**
     * Sum and count cover positive readings only, giving averageMph as their running mean.
     */
    private double totalMph = 0;
    private int mphCount = 0;
    private double averageMph;
    private float gasPrice;
    /**
     * Stays 0 until a positive reading below minMph's starting 10 arrives, so mph < ezzyThreshold
     * is false for every reading before that.
     */
    private double ezzyThreshold;
    private double minMph = 10d;
    private DeviceManager deviceManager;
    /**
     * True from a zero-value idling model until the next positive reading; the connection observer
     * also reads it to pick the connected state.
     */
    private boolean idling = false;

    @Override
    public void attach(MonitorView monitorView) {
        super.attach(monitorView);
        Vehicle vehicle = sessionProvider.get();
        sessionId = vehicle.getId();
        ezzySaverManager = vehicle.getEzzySaverManager();
        deviceManager = vehicle.getDeviceManager();

        // The gas price is read once per attach; it seeds the chart and scales every cost passed
        // to updateEzzyState.
        gasPrice = obdRepository.getGasPrice(sessionId);
        view.initEzzyChart(gasPrice);
    }

    @Override
    public void monitor() {
        // deviceManager is set in attach, so calling monitor before attach fails here.
        Device device = deviceManager.getGeneralObd();

        if (device == null) {
            throw new IllegalStateException("No valid OBD device!");
        }

        // Each connection change switches the view to disconnected, or to the idling or efficiency
        // state according to the flag the live stream maintains.
        device.behaviorConnectChanged()
            .compose(bindToLifecycle())
            .subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean connected) {
                    if (!connected) {
                        view.showDisconnectState();
                    } else {
                        if (idling) {
                            view.showIdlingState();
                        } else {
                            view.showEzzyState();
                        }
                    }
                }
            });

        // One hour of history (3,600,000 ms) is handed to the view in one call; the loader shows
        // on subscribe and hides when the query finishes or is disposed.
        obdRepository.findMphHistory(sessionId, TimeUnit.HOURS.toMillis(1))
            .compose(Transformers.<List<VehicleSpeedModel>>async())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    view.showLoading();
                }
            })
            .doOnSuccess(new Consumer<List<VehicleSpeedModel>>() {
                @Override
                public void accept(@NonNull List<VehicleSpeedModel> list) throws Exception {
                    view.appendValue(list);
                }
            })
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    view.hideLoading();
                }
            })
            .observeOn(Schedulers.io())
            .flatMapObservable(new Function<List<VehicleSpeedModel>, ObservableSource<VehicleSpeedModel>>() {
                // The live streams are subscribed only after the history loads; a failed history
                // query ends the chain with an error and no live data. combineLatest emits once
                // both streams have a value, then on each new value from either, pairing it with
                // the other's latest.
                @Override
                public ObservableSource<VehicleSpeedModel> apply(@NonNull List<VehicleSpeedModel> list) throws Exception {
                    return Observable.combineLatest(ezzySaverManager.monitorMph(),
                        ezzySaverManager.monitorSpeed(),
                        new BiFunction<VehicleSpeedModel, SpeedModel, VehicleSpeedModel>() {
                            @Override
                            public VehicleSpeedModel apply(@NonNull VehicleSpeedModel mphModel, @NonNull SpeedModel speedModel) throws Exception {
                                // A positive mph while moving slower than 5 km/h is swapped for a
                                // record with value 0 and the same timestamp, so onNext takes its
                                // zero branch; for example, mph 20 at 3 km/h becomes 0.
                                if (mphModel.getValue() > 0 && speedModel.getKmPerHour() < IDLE_SPEED_THRESHOLD) {
                                    MphRecord record = new MphRecord(sessionId, 0f);
                                    record.realmSet$timestamp(mphModel.getCreateAt().getTime());
                                    return new VehicleSpeedModel(record, false);
                                }

                                return mphModel;
                            }
                        });
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<VehicleSpeedModel>bindToLifecycle())
            .subscribe(new SimpleObserver<VehicleSpeedModel>() {
                @Override
                public void onNext(@NonNull VehicleSpeedModel model) {
                    double mph = model.getValue();

                    // Only positive readings enter the average and the minimum: readings 12 then 8
                    // give average 10, minMph 8 and threshold 11.2, so the 8 is flagged efficient.
                    if (mph > 0) {
                        totalMph += mph;
                        mphCount++;
                        averageMph = totalMph / mphCount;

                        if (mph < minMph) {
                            minMph = mph;
                            ezzyThreshold = minMph * (1 + EFFICIENCY_RATIO);
                        }

                        // The first positive reading after idling switches the view back before
                        // the cost update.
                        if (idling) {
                            idling = false;
                            view.showEzzyState();
                        }

                        // The cost shown is gasPrice times the reading; the flag is true when the
                        // reading is under the threshold.
                        view.updateEzzyState(gasPrice * mph, mph < ezzyThreshold);
                    } else {
                        // Zero readings change the state only when the model reports idling and
                        // the flag is not already set, so the view switches once per idle period.
                        if (model.isIdling() && !idling) {
                            idling = true;
                            view.showIdlingState();
                        }
                    }
                    // Every model, zeros included, goes to the chart with the current average and
                    // threshold.
                    view.updateChartEfficiently(model, averageMph, ezzyThreshold);
                }
            });
    }
}
