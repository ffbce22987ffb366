/*
 * Hosts a map fragment inside a FrameLayout and fronts it with calls that do nothing when the map
 * is not ready. initialize stores the MapApi controller, registers this view for the loaded
 * callback and places the controller's fragment into this view's own container id. Once
 * onMapLoaded fires, the view registers itself as the controller's camera, map-click, marker-click
 * and marker-drag listener, and relays each event to whichever listener the app has set here.
 * Until isInitialized reports true, every map command is dropped and every getter or add method
 * returns null, so callers should start work from the OnMapInitialized callback.
 */
package us.tallerio.sdk.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.listener.CameraChangeListener;
import us.tallerio.sdk.map.core.listener.MapClickListener;
import us.tallerio.sdk.map.core.listener.MapInitializedListener;
import us.tallerio.sdk.map.core.listener.MapLoadedListener;
import us.tallerio.sdk.map.core.listener.MarkerClickListener;
import us.tallerio.sdk.map.core.listener.MarkerDragListener;
import us.tallerio.sdk.map.core.listener.SnapshotListener;
import us.tallerio.sdk.map.core.model.CameraPosition2;
import us.tallerio.sdk.map.core.model.Circle2;
import us.tallerio.sdk.map.core.model.CircleOptions2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;
import us.tallerio.sdk.map.core.model.MapType;
import us.tallerio.sdk.map.core.model.Marker2;
import us.tallerio.sdk.map.core.model.MarkerOptions2;
import us.tallerio.sdk.map.core.util.DisplayUtils;

/**
 * Wraps the map-fragment for easier usage.
 */
public class UniversalMapView extends FrameLayout implements CameraChangeListener, MapClickListener, MapLoadedListener, MarkerClickListener, MarkerDragListener {

    /**
     * Set only by initialize; it stays null before that, which isInitialized treats as not ready.
     */
    private MapApi mapController;

    /**
     * App-side listeners, each of which may be null; events that arrive while the matching
     * listener is null are dropped, except marker clicks, which then report not consumed.
     */
    private MapInitializedListener mapInitializedListener;
    private CameraChangeListener cameraChangedListener;
    private MapClickListener mapClickListener;
    private MarkerClickListener markerClickListener;
    private MarkerDragListener markerDragListener;

    public UniversalMapView(@NonNull Context context) {
        super(context);
    }

    public UniversalMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UniversalMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The loaded listener is registered before the transaction, so it is already in place when the
     * fragment's map becomes ready. replace uses getId() as the container, so this view needs an
     * id. commitNow runs the transaction synchronously; calling initialize again swaps in the new
     * controller's fragment.
     */
    public void initialize(@NonNull FragmentManager manager, @NonNull MapApi mapController) {
        this.mapController = mapController;
        this.mapController.setOnMapLoadedListener(this);
        manager.beginTransaction().replace(getId(), mapController.getFragment()).commitNow();
    }

    /**
     * Returns the interface to control the map.
     * The result of this method is valid only when the map has been loaded.
     * Use {@link #setOnMapInitializedListener(MapInitializedListener)} to get notified when the map is ready.
     *
     * @return the interface to control the map
     */
    public MapApi getMapInterface() {
        return mapController;
    }

    /**
     * True only once a controller is set and that controller reports its map ready; every
     * forwarding method below checks this first.
     */
    public boolean isInitialized() {
        return mapController != null && mapController.isInitialized();
    }

    public void setMapType(MapType type) {
        if (isInitialized()) {
            mapController.setMapType(type);
        }
    }

    public void animateCameraCenterZoom(LatLng2 center, float zoom) {
        if (isInitialized()) {
            mapController.animateCameraCenterZoom(center, zoom);
        }
    }

    public void animateCameraCenterZoom(LatLng2 center, float zoom, int durationMs) {
        if (isInitialized()) {
            mapController.animateCameraCenterZoom(center, zoom, durationMs);
        }
    }

    /**
     * The padding goes through DisplayUtils.dp2px with this view's context before it reaches the
     * controller.
     */
    public void animateCameraBounds(LatLngBounds2 bounds, int padding) {
        if (isInitialized()) {
            mapController.animateCameraBounds(bounds, DisplayUtils.dp2px(getContext(), padding));
        }
    }

    public void animateCameraBounds(LatLngBounds2 bounds, int padding, int durationMs) {
        if (isInitialized()) {
            mapController.animateCameraBounds(bounds, padding, durationMs);
        }
    }

    public void moveCameraCenterZoom(LatLng2 center, float zoom) {
        if (isInitialized()) {
            mapController.moveCameraCenterZoom(center, zoom);
        }
    }

    /**
     * As in the two-argument animateCameraBounds, the padding is converted with DisplayUtils.dp2px
     * before it is handed on.
     */
    public void moveCameraBounds(LatLngBounds2 bounds, int padding) {
        if (isInitialized()) {
            mapController.moveCameraBounds(bounds, DisplayUtils.dp2px(getContext(), padding));
        }
    }

    /**
     * Returns null both when the map is not ready and when the controller itself returns null, so
     * callers must check the result.
     */
    public Marker2 addMarker(MarkerOptions2 markerOptions) {
        if (isInitialized()) {
            return mapController.addMarker(markerOptions);
        }
        return null;
    }

    /**
     * Builds a flat marker anchored at its middle (0.5, 0.5), so the icon is centred on the
     * position.
     */
    public Marker2 addMarker(LatLng2 position, @DrawableRes int iconRes) {
        return addMarker(new MarkerOptions2()
                .position(position)
                .icon(iconRes)
                .flat(true)
                .anchor(0.5F, 0.5F)
        );
    }

    /**
     * Same flat, centre-anchored marker, but with no icon set here.
     */
    public Marker2 addMarker(LatLng2 position) {
        return addMarker(new MarkerOptions2()
                .position(position)
                .flat(true)
                .anchor(0.5F, 0.5F)
        );
    }

    public Circle2 addCircle(CircleOptions2 circleOptions) {
        if (isInitialized()) {
            return mapController.addCircle(circleOptions);
        }
        return null;
    }

    /**
     * strokeWidth is converted with DisplayUtils.dp2px, while radius and both colors are passed
     * through unchanged.
     */
    public Circle2 addCircle(LatLng2 center, float radius, @ColorInt int fillColor, @ColorInt int strokeColor, float strokeWidth) {
        return addCircle(new CircleOptions2()
                .center(center)
                .radius(radius)
                .fillColor(fillColor)
                .strokeColor(strokeColor)
                .strokeWidth(DisplayUtils.dp2px(getContext(), strokeWidth))
        );
    }

    /**
     * Listeners may be set before or after initialize, because the relay methods below read these
     * fields only when an event arrives.
     */
    public void setOnMapInitializedListener(MapInitializedListener listener) {
        mapInitializedListener = listener;
    }

    public void setOnCameraChangedListener(CameraChangeListener listener) {
        cameraChangedListener = listener;
    }

    public void setOnMapClickListener(MapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(MarkerDragListener listener) {
        markerDragListener = listener;
    }

    public CameraPosition2 getCameraPosition() {
        if (isInitialized()) {
            return mapController.getCameraPosition();
        }
        return null;
    }

    public void snapshot(SnapshotListener listener) {
        if (isInitialized()) {
            mapController.snapshot(listener);
        }
    }

    /**
     * Called by the controller when its map is ready. The controller's listener setters touch the
     * live map, so they are wired only here, after readiness is confirmed. The app's
     * MapInitializedListener is told last, when event relaying is already in place.
     */
    @Override
    public void onMapLoaded() {
        if (!isInitialized()) {
            return;
        }
        mapController.setOnCameraChangedListener(this);
        mapController.setOnMapClickListener(this);
        mapController.setOnMarkerClickListener(this);
        mapController.setOnMarkerDragListener(this);

        if (mapInitializedListener != null) {
            mapInitializedListener.OnMapInitialized(mapController);
        }
    }

    @Override
    public void onMapClick(LatLng2 position) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(position);
        }
    }

    @Override
    public void onMarkerDragStart(Marker2 marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
    }

    @Override
    public void onMarkerDrag(Marker2 marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker2 marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /**
     * Returning false when no listener is set tells the map the click was not handled, so its
     * default marker behaviour still runs.
     */
    @Override
    public boolean onMarkerClick(Marker2 marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onCameraChanged(CameraPosition2 cameraPosition) {
        if (cameraChangedListener != null) {
            cameraChangedListener.onCameraChanged(cameraPosition);
        }
    }
}
