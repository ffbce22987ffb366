/*
 * Implements MapApi on top of a Google SupportMapFragment, so the same object is both the map
 * controller and the fragment placed in the layout. newInstance stores the MapOptions as fragment
 * arguments. onViewCreated asks for the map asynchronously, and onMapReady saves the GoogleMap,
 * applies those arguments and then fires the loaded listener. Most MapApi methods dereference
 * googleMap directly, so they may only be called once isInitialized is true. Google callbacks and
 * objects are translated into SDK types through MapConverter, GoogleCameraState, GoogleCircle or a
 * fresh GmsMarker wrapper.
 */
package us.tallerio.sdk.map.gms;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.listener.CameraChangeListener;
import us.tallerio.sdk.map.core.listener.MapClickListener;
import us.tallerio.sdk.map.core.listener.MapLoadedListener;
import us.tallerio.sdk.map.core.listener.MarkerClickListener;
import us.tallerio.sdk.map.core.listener.MarkerDragListener;
import us.tallerio.sdk.map.core.listener.SnapshotListener;
import us.tallerio.sdk.map.core.model.Circle2;
import us.tallerio.sdk.map.core.model.CircleOptions2;
import us.tallerio.sdk.map.core.model.CameraPosition2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;
import us.tallerio.sdk.map.core.model.MapOptions;
import us.tallerio.sdk.map.core.model.MapType;
import us.tallerio.sdk.map.core.model.Marker2;
import us.tallerio.sdk.map.core.model.MarkerOptions2;

public class GoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback, MapApi {
    /**
     * Null until onMapReady accepts a map; every method that touches the live map depends on it.
     */
    private GoogleMap googleMap;
    /**
     * Told once for each accepted onMapReady, after the options have been applied.
     */
    private MapLoadedListener mapLoadedListener;

    /**
     * The framework recreates fragments through this public no-argument constructor, so the
     * options travel in the arguments instead.
     */
    public GoogleMapFragment() {
    }

    /**
     * Storing the options as arguments lets them survive the framework recreating the fragment,
     * since onMapReady reads them back from getArguments.
     */
    public static GoogleMapFragment newInstance(MapOptions options) {
        GoogleMapFragment fragment = new GoogleMapFragment();
        fragment.setArguments(options.toBundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A null map or a detached fragment with no activity is ignored. googleMap then stays
        // unset, isInitialized stays false and the loaded listener is not called.
        if (googleMap == null || getActivity() == null) {
            return;
        }
        this.googleMap = googleMap;
        applyArguments(getArguments());
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /**
     * Missing arguments leave the Google defaults in place. Otherwise the map type is converted
     * with MapConverter, and each UI control and gesture flag is copied onto UiSettings.
     */
    private void applyArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        MapOptions options = MapOptions.fromBundle(bundle);
        googleMap.setMapType(MapConverter.toGoogleMapType(options.getMapType()));
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(options.isZoomControlsEnabled());
        uiSettings.setCompassEnabled(options.isCompassEnabled());
        uiSettings.setZoomGesturesEnabled(options.isZoomGesturesEnabled());
        uiSettings.setScrollGesturesEnabled(options.isScrollGesturesEnabled());
        uiSettings.setTiltGesturesEnabled(options.isTiltGesturesEnabled());
        uiSettings.setRotateGesturesEnabled(options.isRotateGesturesEnabled());
    }

    @Override
    public boolean isInitialized() {
        // Also requires an attached activity, so a detached fragment reports not ready even though
        // googleMap is still set.
        return googleMap != null && getActivity() != null;
    }

    @Override
    public void setMapType(MapType type) {
        // The map type is set only when it differs from the current one; asking for SATELLITE
        // while the map is already in satellite mode does nothing.
        int googleMapType = MapConverter.toGoogleMapType(type);
        if (googleMapType != googleMap.getMapType()) {
            googleMap.setMapType(googleMapType);
        }
    }

    @Override
    public void animateCameraCenterZoom(LatLng2 center, float zoom) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapConverter.toLatLng(center), zoom));
    }

    @Override
    public void animateCameraCenterZoom(LatLng2 center, float zoom, int durationMs) {
        // Passing a null callback means nobody is told when this animation finishes or is
        // cancelled.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapConverter.toLatLng(center), zoom), durationMs, null);
    }

    @Override
    public void animateCameraBounds(LatLngBounds2 bounds, int padding) {
        // The padding is given straight to CameraUpdateFactory, which treats it as pixels.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MapConverter.toLatLngBounds(bounds), padding));
    }

    @Override
    public void animateCameraBounds(LatLngBounds2 bounds, int padding, int durationMs) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MapConverter.toLatLngBounds(bounds), padding), durationMs, null);
    }

    @Override
    public void moveCameraCenterZoom(LatLng2 center, float zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapConverter.toLatLng(center), zoom));
    }

    @Override
    public void moveCameraBounds(LatLngBounds2 bounds, int padding) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MapConverter.toLatLngBounds(bounds), padding));
    }

    @Override
    public Marker2 addMarker(MarkerOptions2 markerOptions) {
        // A null options object yields null instead of a marker; otherwise the new Google marker
        // is wrapped as a GmsMarker.
        if (markerOptions == null) {
            return null;
        }
        return new GmsMarker(googleMap.addMarker(MapConverter.toMarkerOptions(markerOptions)));
    }

    @Override
    public Circle2 addCircle(CircleOptions2 circleOptions) {
        if (circleOptions == null) {
            return null;
        }
        return new GoogleCircle(googleMap.addCircle(MapConverter.toCircleOptions(circleOptions)));
    }

    @Override
    public void setOnMapLoadedListener(MapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    @Override
    public void setOnCameraChangedListener(final CameraChangeListener listener) {
        // A null listener clears the Google listener. Otherwise each camera change builds a new
        // GoogleCameraState from the live map instead of using the CameraPosition passed in, so
        // the visible bounds are included.
        if (listener == null) {
            googleMap.setOnCameraChangeListener(null);
            return;
        }
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                listener.onCameraChanged(new GoogleCameraState(googleMap));
            }
        });
    }

    @Override
    public void setOnMapClickListener(final MapClickListener listener) {
        if (listener == null) {
            googleMap.setOnMapClickListener(null);
            return;
        }
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                listener.onMapClick(MapConverter.toGeoPoint(latLng));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final MarkerClickListener listener) {
        if (listener == null) {
            googleMap.setOnMarkerClickListener(null);
            return;
        }
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The SDK listener's return value is handed back, and it decides whether Google
                // Maps treats the click as consumed.
                return listener.onMarkerClick(wrapMarker(marker));
            }
        });
    }

    @Override
    public void setOnMarkerDragListener(final MarkerDragListener listener) {
        if (listener == null) {
            googleMap.setOnMarkerDragListener(null);
            return;
        }

        // Every drag event wraps the marker anew, so the Marker2 objects seen during one drag are
        // distinct wrapper objects around the same Google marker.
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                listener.onMarkerDragStart(wrapMarker(marker));
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                listener.onMarkerDrag(wrapMarker(marker));
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                listener.onMarkerDragEnd(wrapMarker(marker));
            }
        });
    }

    @Override
    public CameraPosition2 getCameraPosition() {
        // Builds a new camera snapshot on each call; later camera moves do not update the returned
        // object.
        return new GoogleCameraState(googleMap);
    }

    @Override
    public void snapshot(final SnapshotListener listener) {
        // A null listener skips the request entirely; otherwise the bitmap arrives asynchronously
        // through the callback.
        if (listener == null) {
            return;
        }
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                listener.onSnapshotReady(snapshot);
            }
        });
    }

    private Marker2 wrapMarker(Marker marker) {
        return new GmsMarker(marker);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
