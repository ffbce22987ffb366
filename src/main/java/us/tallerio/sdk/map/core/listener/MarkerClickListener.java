/*
 * Receives a clicked Marker2 and returns a boolean result for that click.
 */
package us.tallerio.sdk.map.core.listener;

import us.tallerio.sdk.map.core.model.Marker2;

public interface MarkerClickListener {
  boolean onMarkerClick(Marker2 marker);
}
