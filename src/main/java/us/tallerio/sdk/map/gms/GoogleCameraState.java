/*
 * Captures the Google map's camera as an immutable CameraPosition2 when the object is constructed.
 * The target and the visible region's bounds are converted through MapConverter into SDK
 * coordinates, while zoom, tilt and bearing are copied as they are. Later camera moves do not
 * change an existing instance, so callers build a fresh one for each camera event or query.
 */
package us.tallerio.sdk.map.gms;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import us.tallerio.sdk.map.core.model.CameraPosition2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;

class GoogleCameraState implements CameraPosition2 {
    private final LatLng2 target;
    private final LatLngBounds2 bounds;
    private final float zoom;
    private final float tilt;
    private final float bearing;

    GoogleCameraState(GoogleMap map) {
        CameraPosition cameraPosition = map.getCameraPosition();
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;

        target = MapConverter.toGeoPoint(cameraPosition.target);
        bounds = MapConverter.toGeoBounds(latLngBounds);
        zoom = cameraPosition.zoom;
        tilt = cameraPosition.tilt;
        bearing = cameraPosition.bearing;
    }

    @Override
    public LatLng2 getTarget() {
        return target;
    }

    @Override
    public LatLngBounds2 getBounds() {
        return bounds;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public float getTilt() {
        return tilt;
    }

    @Override
    public float getBearing() {
        return bearing;
    }
}
