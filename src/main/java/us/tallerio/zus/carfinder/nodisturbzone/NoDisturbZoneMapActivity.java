/*
 * Lets the user place or edit a no-disturb zone on a map: the camera target is the zone's center,
 * and a seek bar sets its radius in meters, drawn as a circle indicator. Creation wires the map,
 * loads the zone and unit setting, fills in the name and radius, and then listens to the bar. Once
 * the map is initialized, location fixes move a marker, and the first fix centers the camera,
 * fades in the controls and enables saving. Camera changes recompute a meters-per-pixel scale that
 * sizes the circle. Saving creates or updates the zone through the service and closes the screen
 * on success.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.jakewharton.rxbinding2.widget.RxSeekBar;

import io.reactivex.Completable;
import io.reactivex.annotations.NonNull;

import timber.log.Timber;

import us.tallerio.sdk.map.UniversalMapView;
import us.tallerio.sdk.map.core.LatLngs;
import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.listener.CameraChangeListener;
import us.tallerio.sdk.map.core.listener.MapInitializedListener;
import us.tallerio.sdk.map.core.model.CameraPosition2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;
import us.tallerio.sdk.map.core.model.MapOptions;
import us.tallerio.sdk.map.core.model.Marker2;
import us.tallerio.sdk.map.core.util.CoordinateSystem;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.app.MapLocationFactory;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.event.WidgetClickBuilder;
import us.tallerio.zus.app.tool.DistanceUnit;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.data.entity.CarFinderUnit;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.KeyboardUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.widgets.RangeSeekBar;

public class NoDisturbZoneMapActivity extends ZusActivity implements CameraChangeListener, MapInitializedListener {

    /**
     * Intent extra key for the id that loadZone passes to findDNDZoneById.
     */
    private static final String EXTRA_ZONE_ID = "ZONE_ID";
    /**
     * Zoom used both for the first camera move and for recentering on the marker.
     */
    private static final float DEFAULT_ZOOM = 15f;

    @Inject AccountManager accountManager;

    /**
     * Taken from accountManager in loadZone, so it is null until that runs; it finds, creates and
     * updates zones.
     */
    private DNDZoneService userDataManager;

    @InjectView(R.id.et_name) EditText mEtName;
    @InjectView(R.id.dnd_map_view) UniversalMapView mMapView;
    @InjectView(R.id.indicator) ImageIndicator mIndicator;
    @InjectView(R.id.tv_radius) TextView mTvRadius;
    @InjectView(R.id.sb_radius) RangeSeekBar mSbRadius;
    @InjectView(R.id.iv_locate) ImageButton mIvLocate;

    /**
     * Replaced in loadZone by the user's configured unit; only the radius label reads it.
     */
    private CarFinderUnit distanceUnit = CarFinderUnit.Feet;
    private Marker2 marker;
    /**
     * Stays true until the first location fix. While it is true, save is disabled. It is never set
     * back, so the first camera move happens once per activity instance.
     */
    private boolean firstLocation = true;
    /**
     * Ground meters covered by one screen pixel. It is 1.0 until the first camera change and is
     * recomputed on every one after that.
     */
    private float metersPerPixel = 1.0f;
    /**
     * The zone being edited. updateTitle, saveZone and trackSave call its isNull, so loadZone must
     * set it first.
     */
    private NoDisturbZone zone;

    /**
     * Opens the editor for the given id; the lookup in loadZone decides whether the zone is
     * treated as new, fake or existing.
     */
    public static void start(Context context, String zoneId) {
        Intent intent = new Intent(context, NoDisturbZoneMapActivity.class);
        intent.putExtra(EXTRA_ZONE_ID, zoneId);
        context.startActivity(intent);
    }

    @Override protected int getLayoutRes() {
        return R.layout.activity_no_disturb_zone_map;
    }

    /**
     * loadZone must run before observeRadius, because RxSeekBar emits the current value on
     * subscribe and that needs distanceUnit. updateTitle needs the zone it loads.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupMap();

        loadZone();

        updateTitle();

        observeRadius();
    }

    private void loadZone() {
        String zoneId = getIntent().getStringExtra(EXTRA_ZONE_ID);
        // The unit affects only the label text; the bar's value is always handled as meters.
        distanceUnit = accountManager.getUserConfigManager().getUserConfig().getCarFinderDistanceUnit();
        userDataManager = accountManager.getUserDataManager();

        zone = userDataManager.findDNDZoneById(zoneId);
    }

    private void updateTitle() {
        // A null-object zone means a new zone, so the generic title is shown and the name field
        // stays empty. A saved zone also sets the bar to its radius, which saveZone stores again.
        if (zone.isNull()) {
            setTitle(R.string.nodisturbzone_region);
        } else {
            setTitle(zone.getName());
            mEtName.setText(zone.getName());
            if (zone.isValid()) {
                mSbRadius.setRangeProgress((int) zone.getRadius());
            }
        }

        // Puts the cursor after any prefilled name rather than at its start.
        mEtName.setSelection(mEtName.getText().length());
    }

    private void setupMap() {
        MapOptions mapOptions = MapOptions.create().tiltGesturesEnabled(false).zoomControlsEnabled(false);
        mMapView.initialize(getSupportFragmentManager(), MapLocationFactory.createMapInterface(mapOptions));
        // Both listeners are this activity: initialization starts location updates, and camera
        // moves resize the circle.
        mMapView.setOnMapInitializedListener(this);
        mMapView.setOnCameraChangedListener(this);
    }

    private void observeRadius() {
        // The subscription ends with the activity lifecycle, and the bar's current value arrives
        // as soon as it subscribes.
        RxSeekBar.changes(mSbRadius).compose(bindToLifecycle()).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer radius) {
                Timber.d("Radius => " + radius);

                // While dragging, the circle is resized at once; camera changes animate it
                // instead.
                updateRadiusIndicator(false);

                if (distanceUnit.isMeter()) {
                    mTvRadius.setText(ResourceUtils.getString(R.string.nodisturbzone_range_meter, radius));
                } else {
                    // Progress is in meters; in feet mode it is converted and then truncated, e.g.
                    // if toFeet gives 328.08, the label shows 328.
                    mTvRadius.setText(ResourceUtils.getString(R.string.nodistrubzone_range_feet, (int) DistanceUnit.METERS.toFeet(radius)));
                }
            }
        });
    }

    private void updateRadiusIndicator(boolean animate) {
        // Converts the bar's meters to pixels at the current scale, so the circle matches that
        // ground distance on the map.
        int pixel = metersToPixels(mSbRadius.getRangeProgress());
        if (animate) {
            mIndicator.animateRadius(pixel);
        } else {
            mIndicator.setCircleRadius(pixel);
        }
    }

    @Override protected void onStart() {
        super.onStart();

        // When the map is not ready yet, OnMapInitialized starts the updates instead.
        if (mMapView.isInitialized()) {
            subscribeLocation();
        }
    }

    @OnClick(R.id.iv_locate)
    public void onLocateClick() {
        centerOnMarker();
    }

    private void subscribeLocation() {
        LocationObservables.locate()
                .compose(Transformers.<Location>locationLogger("DND Map"))
                .compose(this.<Location>bindToLifecycle())
                .subscribe(new SimpleObserver<Location>() {
                    @Override public void onNext(@NonNull Location location) {
                        if (firstLocation) {
                            firstLocation = false;
                            // Makes onCreateOptionsMenu run again, which now enables save because
                            // firstLocation is false.
                            invalidateOptionsMenu();

                            // A valid existing zone is centered on its stored WGS coordinates;
                            // otherwise the user's current position is used.
                            LatLng2 latLng = zone.isValid() ? new LatLng2(zone.getLatitude(), zone.getLongitude(), CoordinateSystem.WGS) : LatLngs.latlng(location);
                            mMapView.moveCameraCenterZoom(latLng, DEFAULT_ZOOM);

                            revealViews();
                        }

                        // Every fix, the first included, moves the user's marker.
                        updateMarker(location);
                    }
                });
    }

    private void revealViews() {
        fadeIn(mIndicator);
        fadeIn(mIvLocate);
        fadeIn(mTvRadius);
        fadeIn(mSbRadius);
    }

    private void fadeIn(View view) {
        // Only views that are still GONE fade in, so repeated calls leave visible views alone;
        // alpha starts at 0 so the 300 ms animation goes from transparent to opaque.
        if (view.getVisibility() == View.GONE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            ViewCompat.animate(view)
                    .alpha(1)
                    .setDuration(300)
                    .start();
        }
    }

    private void saveZone() {
        KeyboardUtils.close(mEtName);

        final String name = mEtName.getText().toString().trim();

        // The zone's center is taken from the map's current camera target.
        final LatLng2 target = mMapView.getCameraPosition().getTarget();
        final int radius = mSbRadius.getRangeProgress();

        NoDisturbZoneRecord record = NoDisturbZone.create(name, target.latitude, target.longitude, radius);

        Completable completable;
        // A null zone is new; a fake zone is stored as a new record but keeps its type; any other
        // zone is updated from the record.
        if (zone.isNull()) {
            completable = userDataManager.createDNDZone(record);
        } else if (zone.isFake()) {
            record.realmSet$type(zone.getType());
            completable = userDataManager.createDNDZone(record);
        } else {
            completable = userDataManager.updateDNDZone(zone, record);
        }

        // On success the screen reports, tracks the save and closes; on failure it shows the
        // failure message and stays open.
        completable.compose(this.<Void>bindToLifecycle())
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .subscribe(new SimpleCompletableObserver() {
                    @Override public void onComplete() {
                        Parrot.chirp(R.string.operation_successful);
                        trackSave(target, radius);
                        finish();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    private void trackSave(LatLng2 target, int radius) {
        WidgetClickBuilder builder;
        // Home and office zones have their own save events; new zones and every other type count
        // as an added zone.
        if (!zone.isNull()) {
            switch (zone.getType()) {
                case NoDisturbZone.TYPE_HOME:
                    builder = TrackingEvents.carFinderNoDisturbZone.homeSave;
                    break;
                case NoDisturbZone.TYPE_OFFICE:
                    builder = TrackingEvents.carFinderNoDisturbZone.officeSave;
                    break;
                default:
                    builder = TrackingEvents.carFinderNoDisturbZone.addSave;
                    break;
            }
        } else {
            builder = TrackingEvents.carFinderNoDisturbZone.addSave;
        }

        builder.addParam("lat", target.latitude).addParam("lng", target.longitude).addParam("radius", radius).track();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Save stays disabled until the first location fix has positioned the camera.
        menu.findItem(R.id.action_save).setEnabled(!firstLocation);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveZone();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public String getTrackerPageName() {
        return null;
    }

    @Override public void OnMapInitialized(MapApi mapApi) {
        // From here on, updateMarker's initialized check can pass.
        subscribeLocation();
    }

    @Override public void onCameraChanged(CameraPosition2 cameraPosition) {
        // Any camera move dismisses the keyboard from the name field.
        KeyboardUtils.close(mEtName);

        updateScale(cameraPosition);
        Timber.d("Camera changed, scale => " + metersPerPixel);

        // The bar's meters are converted again at the new scale; e.g. zooming in so metersPerPixel
        // halves doubles the circle's pixel radius.
        updateRadiusIndicator(true);
    }

    private void updateMarker(Location location) {
        // Fixes that arrive before the map is ready are dropped; the next fix after initialization
        // adds the marker.
        if (!mMapView.isInitialized()) {
            return;
        }

        // The marker is added once and moved after that, so only one exists.
        if (marker == null) {
            marker = mMapView.addMarker(LatLngs.latlng(location), R.drawable.marker_start_point);
        } else {
            marker.setPosition(LatLngs.latlng(location));
        }
    }

    private void centerOnMarker() {
        // Before the first fix there is no marker to center on.
        if (marker == null) {
            return;
        }

        mMapView.animateCameraCenterZoom(marker.getPosition(), DEFAULT_ZOOM);
    }

    // Meters per pixel, measured across the visible map width at the center latitude.
    private void updateScale(CameraPosition2 cameraPosition2) {
        LatLngBounds2 area = cameraPosition2.getBounds();
        LatLng2 center = cameraPosition2.getTarget();

        Location left = new Location("computeScale");
        left.setLatitude(center.latitude);
        left.setLongitude(area.southwest.longitude);

        Location right = new Location("computeScale");
        right.setLatitude(center.latitude);
        right.setLongitude(area.northeast.longitude);

        // The view's width is in pixels; e.g. 1200 m across a 600 px wide map gives 2.0 m per
        // pixel.
        metersPerPixel = left.distanceTo(right) / mMapView.getWidth();
    }

    private int metersToPixels(int meter) {
        // The cast truncates toward zero; e.g. 300 m at 2.0 m per pixel gives 150 px.
        return (int) (meter / metersPerPixel);
    }
}
