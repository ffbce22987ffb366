/*
 * Drives the dashboard screen for the current vehicle. The constructor injects the vehicle manager
 * and data source, creates the subscription set and registers a callback that passes realtime data
 * and Bluetooth status to the view. initVehicle drops earlier subscriptions, picks a vehicle or
 * no-device layout and hands the vehicle to the data source. It then subscribes to device-count
 * and current-vehicle changes, which call updateVehicle or initVehicle again on the main thread.
 * Lifecycle calls go to the data source, and onDestroy also disposes the subscriptions.
 */
package us.tallerio.zus.dashboard.main.presenter;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.dashboard.main.vehicle.VehicleDataCallback;
import us.tallerio.zus.dashboard.main.vehicle.VehicleDataSource;
import us.tallerio.zus.dashboard.main.view.DashboardView;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.BatteryReplaceFragment;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.rx.SimpleObserver;

public class DashboardPresenterImpl extends FragmentPresenter<DashboardView> implements DashboardPresenter {

    @Inject
    private VehicleManager vehicleManager;

    @Inject
    private VehicleDataSource vehicleDataSource;

    /**
     * Holds the device-count and current-vehicle subscriptions. It is cleared on each initVehicle
     * so that observers do not pile up, and in onDestroy it is disposed and set to null if it held
     * any.
     */
    private CompositeDisposable disposables;

    @Override
    public void initVehicle() {
        // clear disposes the old subscriptions but keeps the set usable for the ones added below;
        // dispose would also dispose anything added later.
        clearDisposables();

        Vehicle vehicle = getCurrentVehicle();
        // The layout is chosen even when there is no current vehicle, so a null vehicle shows the
        // no-device layout.
        showDeviceState(vehicle);

        if (vehicle != null) {
            vehicleDataSource.initCurrentVehicle(vehicle);

            checkVoltage(vehicle);

            observeDeviceCount(vehicle);
            observeCurrentVehicle();
        }
    }

    @Override
    public void updateVehicle() {
        // Refreshes the layout and the data source without touching subscriptions; the
        // device-count observer calls this.
        Vehicle vehicle = getCurrentVehicle();
        showDeviceState(vehicle);

        if (vehicle != null) {
            vehicleDataSource.updateVehicle(vehicle);
        }
    }

    private void checkVoltage(Vehicle vehicle) {
        vehicle.getVoltageHistoryManager().checkVoltageCache();
    }

    private void showDeviceState(Vehicle vehicle) {
        if (vehicle != null) {
            // A vehicle with an empty device list is shown the same way as having no vehicle.
            if (vehicle.getDeviceManager().listDevice().size() == 0) {
                view.showNoDevice();
            } else {
                view.showVehicle();
            }
        } else {
            view.showNoDevice();
        }
    }

    private void observeDeviceCount(Vehicle vehicle) {
        // distinctUntilChanged drops repeated counts and skip(1) drops the first remaining one.
        // For example, emissions 2, 2, 3 lead to a single updateVehicle call, for 3.
        vehicle.getDeviceManager().deviceCountChanges().distinctUntilChanged().skip(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SimpleObserver<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                                // subscribe with an Observer returns nothing, so the subscription
                                // is kept here, when onSubscribe hands it over.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Integer count) {
                                updateVehicle();
                            }
                        }
                );
    }

    private void observeCurrentVehicle() {
        // skip(1) ignores the first emission. initVehicle reruns when pair.first is null, or when
        // both vehicles are present and their ids differ ignoring case. Errors are only printed.
        disposables.add(vehicleManager.currentVehicleChanges().skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (pair.first == null) {
                        initVehicle();
                        return;
                    }

                    if (pair.second == null) {
                        return;
                    }

                    // For example, ids "A1" and "a1" count as the same vehicle, so no re-init
                    // happens.
                    if (!pair.first.getId().equalsIgnoreCase(pair.second.getId())) {
                        initVehicle();
                    }
                }, Throwable::printStackTrace));
    }

    private void clearDisposables() {
        // Does nothing when the set is null, as after onDestroy, or when it is already empty.
        if (disposables != null && disposables.size() > 0) {
            disposables.clear();
        }
    }

    @Override
    public Vehicle getCurrentVehicle() {
        return vehicleManager.currentVehicle();
    }

    @Override
    public void checkInitialized() {
        // Every vehicle with a general charger raises its own alert, so several vehicles can raise
        // several alerts.
        for (Vehicle vehicle : vehicleManager.listVehicle()) {
            if (vehicle.hasGeneralCharger()) {
                BatteryReplaceFragment.alert(ZusApplication.getInstance(), vehicle.getId());
            }
        }
    }

    @Override
    public void changeBluetoothStatus(BluetoothStatusRender.Status status) {
        vehicleDataSource.setBluetoothStatus(status);
    }


    public DashboardPresenterImpl(DashboardView view) {
        super(view);
        // Injection must run first, because vehicleDataSource is only filled by the injector and
        // is used just below.
        AppInjector.inject(this);

        disposables = new CompositeDisposable();

        vehicleDataSource.addVehicleDataCallBack(new VehicleDataCallback() {
            @Override
            public void updateRealTimeData(RenderData renderData) {
                DashboardPresenterImpl.this.view.updateVehicleRealtime(renderData);
            }

            @Override
            public void updateWithBluetoothStatus(BluetoothStatusRender.Status status) {
                DashboardPresenterImpl.this.view.updateBluetoothStatus(status);
            }
        });
    }

    @Override
    public void onStart() {
        vehicleDataSource.onStart();
    }

    @Override
    public void onStop() {
        vehicleDataSource.onStop();
    }

    @Override
    public void onDestroy() {
        vehicleDataSource.onDestroy();

        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
            disposables = null;
        }
    }


}
