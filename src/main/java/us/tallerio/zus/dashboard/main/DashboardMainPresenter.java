/*
 * Feeds dashboard render state for one vehicle at a time to a VehicleDataCallback.
 * initCurrentVehicle drops the previous live subscription and TPMS listener, initialises the state
 * updater, subscribes to live vehicle info and requests the last stored info. updateVehicle keeps
 * the existing live subscription and only resets the updater and the pending flags. If live info
 * falls silent for three seconds, the presenter loads the stored info and refreshes warnings
 * before resubscribing. The started and pending flags decide whether an update is applied while
 * the host is stopped.
 */
package us.tallerio.zus.dashboard.main;

import android.annotation.SuppressLint;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.animation.DashboardStateUpdater;
import us.tallerio.zus.dashboard.main.vehicle.VehicleDataCallback;
import us.tallerio.zus.dashboard.main.vehicle.VehicleDataSource;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings.OnSettingsChangedListener;
import us.tallerio.zus.rx.SimpleObserver;

public class DashboardMainPresenter implements VehicleDataSource {

    private Vehicle currentVehicle;
    private VehicleDataCallback dataCallback;
    private Disposable vehicleInfoSubscription;

    @Inject
    private DashboardStateUpdater dashboardDataHolder;
    private DeviceStateTracker deviceStateTracker = new DeviceStateTracker();

    /**
     * Starts true, so updates are applied before onStart has ever been called.
     */
    private boolean started = true;

    /**
     * Each pending flag lets one update through even while stopped: vehicleUpdatePending for live
     * info, lastVehicleInfoPending for stored info. Both are cleared once that update is applied.
     */
    private boolean vehicleUpdatePending = false;
    private boolean lastVehicleInfoPending = false;
    /**
     * Set by updateVehicle when the vehicle has no devices; combined with lastVehicleInfoPending
     * when stored info is applied.
     */
    private boolean deviceListEmpty = false;

    private OnSettingsChangedListener tpmsSettingsListener = new OnSettingsChangedListener() {
        @Override
        public void onSettingsChanged() {
            // While the car is not connected, a TPMS settings change is shown by reloading stored
            // info. While connected, it only sets a flag in the updater.
            if (!dashboardDataHolder.getCarConnectedStatus()) {
                requestLastVehicleInfo();
                return;
            }
            dashboardDataHolder.setTpmsSettingChanged(true);
        }
    };

    @Override
    public void initCurrentVehicle(Vehicle vehicle) {

        // These two calls must come before currentVehicle is replaced. removeTpmsListener reaches
        // the listener through currentVehicle, so running it afterwards would leave the listener
        // registered on the previous vehicle.
        disposeSubscription();
        removeTpmsListener();
        currentVehicle = vehicle;

        dashboardDataHolder.init(currentVehicle.getVehicleConfigManager().getTpmsConfigManager());
        dashboardDataHolder.initVehicle(vehicle);
        subscribeVehicleInfoChanges();

        requestLastVehicleInfo();

        vehicle.getVehicleWarningManager().startWarning();
        currentVehicle.getVehicleConfigManager().getTpmsConfigManager()
                .addOnSettingsChangedListener(tpmsSettingsListener);

        deviceStateTracker.update(vehicle);

    }

    @Override
    public void updateVehicle(Vehicle vehicle) {
        currentVehicle = vehicle;
        dashboardDataHolder.init(currentVehicle.getVehicleConfigManager().getTpmsConfigManager());
        dashboardDataHolder.updateVehicle(vehicle);

        // With zero devices, stored info is reloaded and marked as the empty-device case.
        // Otherwise the next live update is let through even while stopped.
        if (currentVehicle.getDeviceManager().listDevice().size() == 0) {
            deviceListEmpty = true;
            requestLastVehicleInfo();
        } else {
            deviceListEmpty = false;
            markVehicleUpdatePending();
        }

        vehicle.getVehicleWarningManager().startWarning();
        deviceStateTracker.update(vehicle);
    }

    @SuppressLint("CheckResult")
    private void subscribeLastVehicleInfo() {

        // singleOrError expects exactly one item. An empty or longer stream becomes an error that
        // ignoreError swallows, and nothing is displayed.
        currentVehicle.vehicleInfoLast()
                .observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe(this::handleLastVehicleInfo, DashboardMainPresenter::ignoreError);
    }


    private void subscribeVehicleInfoChanges() {
        // The timeout fires after three seconds without an item. doOnError then loads stored info
        // and refreshes warnings, and retry resubscribes without limit. Upstream errors therefore
        // never reach onError below. Each resubscription rebuilds skip(1), so the first item after
        // every retry is dropped too.
        currentVehicle.vehicleInfoChanges()
                .timeout(3, TimeUnit.SECONDS)
                .skip(1)
                .doOnError(throwable -> {
                    subscribeLastVehicleInfo();
                    refreshVehicleWarning();
                })
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<VehicleInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // This is the outermost disposable and arrives once, so disposing it in
                        // disposeSubscription also ends the retry loop.
                        DashboardMainPresenter.this.vehicleInfoSubscription = d;
                    }

                    @Override
                    public void onNext(@NonNull VehicleInfo vehicleInfo) {
                        handleVehicleInfo(vehicleInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * Applies only when stored info was requested or the host is started. For example, a request
     * made while stopped is applied once, then cleared. The empty-device flag reaches the updater
     * only for requested loads.
     */
    private void handleLastVehicleInfo(VehicleInfo vehicleInfo) {
        if (!lastVehicleInfoPending && !started) {
            return;
        }

        dashboardDataHolder.updateLastVehicleInfoBO(vehicleInfo,
                lastVehicleInfoPending && deviceListEmpty);
        if (dataCallback != null) {
            dataCallback.updateRealTimeData(dashboardDataHolder.carRenderState);
        }
        lastVehicleInfoPending = false;
    }

    /**
     * Same gate as handleLastVehicleInfo, using the live pending flag. Only live updates are
     * passed to deviceStateTracker for analytics.
     */
    private void handleVehicleInfo(VehicleInfo vehicleInfo) {

        if (!vehicleUpdatePending && !started) {
            return;
        }

        dashboardDataHolder.updateVehicleInfoBO(vehicleInfo);
        dataCallback.updateRealTimeData(dashboardDataHolder.carRenderState);
        vehicleUpdatePending = false;
        deviceStateTracker.track(dashboardDataHolder.carRenderState);
    }

    private void markVehicleUpdatePending() {
        vehicleUpdatePending = true;
    }

    private void requestLastVehicleInfo() {
        lastVehicleInfoPending = true;
        subscribeLastVehicleInfo();
    }

    private void refreshVehicleWarning() {
        currentVehicle.getVehicleWarningManager().refreshWarning();
    }

    private void disposeSubscription() {
        if (vehicleInfoSubscription != null) {
            vehicleInfoSubscription.dispose();
            vehicleInfoSubscription = null;
        }
    }

    private void removeTpmsListener() {
        if (currentVehicle != null) {
            currentVehicle.getVehicleConfigManager().getTpmsConfigManager()
                    .removeSettingChangedListener(tpmsSettingsListener);
        }
    }

    @Override
    public void setBluetoothStatus(BluetoothStatusRender.Status status) {
        // Acts only on a status change. Bluetooth turning off reloads stored info, since no live
        // data can arrive.
        if (dashboardDataHolder.getBluetoothStatus() != status) {
            dashboardDataHolder.changeBluetoothStatus(status);
            if (!status.isBluetoothEnable()) {
                requestLastVehicleInfo();
            }

            if (dataCallback != null) {
                dataCallback.updateWithBluetoothStatus(status);

            }
        }
    }

    @Override
    public void addVehicleDataCallBack(VehicleDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onStart() {
        this.started = true;
    }

    @Override
    public void onStop() {
        this.started = false;
    }
    @Override
    public void onDestroy() {
        disposeSubscription();
        removeTpmsListener();
    }

    /**
     * Errors from the stored-info load are dropped, so a failed load leaves the display unchanged.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }
}
