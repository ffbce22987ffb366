/*
 * Models a tyre-pressure sensor reached over Bluetooth LE. TireBluetoothCallback builds one shared
 * TireFrameDO from notification bytes and pushes each complete frame into a BehaviorSubject. The
 * logger and the history service read those frames through tireFrameUpdates.
 * tireFrameUpdatesWithCalibrat seeds the same stream with the stored last frame and marks which
 * tyres changed against it. The connect and disconnect observers set the calibrating flag and
 * reload the stored frame, and the scan reads that flag along with lastFrame and changedTireCount.
 */
package us.tallerio.zus.app.domain.device;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.UUID;

import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.TpmsManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.domain.impl.TpmsLogger;
import us.tallerio.zus.dashboard.tpms.domain.util.TireFrameUtils;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.model.TireList;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;

public class TpmsDevice extends SoftwareRevisionDevice implements TpmsManager {

    /**
     * Filled by injection. vehicle is set only in registerWifiName, so the config and history
     * getters below need that call first.
     */
    @Inject
    VehicleManager vehicleManager;
    Vehicle vehicle;
    @Inject
    private TpmsLogger tpmsManager;
    /**
     * Baseline that the scan compares against instead of the previous result. changedTireCount
     * holds how many tyres the last compared frame marked as changed.
     */
    TireFrameDO lastFrame = null;
    int changedTireCount = 0;
    boolean calibrating = false;
    /**
     * A BehaviorSubject replays the latest frame to each new subscriber.
     */
    private volatile Subject<TireFrameDO> frameSubject = BehaviorSubject.create();
    private CompositeDisposable disposables = new CompositeDisposable();

    public TpmsDevice(DeviceType type, us.tallerio.zus.app.data.entity.DeviceDO device) {
        super(type, device);
    }

    public Observable<TireFrameDO> tireFrameUpdates() {
        // serialize guards onNext calls that come from different threads.
        return frameSubject.serialize();
    }

    public Observable<TireFrameDO> tireFrameUpdatesWithCalibrat() {
        return frameSubject
                .serialize()
                .startWith(
                        lastTireFrameDO().map(new Function<TireList, TireFrameDO>() {
                            @Override
                            public TireFrameDO apply(@NonNull TireList tireListBO) throws Exception {
                                // While calibrating, with at least two tyres already changed, the
                                // baseline becomes a frame of empty tyres, so later frames are
                                // compared against empty readings.
                                if (calibrating && changedTireCount >= 2) {
                                    lastFrame = new TireFrameDO();
                                    lastFrame.insertEmptySingleTireDO();
                                    return tireListBO.asTireFrameDO();
                                }
                                lastFrame = tireListBO.asTireFrameDO();

                                return tireListBO.asTireFrameDO();
                            }
                        })
                )
                .scan(new BiFunction<TireFrameDO, TireFrameDO, TireFrameDO>() {
                    @Override
                    public TireFrameDO apply(@NonNull TireFrameDO old, @NonNull TireFrameDO latest) throws Exception {
                        if (lastFrame != null) {
                            // A stored baseline, when present, takes the place of the running
                            // result. Because marks are also written onto it below, a tyre marked
                            // once stays marked until the baseline is reloaded.
                            old = lastFrame;
                        }
                        List<SingleTireDO> oldTireList = old.getTireListClockwise();
                        List<SingleTireDO> newTireFrameList = latest.getTireListClockwise();
                        // Frames that are not yet complete are passed on unmarked and unchanged.
                        if (!latest.isFrameAvailable()) {
                            return latest;
                        }

                        if (changedTireCount <= 2) {
                            boolean isSingleTireChanged;
                            boolean isTireChanged;
                            int changedCount = 0;
                            // Four tyres are assumed, indexed in clockwise order.
                            for (int i = 0; i < 4; i++) {
                                isSingleTireChanged = TireFrameUtils.isSingleTireChanged(oldTireList.get(i), newTireFrameList.get(i));
                                isTireChanged = old.isTireChanged(i) || isSingleTireChanged;
                                latest.setTireChanged(i, isTireChanged);
                                old.setTireChanged(i, isTireChanged);
                                if (isTireChanged) {
                                    changedCount++;
                                }
                            }
                            // For example, if tyres 0 and 2 differ, the count is 2 and all four
                            // are marked. If three differ, the count is 3, and later frames skip
                            // the comparison and are all marked until a reload resets the count.
                            if (changedCount >= 2) {
                                latest.setAllTireChanged();
                            }
                            changedTireCount = changedCount;
                        } else {
                            latest.setAllTireChanged();
                        }

                        return latest;
                    }
                })
                .skip(1); //ignore the frame emitted by startWith
    }

    /*
     * 读取lastTireFrame,保存到内存中,并重置变化轮胎计数,每次断开连接时读取一次.
     */
    private void reloadLastTireFrame() {
        lastTireFrameDO()
                .map(new Function<TireList, TireFrameDO>() {
                    @Override
                    public TireFrameDO apply(@NonNull TireList tireList) throws Exception {
                        return tireList.asTireFrameDO();
                    }
                })
                .subscribe(new SimpleObserver<TireFrameDO>() {
                    @Override
                    public void onNext(@NonNull TireFrameDO s) {
                        lastFrame = s;
                        // Resetting the count makes the scan compare tyre by tyre again.
                        changedTireCount = 0;
                    }
                });

    }

    @Override
    protected void initialize() {
        // The callback pushes into the same subject that every stream here reads, and the logger
        // is added as a listener.
        getBluetooth().addBluetoothCallback(new TireBluetoothCallback(frameSubject, getBluetooth()));
        addListener(tpmsManager);
    }

    @Override
    protected void registerWifiName() {
        vehicle = vehicleManager.getVehicle(getVehicleId());
        tpmsManager.init(vehicle.getVehicleConfigManager().getTpmsConfigManager(), tireFrameUpdates());
        //添加历史记录优化代理
        getTpmsHistoryProManager().setTireFrameSource(tireFrameUpdates());

        // The connect and disconnect observers are set up only after the vehicle is resolved,
        // because their actions call the vehicle's managers.
        observeConnection();
    }

    @Override
    protected void onBleVersionChanged(String version) {

    }

    @Override
    protected void release() {
        removeListener(tpmsManager);
        // Completing the subject ends every stream built on it. Frames pushed after this are not
        // delivered.
        frameSubject.onComplete();
        disposables.dispose();
    }

    private void observeConnection() {
        behaviorConnected().doOnNext(new Consumer<Device>() {
            @Override
            public void accept(@NonNull Device device) throws Exception {
                if (getTpmsHistoryProManager() != null) {
                    getTpmsHistoryProManager().startRecord();
                }
                if (getVehicleConfigManager().getTpmsConfigManager() != null) {
                    getVehicleConfigManager().getTpmsConfigManager().saveToDevice();
                }
                // On connect, recording starts, the stored TPMS config is written to the sensor,
                // and calibration mode is turned on.
                calibrating = true;
            }
        }).subscribe(new SilentObserver<Device>());

        becomeDisconnected().doOnNext(new Consumer<Device>() {
            @Override
            public void accept(@NonNull Device device) throws Exception {
                if (getTpmsHistoryProManager() != null) {
                    getTpmsHistoryProManager().stopRecord();
                }
                // On disconnect, recording stops, the stored frame is reloaded as the new
                // baseline, and calibration mode is turned off.
                reloadLastTireFrame();

                calibrating = false;
            }
        }).subscribe(new SilentObserver<Device>());
    }


    @Override
    public VehicleConfigManager getVehicleConfigManager() {
        return vehicle.getVehicleConfigManager();
    }

    @Override
    public TpmsHistoryService getTpmsHistoryProManager() {
        return vehicle.getTpmsHistoryProManager();
    }

    @Override
    public Observable<TireList> lastTireFrameDO() {
        return getTpmsHistoryProManager().getLatestTirePackageBO();
    }

    private static class TireBluetoothCallback extends NoOpConnectionListener {
        /**
         * One mutable frame is updated and emitted on every notification, so a frame held by a
         * subscriber changes with later updates.
         */
        private final TireFrameDO frame = new TireFrameDO();
        private final Subject<TireFrameDO> subject;

        private Communicator bluetooth;

        private TireBluetoothCallback(Subject<TireFrameDO> subject, Communicator bluetooth) {
            this.subject = subject;
            this.bluetooth = bluetooth;
        }

        @Override
        public void onConnected(String address) {
            super.onConnected(address);
            // Turns on notifications for the tyre data characteristic as soon as the link is up.
            bluetooth.notification(BleUuids.SERVICE_1C00_UUID, BleUuids.CHARACTERISTIC_1C04_UUID, true);
        }

        @Override
        public void onNotify(String address, UUID characteristicUuid, byte[] value) {
            super.onNotify(address, characteristicUuid, value);
            frame.update(value);
            // Notifications update the frame piece by piece, and only a frame that is complete is
            // emitted.
            if (!frame.isFrameAvailable()) {
                return;
            }

            subject.onNext(frame);
        }

        @Override
        public void onDisconnected(String address) {
            super.onDisconnected(address);
            // Emits the shared empty frame so subscribers see that the readings have stopped.
            subject.onNext(TireFrameDO.EMPTY_TIRE_FRAME);
        }
    }

}
