/*
 * Shows one of three mileage pages in the fl_container child slot and rebuilds it when the current
 * vehicle changes. onStart subscribes to vehicle changes for the fragment's lifecycle, and a page
 * is rebuilt only when an emitted vehicle id differs from the last one or forceRefresh is set.
 * Device-count emissions from the current vehicle and MileageDataEvent only set forceRefresh, so
 * their effect waits for the next vehicle emission. The device-count subscription is held by hand
 * in deviceCountDisposable, replaced on each vehicle switch and disposed in onDestroy.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.mileage.ui.event.MileageDataEvent;

public class MileageContainerFragment extends ZusFragment {

    @Inject
    CurrentVehicleProvider vehicleInteractor;

    @Inject
    VehicleManager vehicleManager;

    @Inject
    AccountManager accountManager;

    private Fragment currentFragment;
    /**
     * Id of the vehicle the current page was built for; a different id in a later emission
     * triggers a rebuild.
     */
    private String currentVehicleId = "";
    private Disposable deviceCountDisposable;
    /**
     * Pending rebuild request, set by device-count changes and MileageDataEvent and cleared once a
     * page is rebuilt.
     */
    private boolean forceRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mileage_container, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        vehicleManager.currentVehicleChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(MileageContainerFragment.this.<VehicleManager.VehiclePair>bindToLifecycle())
                .subscribe(new SimpleObserver<VehicleManager.VehiclePair>() {
                    @Override
                    public void onNext(VehicleManager.VehiclePair value) {
                        String vehicleId = value.second.getId();
                        // A repeated id alone does nothing; the same vehicle re-emitted rebuilds
                        // only if a refresh was flagged in between.
                        if (!currentVehicleId.equals(vehicleId) || forceRefresh) {
                            currentVehicleId = vehicleId;
                            // Resubscribes so that only the newly current vehicle's device count
                            // can flag a refresh.
                            observeDeviceCount(value.second);
                            showChildPage();
                            // Cleared last, after observeDeviceCount, so a count delivered
                            // synchronously while subscribing is not left as a pending refresh.
                            forceRefresh = false;
                        }
                    }

                    private void observeDeviceCount(Vehicle vehicle) {
                        // Drops the previous vehicle's device-count subscription before
                        // subscribing to the new one.
                        LocationObservables.dispose(deviceCountDisposable);
                        vehicle.getDeviceManager().deviceCountChanges().subscribe(new SimpleObserver<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Captures the handle here because this subscription is not
                                // lifecycle-bound and must be disposed by hand.
                                deviceCountDisposable = d;
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull Integer deviceCount) {
                                // Only flags a refresh; the page changes at the next vehicle
                                // emission.
                                forceRefresh = true;
                            }
                        });
                    }
                });
    }

    /**
     * Case order matters: mileage enabled with trip history shows the main page even without a
     * device; otherwise no device gives the add-device guide, a device with mileage disabled gives
     * the guide, and a device with mileage enabled but no history gives the main page. The vehicle
     * is read from vehicleInteractor, not taken from the emitted pair.
     */
    private void showChildPage() {
        Vehicle vehicle = vehicleInteractor.get();
        boolean hasDevice = vehicle.getDeviceManager().hasGeneralCharger() || vehicle.getDeviceManager().hasGeneralMonitor();
        boolean isMileageEnable = accountManager.getUserConfigManager().getUserConfig().isMileageEnabled();
        boolean hasTripHistory = vehicle.hasTripHistory();
        if (isMileageEnable && hasTripHistory) {
            currentFragment = createMileageMainFragment();
        } else if (!hasDevice) {
            currentFragment = createAddDeviceGuideFragment();
        } else if (!isMileageEnable) {
            currentFragment = createGuideFragment();
        } else {
            currentFragment = createMileageMainFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, currentFragment).commit();
    }

    private MileageMainFragment createMileageMainFragment() {
        return MileageMainFragment.newInstance();
    }

    private MileageGuideAddDeviceFragment createAddDeviceGuideFragment() {
        return new MileageGuideAddDeviceFragment();
    }

    private MileageGuideFragment createGuideFragment() {
        return new MileageGuideFragment();
    }

    /**
     * Does not assign currentFragment, so onHiddenChanged keeps forwarding to the page last chosen
     * by showChildPage.
     */
    public void navMileageMainPage() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, createMileageMainFragment()).commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments are not told when this fragment is hidden or shown, so the change is
        // passed on; currentFragment is null until the first page is built.
        if (currentFragment != null) currentFragment.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The device-count subscription is outside bindToLifecycle, so it is disposed here.
        LocationObservables.dispose(deviceCountDisposable);
    }

    /**
     * Only flags a refresh; nothing is rebuilt until the vehicle stream emits again.
     */
    public void onEventMainThread(MileageDataEvent event) {
        forceRefresh = true;
    }
}
