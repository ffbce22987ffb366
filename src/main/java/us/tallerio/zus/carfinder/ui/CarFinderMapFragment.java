/*
 * Shows a map panel that slides over its parent and marks the phone's and the car's positions with
 * pins, accuracy circles, a status label and a draggable car pin. The root view's y coordinate is
 * the panel state: the switcher's gesture handler moves it while dragging, and one ValueAnimator
 * settles it at mTopY or mBottomY, with mMapExpanded updated only when an animation ends. Two
 * streams feed the map, the state, visibility and direction stream started in onStart and the
 * location stream started in onResume; both end in refreshMarkers. Dragging the car pin asks for
 * confirmation and, for the parking's owner, amends the parking location.
 */
package us.tallerio.zus.carfinder.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import us.tallerio.sdk.map.UniversalMapView;
import us.tallerio.sdk.map.core.LatLngs;
import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.listener.MapInitializedListener;
import us.tallerio.sdk.map.core.listener.MarkerDragListener;
import us.tallerio.sdk.map.core.model.Circle2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;
import us.tallerio.sdk.map.core.model.MapOptions;
import us.tallerio.sdk.map.core.model.MapType;
import us.tallerio.sdk.map.core.model.Marker2;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.MapLocationFactory;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.FinderPrefs;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.carfinder.ui.dialog.MapTipDialog;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.DisplayUtils;
import us.tallerio.zus.util.Extremes;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.Triple;
import us.tallerio.zus.widgets.ArrowView;

/**
 * Shows car position and people position simultaneously in either street view or satellite view.
 *
 */
public class CarFinderMapFragment extends ZusFragment implements MapInitializedListener, MarkerDragListener {

  /**
   * Milliseconds, as ValueAnimator.setDuration expects.
   */
  private static final long ANIMATION_DURATION = 300;

  /**
   * All five views are assigned by the view injector and nulled again by its reset.
   */
  @InjectView(R.id.tv_status)          TextView mTvStatus;
  @InjectView(R.id.tv_dragging_tips)   TextView mTvDraggingTips;
  @InjectView(R.id.v_switcher)         View mSwitcherLayout;
  @InjectView(R.id.arrow)              ArrowView mArrow;
  @InjectView(R.id.car_finder_map)     UniversalMapView mMapView;

  @Inject
  CarFinderStreams carFinder;

  @Inject
  AccountManager accountManager;

  private View mRootView;

  /**
   * Fed by the switcher's touch events; the animator disables it while running so a drag cannot
   * fight an animation.
   */
  private GestureTouchHandler mScrollDetector;
  /**
   * One animator serves both directions; onDestroy strips its listeners and nulls it.
   */
  private ValueAnimator mAnimator;

  /**
   * Set only at the end of an animation, true when the root ended exactly at mTopY; a drag in
   * progress does not change it.
   */
  private boolean mMapExpanded = false;
  /**
   * While true, updateCarMarker leaves the car pin where the user is dragging it; cleared on
   * confirm, cancel or when the user may not edit.
   */
  private boolean mDraggingCar = false;
  /**
   * True shows MapType.NORMAL, false shows MapType.SATELLITE; flipped by the first menu item.
   */
  private boolean mStreetMode = true;

  private float mParentHeight = 0; // parent layout height
  /**
   * mTopY is only read in this class, so it stays 0 and expanding moves the panel to the parent's
   * top.
   */
  private float mTopY = 0;         // expanded y coordinate in parent
  private float mBottomY = 0;      // collapsed y coordinate in parent

  /**
   * Kept so onDestroy can dismiss whichever dialog is still showing.
   */
  private MaterialDialog mDragDialog, mMenuDialog;

  /**
   * Latest fix from the location stream; when LocationAccuracy reports it failed, the phone pin
   * and circle are removed.
   */
  private Location mPhoneLocation;
  private Marker2 mPhoneMarker;
  private Circle2 mPhoneCircle;
  /**
   * The last parking location while the car is stopped, otherwise the phone's location; a
   * confirmed drag replaces it until the next refresh.
   */
  private Location mCarLocation;
  private Marker2 mCarMarker;
  private Circle2 mCarCircle;
  /**
   * Makes the first successful phone update fit the camera even without a tap on the locate
   * button.
   */
  private boolean mFirstLocate = true;

  @Override protected String getTrackerPageName() {
    return TrackingEvents.carFinderMap.getPageName();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_car_finder_map, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MapOptions options = MapOptions.create()
        .tiltGesturesEnabled(false)
        .zoomControlsEnabled(false);
    // The map initializes asynchronously; until OnMapInitialized arrives, the marker methods
    // return early without drawing.
    mMapView.initialize(getChildFragmentManager(), MapLocationFactory.createMapInterface(options));
    mMapView.setOnMapInitializedListener(this);
    mMapView.setOnMarkerDragListener(this);
    // mRootView must be set before initMapPosition positions it and before the animator or gesture
    // callbacks move it.
    mRootView = view;

    initMapPosition();
    setupAnimator();
    setupTouchHandling();
  }

  /**
   * Example: a 1920 px screen minus a 72 px status bar, a 168 px action bar and a 150 px bottom
   * bar gives a parent height of 1530. A 120 px click area then puts mBottomY at 1410, leaving
   * only that strip visible.
   */
  private void initMapPosition() {
    mParentHeight = DisplayUtils.getScreenHeight() -
        DisplayUtils.getStatusBarHeight() -
        DisplayUtils.getActionbarSize() -
        ResourceUtils.getDimen(R.dimen.main_bottom_height);
    mBottomY = mParentHeight - ResourceUtils.getDimen(R.dimen.map_click_area_size);
    Timber.d("MapView  parentHeight=%f, bottomY=%f", mParentHeight, mBottomY);

    // Starts collapsed, so updateArrowProgress gives 1 - 1410 / 1410 = 0.
    mRootView.setY(mBottomY);
    updateArrowProgress();
  }

  @Override public void onStart() {
    super.onStart();

    // Bound to the lifecycle, so emissions stop with it. Each emission sets the status text, which
    // also refreshes markers, refreshes again while the tab is visible, and turns the phone pin to
    // the compass direction.
    carFinder.withVehicleChanges(CarFinderStreams.stateSource,
                                 CarFinderStreams.tabVisibleSource,
                                 CarFinderStreams.directionSource)
        .compose(bindToLifecycle())
        .subscribe(new SimpleObserver<Triple<CarFinderState, Boolean, Float>>() {
          @Override public void onNext(@NonNull Triple<CarFinderState, Boolean, Float> events) {
            Timber.v("Map => " + events);
            CarFinderState state = events.first;
            boolean visible = events.second;
            float dir = events.third;

            updateStatus(state);

            if (visible) {
              refreshMarkers();
            }

            // Direction updates can arrive before any phone fix has created the pin.
            if (mPhoneMarker != null) {
              mPhoneMarker.setRotation(dir);
            }
          }
        });
  }

  @Override public void onResume() {
    super.onResume();

    // Subscribed on every resume and bound to the lifecycle, so each resume gets a fresh location
    // stream.
    subscribeLocation();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    if (mDragDialog != null && mDragDialog.isShowing()) {
      mDragDialog.dismiss();
    }
    if (mMenuDialog != null && mMenuDialog.isShowing()) {
      mMenuDialog.dismiss();
    }
    if (mAnimator != null) {
      mAnimator.cancel();
      mAnimator.removeAllUpdateListeners();
      mAnimator.removeAllListeners();
      mAnimator = null;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * When expanded, the back press is always consumed, but the panel collapses only if the switcher
   * is enabled.
   */
  @Override public boolean onBackPressed() {
    if (mMapExpanded) {
      if (mSwitcherLayout.isEnabled()) {
        expandOrCollapseMap(true);
      }
      return true;
    }

    return false;
  }

  /**
   * Reports the expanded flag, which changes only when an animation finishes.
   */
  public boolean isMapVisible() {
    return mMapExpanded;
  }

  private void setupAnimator() {
    mAnimator = new ValueAnimator();
    mAnimator.setDuration(ANIMATION_DURATION);
    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    mAnimator.addUpdateListener(
      new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // Each frame moves the root and keeps the arrow in step with the new y.
          mRootView.setY((float) animation.getAnimatedValue());
          updateArrowProgress();
        }
      }
    );
    mAnimator.addListener(
      new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animator) {
          mScrollDetector.setEnable(false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          // An animation cancelled short of mTopY leaves y elsewhere, which counts as collapsed.
          mMapExpanded = (mRootView.getY() == mTopY);

          Timber.d("Map " + (mMapExpanded ? "expand": "collapse") + " finish");

          mScrollDetector.setEnable(true);

          if (mMapExpanded) {
            // The tip is only offered after an expand.
            showMapTipIfNeeded();
          }
        }
      }
    );
  }

  private void setupTouchHandling() {
    mScrollDetector = new GestureTouchHandler(getActivity(), new GestureTouchHandler.Callback() {
      @Override public void onClick() {
        // A tap collapses an expanded panel and expands a collapsed one.
        expandOrCollapseMap(mMapExpanded);
      }

      @Override public void onScroll(float dY) {
        // A drag moves the root by dY, bounded by 0 and mBottomY, and updates the arrow.
        mRootView.setY(Extremes.confine(0, mRootView.getY() + dY, mBottomY));
        updateArrowProgress();
      }

      @Override public void onScrollFinished() {
        // Example with mTopY 0 and mBottomY 1410: releasing at y 800 is past the 705 midpoint and
        // collapses, while releasing at y 600 expands.
        boolean collapse = (mRootView.getY() > (mBottomY - mTopY) / 2);
        expandOrCollapseMap(collapse);
      }
    });
    mSwitcherLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return mScrollDetector.onTouchEvent(motionEvent);
      }
    });
  }

  /**
   * Animates the map to the collapsed position when {@code collapse} is true, otherwise to the expanded one.
   */
  public void expandOrCollapseMap(boolean collapse) {
    if (mAnimator.isRunning()) {
      return;
    }

    if (collapse) {
      TrackingEvents.carFinderMap.shrink.track();
    } else {
      TrackingEvents.carFinderMap.expand.track();
    }

    mAnimator.setFloatValues(mRootView.getY(), collapse ? mBottomY : mTopY);
    mAnimator.start();
  }

  private void updateArrowProgress() {
    // Progress runs from 0 when collapsed to 1 at the top; with mBottomY 1410, y 705 gives 0.5. It
    // needs mBottomY, which initMapPosition sets first.
    mArrow.setProgress(1.0f - mRootView.getY() / mBottomY);
  }

  private void showMapTipIfNeeded() {
    // A dialog is not shown unless the fragment is resumed; the tip then waits for a later expand.
    if (!isResumed()) {
      return;
    }

    // The preference records that the tip was shown, so it appears at most once.
    if (!FinderPrefs.get().isMapTipsShown()) {
      new MapTipDialog().show(getChildFragmentManager(), "MapTipDialog");
      FinderPrefs.get().mapTipsShowed();
    }
  }

  @OnClick(R.id.btn_menu)
  public void onMenuClick() {
    TrackingEvents.carFinderMap.more.track();
    List<String> list = new ArrayList<>();
    // The label names the other mode: street mode offers satellite and satellite mode offers
    // street.
    String mapTypeDesc = ResourceUtils.getString(mStreetMode ?
                                                       R.string.location_map_dialog_item_satellite_map : R.string
        .location_map_dialog_item_street_map);
    list.add(mapTypeDesc);
    LastParking lastParking = carFinder.getLastParking();
    // The share entry is added only for a usable parking fix, so index 1 exists only when sharing
    // is possible.
    if (!LocationAccuracy.isFailed(lastParking.getLocation())) {
      list.add(ResourceUtils.getString(R.string.location_map_dialog_item_share_parking_location));
    }
    String[] items = list.toArray(new String[list.size()]);

    mMenuDialog = new MaterialDialog.Builder(getActivity())
        .items(items)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            // which is the position in the list built above: 0 toggles the map type and 1 shares.
            switch (which) {
              case 0:
                mStreetMode = !mStreetMode;
                updateMapType();
                break;
              case 1:
                shareParkingLocation();
                break;
              case 2:
                trackMenuAction();
                break;
              default:
                break;
            }
          }
        })
        .show();
  }

  private void shareParkingLocation() {
    TrackingEvents.carFinderMap.shareLocation.track();
    // share location
    LastParking lastParking = carFinder.getLastParking();
    // Locale.US fixes the decimal point whatever the device locale. Coordinates get six decimals
    // and accuracy one, e.g. latitude 37.4219983 becomes 37.421998.
    String shareContent = String.format(Locale.US, "%s: https://page.example/app/shareLocation/%.6f,%.6f,%.1f/",
                                        getResources().getString(R.string.share_content),
                                        lastParking.getLatitude(),
                                        lastParking.getLongitude(),
                                        lastParking.getAccuracy());
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
    sendIntent.setType("text/plain");
    startActivityForResult(Intent.createChooser(sendIntent, ResourceUtils.getString(R.string.share_to)), 291);
  }

  private void trackMenuAction() {
    TrackingEvents.carFinderMap.openMapApp.track();
  }

  @OnClick(R.id.btn_locate)
  public void onLocateClick() {
    TrackingEvents.carFinderMap.myLocation.track();
    // Passing true forces the camera to fit the markers.
    updateMarkers(true);
  }

  private void subscribeLocation() {
    LocationObservables.locate()
        .compose(Transformers.<Location>locationLogger("CarFinderMapFragment"))
        .compose(bindToLifecycle())
        .subscribe(new SimpleObserver<Location>() {
          @Override public void onNext(@NonNull Location location) {
            mPhoneLocation = location;
            refreshMarkers();
          }
        });
  }

  /**
   * Chooses the car position, then redraws both pin and circle pairs if the map can be shown.
   */
  private void refreshMarkers() {
    final boolean stopped = carFinder.getCarFinderManager().isCarStopped();

    // The car position is updated before the visibility check, so it is current when the tab
    // becomes visible.
    mCarLocation = stopped ? carFinder.getLastParking().getLocation() : mPhoneLocation;

    if (!canShowMap()) {
      return;
    }

    updateMarkers(false);  // people (phone)
    updateCarMarker(false);

    // While the car is moving its pin sits on the phone's location, so the phone pin and circle
    // are hidden and only the car pin shows.
    if (mPhoneMarker != null) { mPhoneMarker.setVisible(stopped); }
    if (mPhoneCircle != null) { mPhoneCircle.setVisible(stopped); }
  }

  private void confirmDraggedLocation(@android.support.annotation.NonNull final LatLng2 latLng) {
    // Only the parking's owner may move it; anyone else sees a message and the pin snaps back to
    // mCarLocation.
    if (!carFinder.getLastParking().isMine(accountManager.getCurrentUser())) {
      Parrot.chirp(R.string.cannot_edit_parking_location);
      mDraggingCar = false;
      updateCarMarker(true);
      return;
    }

    mDragDialog = new MaterialDialog
        .Builder(getActivity())
        .title(R.string.drag_confirm_dialog_title)
        .content(R.string.drag_confirm_dialog_message)
        .positiveText(R.string.drag_confirm_dialog_confirm)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                              @android.support.annotation.NonNull DialogAction which) {
            mDraggingCar = false;
            saveDraggedLocation(latLng);
          }
        })
        .negativeText(R.string.drag_confirm_dialog_cancel)
        .cancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            mDraggingCar = false;
            updateCarMarker(true);
          }
        }).show();
  }

  private void saveDraggedLocation(@android.support.annotation.NonNull final LatLng2 latLng) {
    // A manual spot is treated as a stationary fix with 1 m accuracy.
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setAccuracy(1.0f);
    location.setLatitude(latLng.latitude);
    location.setLongitude(latLng.longitude);
    location.setSpeed(0.0f);

    // The pin and camera update before the amend request runs, and the request is bound to the
    // lifecycle.
    mCarLocation = location;
    updateCarMarker(true);

    TrackingEvents.carFinderMap.manualLocation.track();
    carFinder.getCarFinderManager().amendParkingLocation(location)
        .compose(bindToLifecycle())
        .subscribe(new SilentObserver());
  }

  private void updateStatus(CarFinderState state) {
    refreshMarkers();

    // Green is the default background; only Direction switches to the normal background.
    mTvStatus.setBackgroundResource(R.drawable.shape_map_status_green);
    mTvStatus.setVisibility(View.VISIBLE);

    // The car pin can be dragged only once a fix exists and the car is stopped, since a moving
    // car's pin sits on the phone.
    boolean isDraggable = state != CarFinderState.Locating && carFinder.getCarFinderManager().isCarStopped();
    if (mCarMarker != null) {
      mCarMarker.setDraggable(isDraggable);
    }

    switch (state) {
      case Locating: {
        mTvStatus.setText(R.string.locating);
        break;
      }
      case Nearby: {
        mTvStatus.setText(R.string.right_here_nearby);
        break;
      }
      case Direction: {
        mTvStatus.setBackgroundResource(R.drawable.shape_map_status_normal);
        // Shows the distance and its unit from the indicator as two parts, e.g. "350 m".
        String[] distance = carFinder.getIndicator().getDistanceAndUnitFormat();
        mTvStatus.setText(String.format("%s %s", distance[0], distance[1]));
        break;
      }
      case NA: {
        mTvStatus.setText(R.string.map_no_gps_signal);
        break;
      }
    }
  }

  private boolean canShowMap() {
    // Drawing waits until the tab is visible and the view has been measured with a nonzero height.
    return carFinder.isTabVisible() && getView() != null && getView().getMeasuredHeight() > 0;
  }

  @Override
  public void OnMapInitialized(MapApi mapProvider) {
    Timber.d("Map initialized.");
    // Draws the markers that earlier refreshes skipped while the map was not initialized.
    refreshMarkers();
  }

  private void updateMapType() {
    // Before initialization the mode flag still flips, but the map type stays unchanged.
    if (!mMapView.isInitialized()) {
      return;
    }

    TrackingEvents.carFinderMap.satellite.addParam("type", mStreetMode ? "standard" : "hybrid").track();
    mMapView.setMapType(mStreetMode ? MapType.NORMAL : MapType.SATELLITE);
  }

  private void updateMarkers(boolean fitMarkers) {
    // A failed fix removes the phone pin and circle so no stale position remains.
    if (LocationAccuracy.isFailed(mPhoneLocation)) {
      if (mPhoneMarker != null) {
        mPhoneMarker.remove();
        mPhoneMarker = null;
      }

      if (mPhoneCircle != null) {
        mPhoneCircle.remove();
        mPhoneCircle = null;
      }
      return;
    }

    LatLng2 latLng = LatLngs.latlng(mPhoneLocation);

    if (!mMapView.isInitialized()) {
      return;
    }

    if (mPhoneMarker == null) {
      // The icon is chosen when the pin is created, from whether the sensor is enabled.
      int iconId = hasSensor() ? R.drawable.marker_people : R.drawable.marker_start_point;
      mPhoneMarker = mMapView.addMarker(MapOverlays.createMarkerOptions(iconId).position(latLng));
    }

    if (mPhoneCircle == null) {
      mPhoneCircle = mMapView.addCircle(
          MapOverlays.createCircleOptions(R.color.people_circle_fill, R.color.people_circle_stroke)
              .center(latLng)
              .radius(mPhoneLocation.getAccuracy()));
    }

    mPhoneMarker.setPosition(latLng);
    mPhoneCircle.setCenter(latLng);
    // Circle radius is the fix accuracy in metres.
    mPhoneCircle.setRadius(mPhoneLocation.getAccuracy());

    // mFirstLocate is cleared only when this fit runs, i.e. after the map is initialized and a
    // valid fix exists.
    if (fitMarkers || mFirstLocate) {
      fitCameraToMarkers();
      mFirstLocate = false;
    }
  }

  private void updateCarMarker(boolean fitMarkers) {
    if (LocationAccuracy.isFailed(mCarLocation)) {
      if (mCarMarker != null) {
        mCarMarker.remove();
        mCarMarker = null;
      }

      if (mCarCircle != null) {
        mCarCircle.remove();
        mCarCircle = null;
      }
      return;
    }

    LatLng2 latLng = LatLngs.latlng(mCarLocation);

    // The car pin is not moved while the user is dragging it.
    if (mDraggingCar) {
      return;
    }

    if (!mMapView.isInitialized()) {
      return;
    }

    if (mCarMarker == null) {
      mCarMarker = mMapView.addMarker(MapOverlays.createMarkerOptions(R.drawable.map_car_pin).position(latLng));
    }

    if (mCarCircle == null) {
      mCarCircle = mMapView.addCircle(
          MapOverlays.createCircleOptions(R.color.car_circle_fill, R.color.car_circle_stroke)
              .center(latLng)
              .radius(mCarLocation.getAccuracy())
      );
    }

    mCarMarker.setPosition(latLng);
    mCarCircle.setCenter(latLng);
    mCarCircle.setRadius(mCarLocation.getAccuracy());

    // Unlike the phone pin, the car pin never fits the camera on its first draw.
    if (fitMarkers) {
      fitCameraToMarkers();
    }
  }

  /**
   * Picks the camera from whichever pins exist. With both pins, the distance in metres decides: 80
   * m centres on the phone at zoom 18, 2 km fits both with 64 padding, and 50 km centres on the
   * car at zoom 15.
   */
  private void fitCameraToMarkers() {
    if (mPhoneMarker == null && mCarMarker == null) {
      return;
    }

    if (mPhoneMarker == null) {
      animateCamera(mCarMarker.getPosition(), 18);
      return;
    }

    if (mCarMarker == null) {
      animateCamera(mPhoneMarker.getPosition(), 18);
      return;
    }

    LatLng2 phonePos = mPhoneMarker.getPosition();
    LatLng2 carPos = mCarMarker.getPosition();

    float distance = mCarLocation.distanceTo(mPhoneLocation);
    if (distance <= 100) {
      animateCamera(phonePos, 18);
    }else if (distance <= 30000) {
      mMapView.animateCameraBounds(new LatLngBounds2(phonePos, carPos), 64);
    } else {
      animateCamera(carPos, 15);
    }
  }

  private void animateCamera(@android.support.annotation.NonNull LatLng2 position, float zoom) {
    mMapView.animateCameraCenterZoom(position, zoom);
  }

  private boolean hasSensor() {
    return ZusApplication.getInstance().isSensorEnabled();
  }

  @Override
  public void onMarkerDrag(Marker2 marker) {
  }

  /**
   * The car pin is the only marker set draggable here. During the drag it shows the dragging icon
   * anchored at its bottom centre, and the tips label appears.
   */
  @Override
  public void onMarkerDragStart(Marker2 marker) {
    mDraggingCar = true;
    marker.setIcon(R.drawable.map_car_pin_dragging);
    marker.setAnchor(0.5f, 1.0f);
    mTvDraggingTips.setVisibility(View.VISIBLE);
  }

  @Override
  public void onMarkerDragEnd(Marker2 marker) {
    mTvDraggingTips.setVisibility(View.GONE);
    marker.setIcon(R.drawable.map_car_pin);
    marker.setAnchor(0.5f, 0.5f);
    // Confirmation receives the pin's final position after the icon and centre anchor are
    // restored.
    confirmDraggedLocation(marker.getPosition());
  }

}
