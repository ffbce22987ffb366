/*
 * Drives the car-finder screen. It binds its views and a sensor service, then merges each
 * vehicle's state, share, tab-visibility and compass-sector streams into snapshots that refresh
 * the parking info, toolbar, share avatar and a one-time compass tip. Location fixes store the
 * person's position, pass it to the store and toggle the poor-GPS banner. Azimuth readings from
 * the bound service always update the indicator, and they update its rotation only when both the
 * person's location and the parked car's location are known. The two locations are shared fields:
 * the location stream writes one, refreshParkingInfo writes the other, and the azimuth stream
 * reads both.
 */
package us.tallerio.zus.carfinder.ui;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.FinderPrefs;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.carfinder.domain.ZusSensorService;
import us.tallerio.zus.carfinder.ui.dialog.CompassTipDialog;
import us.tallerio.zus.carfinder.ui.dialog.GPSTipDialog;
import us.tallerio.zus.carfinder.ui.dialog.PoorGpsInfoDialog;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.LocationPermissionTipView;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.AvatarHelper;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.widgets.TimeAgoAutoTextView;
import us.tallerio.zus.widgets.ToolbarLayout;

/**
 * Implements ConnectionListener so the sensor connection can hand over the service and report when
 * it is lost.
 */
public class CarFinderMainFragment extends ZusFragment implements CarFinderSensorConnection.ConnectionListener {
    @Inject CarFinderStreams carFinderStore;
    @InjectView(R.id.layoutPoorGPS) TextView mLayoutPoorGPS;
    @InjectView(R.id.parking_time) TimeAgoAutoTextView mParkingTime;
    @InjectView(R.id.parking_creator) TextView mParkingCreator;
    @InjectView(R.id.debug_people_location) TextView mDebugPeopleLocation;
    @InjectView(R.id.tool_bar_layout) ToolbarLayout mToolBarLayout;
    @InjectView(R.id.img_sharee_avatar) AvatarImageView mAvatarImageView;
    @InjectView(R.id.carFinderTripView) LocationPermissionTipView mLocationPermissionTipView;

    /**
     * Set in onViewCreated; onBackPressed and the compass-tip logic dereference it without a null
     * check.
     */
    CarFinderMapFragment mapFragment;

    /**
     * Null until onServiceConnect and again after onServiceDisconnect; startAzimuthUpdates does
     * nothing while it is null.
     */
    private ZusSensorService sensorService;
    private CarFinderSensorConnection sensorConnection;

    /**
     * Kept so that a second start is skipped while the stream is alive and so that a disconnect
     * can stop it.
     */
    private Disposable azimuthSubscription;
    /**
     * Holds the pending delayed compass tip; while it is not disposed, no second timer is
     * scheduled.
     */
    private Disposable compassTipSubscription;

    /**
     * Written by the location stream and read by the azimuth stream to compute the rotation.
     */
    private Location peopleLocation;
    /**
     * Set or cleared by refreshParkingInfo; null means no rotation is computed.
     */
    private Location lastParkingLocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_finder_main, container, false);
        // Fills the @InjectView fields and the click binding; every later method relies on these
        // fields being set.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The raw coordinate label appears only in debuggable builds.
        mDebugPeopleLocation.setVisibility(ZusApplication.isDebuggable() ? View.VISIBLE : View.GONE);
        refreshToolbar();

        // Created and bound here; onDestroyView unbinds it, so the binding lasts as long as the
        // view.
        sensorConnection = new CarFinderSensorConnection(this);
        sensorConnection.bindService(getActivity());

        mapFragment = (CarFinderMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        showGpsTipIfNeeded();
    }

    private void refreshToolbar() {
        // The current vehicle is read on every call, so a later vehicle switch is reflected on the
        // next refresh.
        mToolBarLayout.refreshAvatar(carFinderStore.getCurrentVehicle().getAvatar());
        mToolBarLayout.refreshRedDot(carFinderStore.getCurrentVehicle().isNeedShowRedDot());
        refreshShareAvatar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds whenever the connection was bound (only with both sensors), connected or not.
        if (sensorConnection != null && ZusApplication.getInstance().isSensorEnabled()) {
            getActivity().unbindService(sensorConnection);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop hides this view, and refreshParkingInfo may set it to INVISIBLE when no parking
        // exists.
        mParkingTime.setVisibility(View.VISIBLE);

        // Latest combined values of the car finder streams for the current vehicle.
        class CarFinderSnapshot {

            CarFinderState state;
            boolean hasShares;
            boolean tabVisible;
            int gridCount;
            int azimuthDegrees;

            /**
             * Unpacks the pair as grid count first and azimuth second. For example, Pair(9, 45)
             * gives gridCount 9 and azimuthDegrees 45.
             */
            CarFinderSnapshot(CarFinderState state, boolean hasShares, boolean tabVisible, Pair<Integer, Integer> gridAzimuth) {
                this.state = state;
                this.hasShares = hasShares;
                this.tabVisible = tabVisible;
                this.gridCount = gridAzimuth.first;
                this.azimuthDegrees = gridAzimuth.second;
            }
        }

        carFinderStore.vehicleChanges()
                .switchMap(new Function<Vehicle, ObservableSource<CarFinderSnapshot>>() {
                    @Override
                    public ObservableSource<CarFinderSnapshot> apply(@NonNull Vehicle vehicle) throws Exception {
                        // combineLatest waits until all four sources have emitted once, then emits
                        // a new snapshot on each later emission of any of them.
                        return Observable.combineLatest(
                                CarFinderStreams.stateSource.apply(vehicle),
                                CarFinderStreams.shareSource.apply(vehicle),
                                CarFinderStreams.tabVisibleSource.apply(vehicle),
                                CarFinderStreams.sectorDegreeSource.apply(vehicle),
                                new Function4<CarFinderState, Boolean, Boolean, Pair<Integer, Integer>, CarFinderSnapshot>() {
                                    @Override
                                    public CarFinderSnapshot apply(@NonNull CarFinderState state,
                                                                   @NonNull Boolean hasShares,
                                                                   @NonNull Boolean tabVisible,
                                                                   @NonNull Pair<Integer, Integer> gridAzimuth) throws Exception {
                                        return new CarFinderSnapshot(state, hasShares, tabVisible, gridAzimuth);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CarFinderSnapshot>bindToLifecycle())
                .subscribe(new SimpleObserver<CarFinderSnapshot>() {
                    @Override
                    public void onNext(@NonNull CarFinderSnapshot snapshot) {
                        // Runs first so that refreshParkingInfo updates lastParkingLocation before
                        // the compass tip is evaluated.
                        onStateChanged(snapshot.state);

                        // Hiding the tab cancels a tip that is already pending; updateCompassTip
                        // would only skip scheduling a new one.
                        if (!snapshot.tabVisible) {
                            LocationObservables.dispose(compassTipSubscription);
                        }
                        updateCompassTip(snapshot.gridCount, snapshot.azimuthDegrees, snapshot.state, snapshot.tabVisible);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rechecks the permission each time the fragment becomes visible again.
        if (!hidden) checkLocationPermission();
    }

    private void checkLocationPermission() {
        // Skips the check when no view is bound to the field.
        if (mLocationPermissionTipView != null) {
            mLocationPermissionTipView.checkHasPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLocationPermission();
        // Does nothing until the service has connected; onServiceConnect starts the stream in that
        // case.
        startAzimuthUpdates();
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        mParkingTime.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed() {
        // The map fragment decides whether the back press is consumed.
        return mapFragment.onBackPressed();
    }

    @OnClick(R.id.layoutPoorGPS)
    public void onPoorGPSClick() {
        new PoorGpsInfoDialog().show(getFragmentManager(), "PoorGpsInfoDialog");
    }

    private void showGpsTipIfNeeded() {
        // Once the flag is set, the GPS tip never shows again.
        if (FinderPrefs.get().isGpsTipsShown()) return;
        new GPSTipDialog().show(getChildFragmentManager(), "GPSTipDialog");
        FinderPrefs.get().gpsTipsShowed();
    }

    private void startAzimuthUpdates() {
        if (sensorService == null || sensorConnection == null) return;
        // Prevents a second azimuth stream when onResume and onServiceConnect both call this
        // method.
        if (LocationObservables.isNotDisposed(azimuthSubscription)) return;
        LocationObservables.azimuthSensor(sensorService)
                .compose(this.<Float>bindToLifecycle())
                .subscribe(new SimpleObserver<Float>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is stored at subscription time, so the guard above and
                        // onServiceDisconnect can see it before any reading arrives.
                        azimuthSubscription = d;
                    }

                    @Override
                    public void onNext(@NonNull Float azimuth) {
                        carFinderStore.getIndicator().updateAzimuth(azimuth);
                        // The rotation needs both endpoints; until both are known, only the
                        // azimuth is forwarded.
                        if (peopleLocation != null && lastParkingLocation != null) {
                            float rotation = sensorService.computeRotation(azimuth, peopleLocation, lastParkingLocation);
                            carFinderStore.getIndicator().updateRotation(rotation);
                        }
                    }
                });
    }

    private void startLocationUpdates() {
        LocationObservables.locate(5.0F)
                .compose(Transformers.<Location>locationLogger("CarFinderMainFragment"))
                .compose(this.<Location>bindToLifecycle())
                .subscribe(new SimpleObserver<Location>() {
                    @Override
                    public void onNext(@NonNull Location location) {
                        // Stored so that the azimuth handler can compute the rotation toward the
                        // parked car.
                        peopleLocation = location;
                        mDebugPeopleLocation.setText(
                                String.format(Locale.getDefault(), "People: %f, %f, %f",
                                        location.getLatitude(), location.getLongitude(), location.getAccuracy()));

                        carFinderStore.getCarFinderManager().updatePeopleLocation(peopleLocation);

                        // FAILURE and BAD fixes show the banner and send a tracking event for
                        // every such fix; GOOD and ORDINARY fixes hide it.
                        switch (LocationAccuracy.from(location)) {
                            case FAILURE:
                            case BAD:
                                TrackingEvents.carFinderPoorGps.track();
                                mLayoutPoorGPS.setVisibility(View.VISIBLE);
                                break;
                            case GOOD:
                            case ORDINARY:
                                mLayoutPoorGPS.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }

    private void refreshParkingInfo() {
        LastParking lastParking = carFinderStore.getLastParking();
        // When isNull reports that no parking record exists, the else branch hides the parking
        // info.
        if (!lastParking.isNull()) {
            mParkingTime.setVisibility(View.VISIBLE);
            mParkingTime.setTimeAt(lastParking.getParkingTime());
            String email = lastParking.getCreatorEmail();
            // An empty or null email uses INVISIBLE rather than GONE, so the creator line keeps
            // its space in the layout.
            if (TextUtils.isEmpty(email)) {
                mParkingCreator.setVisibility(View.INVISIBLE);
            } else {
                mParkingCreator.setText(ResourceUtils.getString(R.string.last_stop_creator, email));
                mParkingCreator.setVisibility(View.VISIBLE);
            }
            // Changes the target that the azimuth stream rotates toward.
            this.lastParkingLocation = lastParking.getLocation();

        } else {
            mParkingTime.setVisibility(View.INVISIBLE);
            mParkingCreator.setVisibility(View.INVISIBLE);
            // Cleared so that rotation updates stop while no parking is known.
            this.lastParkingLocation = null;
        }
        // Also reruns refreshShareAvatar, so every state snapshot queries the share relation
        // again.
        refreshToolbar();
    }

    private void refreshShareAvatar() {
        carFinderStore.getCurrentVehicle().getFamilyShareManager().hasShareRelationExists()
                .compose(Transformers.<Boolean>async())
                .compose(CarFinderMainFragment.this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasShares) {
                        if (hasShares) {
                            // When shares exist, the owner's email is used as the avatar's default
                            // text.
                            new AvatarHelper(mAvatarImageView).setDefaultString(carFinderStore.getCurrentVehicle().getOwnerEmail());
                            mAvatarImageView.setVisibility(View.VISIBLE);
                        } else {
                            mAvatarImageView.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void updateCompassTip(int gridCount, int azimuthDegrees,
                                  CarFinderState state,
                                  boolean tabVisible) {
        Timber.v("罗盘 %d 格, 方向 %d 度", gridCount, azimuthDegrees);
        // Show the compass tip once, after a short delay, while the map is hidden.
        if (!FinderPrefs.get().isCompassTipShown() && gridCount >= 9
                && !LocationObservables.isNotDisposed(compassTipSubscription)
                && state == CarFinderState.Direction
                && tabVisible) {

            Observable.just(RxVoid.INSTANCE)
                    .delay(2, TimeUnit.SECONDS)
                    .compose(this.<RxVoid>bindToLifecycle())
                    .subscribe(new SimpleObserver<RxVoid>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            // Storing the disposable immediately lets the next snapshot see a
                            // pending timer, so duplicate timers are not scheduled.
                            compassTipSubscription = d;
                        }

                        @Override
                        public void onNext(@NonNull RxVoid rv) {
                            // The map may have opened during the delay, so its visibility is
                            // checked again before the dialog is shown.
                            if (mapFragment.isMapVisible()) return;
                            new CompassTipDialog().show(getChildFragmentManager(), "CompassTipDialog");
                            // The tip is marked as shown only after the dialog has actually been
                            // displayed.
                            FinderPrefs.get().compassTipsShowed();
                        }
                    });
        }

        // Cancels a pending tip when the map is visible or the count drops below 9. This includes
        // a timer scheduled earlier in this same call while the map was open.
        if (mapFragment.isMapVisible() || gridCount < 9) {
            LocationObservables.dispose(compassTipSubscription);
        }

    }

    private void onStateChanged(CarFinderState state) {
        // Leaving the Direction state cancels any pending compass tip.
        if (state != CarFinderState.Direction) {
            LocationObservables.dispose(compassTipSubscription);
        }
        refreshParkingInfo();
    }

    @Override
    public void onServiceConnect(ZusSensorService service) {
        Timber.d("ZusSensorService connected");
        // The service is stored before startAzimuthUpdates is called, because that method returns
        // early while sensorService is null.
        sensorService = service;
        startAzimuthUpdates();
    }

    @Override
    public void onServiceDisconnect() {
        Timber.d("ZusSensorService disconnected");
        // Disposing before nulling stops readings, so onNext does not call computeRotation on a
        // null service.
        LocationObservables.dispose(azimuthSubscription);
        sensorService = null;
    }
}
