/*
 * Immutable coordinate that records which CoordinateSystem its latitude and longitude are in. The
 * conversion methods hand this instance to that system's toWGS or toGCJ, so the conversion logic
 * lives in CoordinateSystem.
 */
package us.tallerio.sdk.map.core.model;

import us.tallerio.sdk.map.core.util.CoordinateSystem;

public class LatLng2 {

  /**
   * Latitude, degrees north of the Equator.
   */
  public final double latitude;

  /**
   * Longitude, degrees east of the Prime Meridian
   */
  public final double longitude;

  public final CoordinateSystem coordinateSystem;

  public LatLng2(double latitude, double longitude, CoordinateSystem coordinateSystem) {
    this.latitude = latitude;
    this.longitude = longitude;

    this.coordinateSystem = coordinateSystem;
  }

  /**
   * A null coordinateSystem makes both conversion calls throw NullPointerException, because the
   * constructor accepts it unchecked.
   */
  public LatLng2 toWGS() {
    return coordinateSystem.toWGS(this);
  }

  public LatLng2 toGCJ() {
    return coordinateSystem.toGCJ(this);
  }

  @Override
  public String toString() {
    return "LatLng(" + latitude + ", " + longitude + ", " + coordinateSystem + ")";
  }
}
