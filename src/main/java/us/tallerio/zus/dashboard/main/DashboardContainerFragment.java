/*
 * Hosts the dashboard in a child container. Each emission of the current-vehicle stream refreshes
 * the toolbar avatar, red dot and name, then chooses between the pro dashboard and the plain
 * dashboard fragment. The fragment also tracks the system auto-rotate setting and the device
 * orientation. A turn to landscape starts the landscape activity only when auto-rotate is on, the
 * fragment is visible, a rotation is pending and the pro child allows it. A portrait event re-arms
 * the pending flag. The orientation listener is enabled on resume and when unhidden, and disabled
 * on pause, when hidden and on destroy.
 */
package us.tallerio.zus.dashboard.main;

import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;

import kotlin.Unit;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.cam.domain.DisplayUtil;
import us.tallerio.zus.cam.domain.RotationObserver;
import us.tallerio.zus.dashboard.pro.orientation.OrientationCallback;
import us.tallerio.zus.dashboard.pro.orientation.OrientationListener;
import us.tallerio.zus.dashboard.pro.orientation.ProFeatures;
import us.tallerio.zus.dashboard.pro.ui.LandscapeProDashboardActivity;
import us.tallerio.zus.dashboard.pro.ui.ProDashboardContainerFragment;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ScreenUtils;
import us.tallerio.zus.widgets.MessageImageView;
import us.tallerio.zus.widgets.ToolbarLayout;

public class DashboardContainerFragment extends ZusFragment {

    /**
     * The pro child is added under this tag, and rotateToLandscape looks it up by the same tag, so
     * both uses must keep the same value.
     */
    public static final String CHILD_FRAGMENT_TAG = "ProDashboardContainerFragment";

    @InjectView(R.id.tool_bar_layout) ToolbarLayout mToolBarLayout;
    @InjectView(R.id.tv_name) TextView mTvName;

    @Inject
    CurrentVehicleProvider currentVehicleInteractor;
    @Inject
    VehicleManager vehicleChangeUseCase;
    @Inject
    ObdDataStore obdRecordStore;
    @Inject
    DebugPrefs debugSettings;
    @Inject
    AccountManager accountManager;

    /**
     * Re-reads the auto-rotate setting through updateAutoRotate whenever that system setting
     * changes, from onCreate until onDestroy.
     */
    private RotationObserver orientationObserver;
    private boolean autoRotateOn;

    private IntentNavigator vehicleNavigator;
    private OrientationListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrientationListener();
    }

    /**
     * Caches the auto-rotate setting once and registers a content observer that refreshes the
     * cache on change. Orientation events then flow from OrientationListener through the
     * ProFeatures callback into handleOrientation. The listener is only created here; onResume and
     * onHiddenChanged enable it later.
     */
    private void initOrientationListener() {
        autoRotateOn = DisplayUtil.autoRotateOn(getActivity());

        ContentResolver contentResolver = ZusApplication.getInstance().getContentResolver();
        orientationObserver = new RotationObserver(contentResolver, this::updateAutoRotate);
        orientationObserver.startObserver();

        orientationListener = new OrientationListener(getActivity());
        final OrientationCallback callback = new ProFeatures();
        callback.setObserver(this::handleOrientation);
        orientationListener.setOnOrientationChangedListener(callback);
    }

    private void updateAutoRotate() {
        autoRotateOn = DisplayUtil.autoRotateOn(getActivity());
    }

    //for auto rotate;
    private boolean autoRotatePending = true;

    /**
     * Every path returns null; the Unit type only fits the callback's function signature. Both
     * landscape variants pass their exact orientation on, so reverse landscape opens the activity
     * in reverse landscape. Any other value is ignored.
     */
    private Unit handleOrientation(Integer orientation) {
        if (!needShowPro()) {
            return null;
        }

        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return rotateToLandscape(orientation);

            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                autoRotatePending = true;
                return null;
        }
        return null;
    }

    @Nullable
    private Unit rotateToLandscape(int orientation) {

        // Each guard stops the launch independently: with system auto-rotate off, while another
        // fragment covers this one, or after a launch with no portrait event since, a landscape
        // turn does nothing.
        if (!autoRotateOn) {
            return null;
        }

        if (!isVisible()) {
            return null;
        }

        if (!autoRotatePending) {
            return null;
        }

        final Fragment containerFragment = getChildFragmentManager()
            .findFragmentByTag(CHILD_FRAGMENT_TAG);
        // The launch needs the pro child attached under CHILD_FRAGMENT_TAG; the cast below expects
        // that tagged fragment to be a ProDashboardContainerFragment.
        if (containerFragment != null) {
            ProDashboardContainerFragment childFragment = ((ProDashboardContainerFragment) getChildFragmentManager()
                .findFragmentByTag(CHILD_FRAGMENT_TAG));

            if (childFragment.canRotateScreen()) {
                // The listener is disabled and the pending flag cleared before the activity
                // starts, so further landscape events cannot launch it a second time. onResume
                // enables the listener again.
                if (orientationListener != null) {
                    orientationListener.disable();
                }
                autoRotatePending = false;
                LandscapeProDashboardActivity.Companion.start(orientation);
                // Zero for both animation resources removes the transition, so the switch into
                // landscape shows no animation.
                getActivity().overridePendingTransition(0, 0);

                //start landscape activity
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Unregisters the auto-rotate content observer started in initOrientationListener.
        orientationObserver.stopObserver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The navigator is built here because it needs the hosting activity.
        vehicleNavigator = new IntentNavigator(getActivity());
        return inflater.inflate(R.layout.fragment_dashboard_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The settings icon opens vehicle management in edit mode for the id of whichever vehicle
        // is current at click time.
        mToolBarLayout.addSettingView(R.drawable.ic_mileage_setting, this::onSettingClick);
    }

    private void onSettingClick(MessageImageView v) {
        vehicleNavigator.openVehicleManagementActivityForEdit(
            currentVehicleInteractor.get().getId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each emission is reduced to its vehicle, delivered through the async transformer, and
        // ended by bindToLifecycle with the fragment's lifecycle. Because it subscribes in
        // onStart, every start makes a fresh subscription.
        vehicleChangeUseCase.currentVehicleChanges()
            .map(DashboardContainerFragment::toVehicle)
            .compose(Transformers.async())
            .compose(bindToLifecycle())
            .subscribe(new SimpleObserver<Vehicle>() {
                @Override
                public void onNext(@io.reactivex.annotations.NonNull Vehicle vehicle) {
                    mToolBarLayout.refreshAvatar(vehicle.getAvatar());
                    mToolBarLayout.refreshRedDot(vehicle.isNeedShowRedDot());
                    mTvName.setText(vehicle.getName());
                    switchContainerFragment();
                }
            });

    }

    /**
     * Only the vehicle in pair.second is passed on; the first element of the pair is dropped.
     */
    private static Vehicle toVehicle(VehicleManager.VehiclePair pair) throws Exception {
        return pair.second;
    }

    /**
     * findOrCreate reuses a child already registered under the tag. The replace is skipped when
     * that fragment is already visible, so repeated emissions for the same kind of dashboard do
     * not re-add it. commitAllowingStateLoss lets the swap go through even when an emission
     * arrives after state was saved.
     */
    private void switchContainerFragment() {

        Class fragmentClazz;
        String fragmentTag;
        if (needShowPro()) {
            fragmentClazz = ProDashboardContainerFragment.class;
            fragmentTag = CHILD_FRAGMENT_TAG;
        } else {
            fragmentClazz = DashBoardFragment.class;
            fragmentTag = "DashBoardFragment";
        }

        Fragment fragment = FragmentUtils
            .findOrCreate(getContext(), getChildFragmentManager(), fragmentClazz, fragmentTag, null);

        boolean visible = FragmentUtils
            .isVisible(fragment);
        if (!visible) {
            getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragmentTag)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The listener exists only after onCreate; this guard keeps a visibility change without it
        // from failing.
        if (orientationListener == null) {
            return;
        }

        if (!hidden) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (orientationListener != null) {
            orientationListener.enable();
        }
        // Keeps the screen awake only while resumed; onPause releases it.
        ScreenUtils.keepScreenOn(getActivity());
    }

    /**
     * Looks up the current vehicle on every call. If that vehicle has a general OBD monitor but
     * the store holds no OBD record for its id, the store is set to true for that id as a side
     * effect.
     */
    public boolean needShowPro() {
        Vehicle targetVehicle = currentVehicleInteractor.get();
        final boolean isPRO = debugSettings.isPro();
        final boolean hasMonitor = obdRecordStore.hasObdRecord(targetVehicle.getId());

        if (targetVehicle.hasGeneralObdMonitor() && !hasMonitor) {
            obdRecordStore.setHasObdRecord(targetVehicle.getId(), true);
            //need update obd monitor info
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        ScreenUtils.unkeepScreenOn(getActivity());
    }
}
