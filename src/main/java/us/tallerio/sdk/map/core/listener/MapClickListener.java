/*
 * Receives the LatLng2 of a map click, for map-level taps.
 */
package us.tallerio.sdk.map.core.listener;

import us.tallerio.sdk.map.core.model.LatLng2;

public interface MapClickListener {
  void onMapClick(LatLng2 latLng);
}
