package us.tallerio.sdk.map.core.model;

/**
 * Read-only view of camera state: bearing, target, tile, zoom and bounds.
 */
public interface CameraPosition2 {
  /**
   * get bearing
   */
  float getBearing();

  /**
   * get centered latlng
   */
  LatLng2 getTarget();

  /**
   * get tilt
   */
  float getTilt();

  /**
   * get zoom
   */
  float getZoom();

  LatLngBounds2 getBounds();
}
