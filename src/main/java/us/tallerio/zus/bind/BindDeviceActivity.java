/*
 * Activity with a single container that hosts the device-binding steps. The static starters launch
 * it with a fragment class and, optionally, vehicle and dealership arguments. onCreate shows that
 * fragment unless state is being restored, and later intents replace it while adding to the back
 * stack. Through BindCallback, the hosted fragments share one vehicle id, which starts as the
 * provider's current vehicle. While the activity is resumed it watches Bluetooth: when Bluetooth
 * turns off, it either runs the Bluetooth check or finishes, if the vehicle's charger/TPMS count
 * has changed. A BindAction delivered to onEventMainThread closes it.
 */
package us.tallerio.zus.bind;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import timber.log.Timber;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.app.tool.checker.location.LocationCheckStatus;
import us.tallerio.zus.app.tool.checker.location.LocationChecker;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;

public class BindDeviceActivity extends ZusActivity implements WelcomeBindFragment.BindCallback {

    /**
     * BaseBindFragment reads these argument keys in onActivityCreated.
     */
    public static final String ARG_VEHICLE_ID = "vehicle_id";
    public static final String ARG_DEALERSHIP_ID = "dealership_id";
    public static final String ARG_DEALERSHIP_CODE = "dealership_code";

    public static void welcome(Activity activity) {
        FragmentUtils.launch(activity, BindDeviceActivity.class, WelcomeBindFragment.class);
    }

    public static void start(Activity activity, Class<? extends Fragment> fragmentClass) {
        FragmentUtils.launch(activity, BindDeviceActivity.class, fragmentClass);
    }

    public static void start(Activity activity, Class<? extends Fragment> fragmentClass,
                             @NonNull String vehicleId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_VEHICLE_ID, vehicleId);
        FragmentUtils.launch(activity, BindDeviceActivity.class, fragmentClass, bundle);
    }

    /**
     * dealershipCode is not marked NonNull and may be stored as null.
     */
    public static void start(Activity activity, Class<? extends Fragment> fragmentClass,
                             @NonNull String vehicleId, @NonNull String dealershipId, String dealershipCode) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_VEHICLE_ID, vehicleId);
        bundle.putString(ARG_DEALERSHIP_ID, dealershipId);
        bundle.putString(ARG_DEALERSHIP_CODE, dealershipCode);
        FragmentUtils.launch(activity, BindDeviceActivity.class, fragmentClass, bundle);
    }

    @InjectView(R.id.only_fragment_container)
    ViewGroup fragmentContainer;
    @Inject
    private CurrentVehicleProvider vehicleProvider;

    private String vehicleId;
    /**
     * Baseline count of charger and TPMS features, taken in onCreate and compared again when
     * Bluetooth turns off.
     */
    private int deviceFeatureCount = 0;

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frag_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore, the FragmentManager brings back the previous fragment itself, so no new one
        // is created here. That avoids stacking a duplicate.
        Fragment fragment = savedInstanceState == null ? FragmentUtils.instantiateFragment(this, getIntent()) : null;
        if (fragment != null) {
            showFragment(fragment, fragment.getClass().getName(), false);
        }

        deviceFeatureCount = countDeviceFeatures();

        // Starting id. A hosted fragment can replace it through onVehicleSelected.
        vehicleId = vehicleProvider.get().getId();
    }

    /**
     * Result ranges from 0 to 2. For example, a vehicle with both a charger and TPMS counts 2.
     */
    private int countDeviceFeatures() {
        int featureCount = 0;
        if (vehicleProvider.get().hasGeneralCharger()) {
            featureCount++;
        }
        if (vehicleProvider.get().hasGeneralTpms()) {
            featureCount++;
        }
        return featureCount;
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again on every resume, with the subscription tied to the lifecycle through
        // bindToLifecycle.
        observeCheckerState();
    }

    private void observeCheckerState() {
        BluetoothChecker.get().watchState()
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer state) {
                        BindDeviceActivity.this.onCheckerStateChanged(state);
                    }
                });
    }

    private void onCheckerStateChanged(int state) {
        // Only the off state is handled. Every other Bluetooth state is ignored.
        if (state == BluetoothAdapter.STATE_OFF) {
            // Leave the screen if the vehicle's device set changed meanwhile
            if (deviceFeatureCount == countDeviceFeatures()) {
                BluetoothChecker.get().check(this)
                        .compose(bindToLifecycle())
                        .subscribe(new SimpleSingleObserver<Boolean>() {
                            @Override
                            public void onSuccess(@NonNull Boolean enabled) {
                                // The check reporting false ends the flow through BindAction.
                                if (!enabled) {
                                    new BindAction().action();
                                }
                            }
                        });
            } else {
                finish();
            }
        }
    }

    /**
     * Enabled events are ignored. Each disabled event runs checkLocation.
     */
    private void observeLocationEnabled() {
        LocationChecker.get().watchEnable()
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean enabled) {
                        if (enabled) {
                            return;
                        }
                        checkLocation();
                    }
                });
    }

    private void checkLocation() {
        LocationChecker.get()
                .check(getActivity())
                .compose(bindToLifecycle())
                .subscribe(new SimpleSingleObserver<LocationCheckStatus>() {
                    @Override
                    public void onSuccess(@NonNull LocationCheckStatus status) {
                        // Only DISABLE ends the flow. Other statuses leave the screen as it is.
                        switch (status) {
                            case DISABLE:
                                new BindAction().action();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new step replaces the current one and goes on the back stack, so Back returns to the
        // previous step.
        super.onNewIntent(intent);
        Fragment fragment = FragmentUtils.instantiateFragment(this, intent);
        if (fragment != null) {
            showFragment(fragment, fragment.getClass().getName(), true);
        }
    }

    /**
     * The tag is the fragment's class name. Only when backStack is true can the replaced fragment
     * be restored with Back.
     */
    private void showFragment(Fragment fragment, String tag, boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), fragment, tag);
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void resetToFragment(Fragment fragment) {
        onStart();
        // Pops every back-stack entry before the replace. commitAllowingStateLoss lets the replace
        // go through even after state has been saved.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Any BindAction delivered here closes the activity.
     */
    public void onEventMainThread(BindAction bindAction) {
        finish();
    }

    @Override
    public void onVehicleSelected(String vehicleId) {
        this.vehicleId = vehicleId;
        Timber.d(vehicleId);
    }

    @Override
    public String getCurrentVehicleId() {
        return vehicleId;
    }
}
