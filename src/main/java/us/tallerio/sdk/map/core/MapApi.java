/*
 * Backend-neutral map contract that callers drive once a MapApiFactory has created it from
 * MapOptions. getFragment exposes the fragment that hosts the map. The camera moves either to a
 * centre and zoom or to fit a LatLngBounds2 with padding, instantly or animated, and the animated
 * calls have an overload that takes a duration. addMarker and addCircle turn option builders into
 * live Marker2 and Circle2 handles. Events reach callers through the setOn… listener setters.
 */
package us.tallerio.sdk.map.core;

import android.support.v4.app.Fragment;

import us.tallerio.sdk.map.core.listener.CameraChangeListener;
import us.tallerio.sdk.map.core.listener.MapClickListener;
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

public interface MapApi {
  boolean isInitialized();

  Fragment getFragment();

  void setMapType(MapType mapType);

  void moveCameraCenterZoom(LatLng2 latLng, float zoom);

  void moveCameraBounds(LatLngBounds2 bounds, int padding);

  void animateCameraCenterZoom(LatLng2 latLng, float zoom);

  void animateCameraCenterZoom(LatLng2 latLng, float zoom, int duration);

  void animateCameraBounds(LatLngBounds2 bounds, int padding);

  void animateCameraBounds(LatLngBounds2 bounds, int padding, int duration);

  Marker2 addMarker(MarkerOptions2 markerOptions);

  Circle2 addCircle(CircleOptions2 circleOptions);

  CameraPosition2 getCameraPosition();

  /**
   * The bitmap is delivered through SnapshotListener.onSnapshotReady rather than returned, so
   * callers must handle it in the callback.
   */
  void snapshot(SnapshotListener listener);

  void setOnMarkerClickListener(MarkerClickListener listener);

  void setOnMarkerDragListener(MarkerDragListener listener);

  void setOnCameraChangedListener(CameraChangeListener listener);

  void setOnMapClickListener(MapClickListener listener);

  void setOnMapLoadedListener(MapLoadedListener listener);
}
