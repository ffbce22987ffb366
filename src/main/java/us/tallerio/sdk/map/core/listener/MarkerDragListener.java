/*
 * Three callbacks follow a marker through drag start, dragging and drag end.
 */
package us.tallerio.sdk.map.core.listener;

import us.tallerio.sdk.map.core.model.Marker2;

public interface MarkerDragListener {
  void onMarkerDrag(Marker2 marker);

  void onMarkerDragStart(Marker2 marker);

  void onMarkerDragEnd(Marker2 marker);
}
