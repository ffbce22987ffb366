// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here serves.
// The map: it keeps the markers and circles added to it, its type, UI settings and camera, and
// tells its listeners about camera moves, taps, marker clicks and marker drags made on its view.
// Nothing is drawn.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextId;
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    /** Made by SupportMapFragment for its view, whose size the camera works with. */
    GoogleMap(View view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The view's size, or the screen's while the view is not laid out yet. */
    private int width() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    private int height() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("c" + nextId++, options, circles);
        circles.add(circle);
        return circle;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height(), density());
        notifyCameraChange();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The camera moves at once; the callback hears the finish after the change is reported. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(callback::onFinish);
        }
    }

    void panBy(float dx, float dy) {
        Projection projection = getProjection();
        LatLng target = projection.fromScreenLocation(new Point(Math.round(width() / 2f + dx),
                Math.round(height() / 2f + dy)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        notifyCameraChange();
    }

    private void notifyCameraChange() {
        final CameraPosition position = camera;
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** A blank image the size of the map, handed over after this call returns. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        handler.post(() -> callback.onSnapshotReady(bitmap));
    }

    /** The topmost visible marker within touchRadius pixels of x, y, or null. */
    Marker markerAt(float x, float y, float touchRadius) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= touchRadius) {
                return marker;
            }
        }
        return null;
    }

    /** A tap: a marker's click listener, else its info window; off markers, the map click. */
    void onTap(float x, float y, float touchRadius) {
        Marker marker = markerAt(x, y, touchRadius);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                for (Marker other : markers) {
                    other.hideInfoWindow();
                }
                marker.showInfoWindow();
            }
            return;
        }
        for (Marker other : markers) {
            other.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void onMarkerDrag(Marker marker, float x, float y, int phase) {
        marker.setPosition(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        if (markerDragListener == null) {
            return;
        }
        if (phase == 0) {
            markerDragListener.onMarkerDragStart(marker);
        } else if (phase == 1) {
            markerDragListener.onMarkerDrag(marker);
        } else {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
