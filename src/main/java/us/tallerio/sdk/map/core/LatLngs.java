/*
 * Builds LatLng2 values from an Android Location or from a two-element array. The overloads
 * without a coordinate system tag the result as WGS. All the overloads end in the LatLng2
 * constructor.
 */
package us.tallerio.sdk.map.core;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.util.CoordinateSystem;

public class LatLngs {
  public static LatLng2 latlng(@NonNull Location location) {
    return latlng(location, CoordinateSystem.WGS);
  }

  public static LatLng2 latlng(@NonNull Location location, CoordinateSystem coordinateSystem) {

    return new LatLng2(location.getLatitude(), location.getLongitude(), coordinateSystem);
  }

  public static LatLng2 latlng(@NonNull @Size(2) double[] latLng) {
    return latlng(latLng, CoordinateSystem.WGS);
  }

  public static LatLng2 latlng(@NonNull @Size(2) double[] latLng, CoordinateSystem coordinateSystem) {
    // Index 0 is read as latitude and index 1 as longitude. @Size(2) is only a lint hint, so an
    // array shorter than two elements throws ArrayIndexOutOfBoundsException here.
    return new LatLng2(latLng[0], latLng[1], coordinateSystem);
  }
}
