/*
 * Hosts one of three safety screens in a child container and swaps between them whenever the
 * current vehicle changes. onStart subscribes to the vehicle manager's change stream, keeps the
 * new vehicle from each change, runs the work through the async transformer and binds the
 * subscription to the fragment lifecycle. Each emission calls showChildFragment. That method reads
 * the current vehicle again from the provider and picks a child from its scan result and device
 * state. navSafetyCenterPage lets a caller put the safety center page in the container directly.
 */
package us.tallerio.zus.safety.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class SafetyCenterContainerFragment extends ZusFragment {

    /**
     * Each tag names its child in the child fragment manager, so findOrCreate can reuse an
     * instance already added under that tag instead of adding a second one.
     */
    public static final String SAFETY_CENTER_TAG = "safety_center_fragment";
    public static final String FIRST_SCAN_TAG = "first_scan_fragment";
    public static final String ADD_DEVICE_TAG = "safety_center_add_device_fragment";

    /**
     * Supplies the vehicle whose scan result and device state decide which child is shown.
     */
    @Inject
    CurrentVehicleProvider interactorProvider;

    /**
     * Its change stream is what triggers every child swap.
     */
    @Inject
    VehicleManager vehicleInteractor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_center_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No child is chosen until this stream emits, so the container stays empty until the first
        // vehicle change arrives.
        vehicleInteractor.currentVehicleChanges()
                .map(new Function<VehicleManager.VehiclePair, Vehicle>() {
                    @Override
                    public Vehicle apply(@NonNull VehicleManager.VehiclePair vehiclePair) throws Exception {
                        // Only the new vehicle is taken from the pair; showChildFragment reads the
                        // current vehicle from the provider again anyway.
                        return vehiclePair.second;
                    }
                }).compose(Transformers.async())
                .compose(this.<Vehicle>bindToLifecycle())
                .subscribe(new SimpleObserver<Vehicle>() {
                    @Override
                    public void onNext(@NonNull Vehicle vehicle) {
                        showChildFragment();
                    }
                });
    }

    /**
     * The checks run in a fixed order. A stored last scan result always wins. Without one, a
     * paired device leads to the first-scan page, and otherwise the add-device page is shown. For
     * example, no scan result plus a device gives SafetyCenterFirstScanFragment under
     * FIRST_SCAN_TAG.
     */
    private void showChildFragment() {

        Vehicle vehicle = interactorProvider.get();

        boolean isHasScanResult = vehicle.getSafetyManager().getLastScanResult() != null;
        boolean isHasDevice = vehicle.getDeviceManager().hasDevice();

        Class clazz;
        String tag;

        if (isHasScanResult) {
            clazz = SafetyCenterFragment.class;
            tag = SAFETY_CENTER_TAG;
        } else {
            if (isHasDevice) {
                clazz = SafetyCenterFirstScanFragment.class;
                tag = FIRST_SCAN_TAG;
            } else {
                clazz = SafetyCenterAddDeviceFragment.class;
                tag = ADD_DEVICE_TAG;
            }
        }

        // Passing the tag lets an existing child be reused. When that child is already visible the
        // replace is skipped, so repeated emissions for an unchanged state commit no transactions.
        Fragment fragment = FragmentUtils.findOrCreate(getContext(), getChildFragmentManager(), clazz, tag, null);
        if (!FragmentUtils.isVisible(fragment)) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
        }
    }

    public void navSafetyCenterPage() {
        // Unlike showChildFragment, this always builds a new SafetyCenterFragment and replaces
        // whatever is in the container, with no visibility check.
        getChildFragmentManager().beginTransaction().replace(R.id.container, SafetyCenterFragment.newInstance(true), SAFETY_CENTER_TAG).commit();
    }
}
