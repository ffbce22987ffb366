/*
 * Hosts one of two child screens in a single container and swaps between them as the current
 * vehicle's features change. onStart subscribes to device-count changes for the current vehicle
 * and turns each emission into a yes or no on whether the vehicle has any car-finder feature. It
 * then puts the main screen or the no-device screen in the container. The subscription is tied to
 * the lifecycle, and the chosen child is kept in currentFragment so that hide and show changes can
 * be passed to it.
 */
package us.tallerio.zus.carfinder.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;

public class CarFinderContainerFragment extends ZusFragment {
    @Inject CarFinderStreams carFinderService;
    @Inject VehicleManager vehicleInteractor;

    private Fragment currentFragment;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_only_frag_container, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        carFinderService.withVehicleChanges(CarFinderStreams.deviceCountSource)
                .map(this::hasAnyCarFinderFeature)

                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean hasFeature) {
                        Class clazz = hasFeature ? CarFinderMainFragment.class : CarFinderNoDeviceFragment.class;
                        String tag = hasFeature ? "CarFinderMain" : "CarFinderNoDevice";

                        // findOrCreate reuses a child with the same tag when one exists, so a
                        // repeated emission with the same answer finds that child already added
                        // and skips the transaction.
                        currentFragment = FragmentUtils.findOrCreate(getContext(), getChildFragmentManager(), clazz, tag, null);
                        if (currentFragment != null && !currentFragment.isAdded() && !currentFragment.isInLayout()) {
                            // The replace is committed allowing state loss, so an emission that
                            // arrives after state was saved still switches screens instead of
                            // throwing.
                            getChildFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.only_fragment_container, currentFragment, tag)
                                    .commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * The emitted count is not read; each emission only re-checks the current vehicle, giving true
     * when it has a charger, an OBD monitor or a last-parking feature.
     */
    private Boolean hasAnyCarFinderFeature(Integer integer) throws Exception {
        return vehicleInteractor.currentVehicle().hasGeneralCharger()
                || vehicleInteractor.currentVehicle().hasGeneralObdMonitor()
                || vehicleInteractor.currentVehicle().hasLastParking();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments are not told when their parent is hidden or shown, so the change is
        // passed on to the child currently in the container.
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }
    }
}
